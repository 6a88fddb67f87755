/*
 * Shows a centered toast built from a custom layout and drops repeats of the same text. One shared
 * instance keeps, for each message text, the time it was last shown, and a message shown less than
 * 3000 ms ago is skipped. Layout and text view ids are resolved by name through MResource.
 */
package com.garvefen.sdk.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;

/**
 * desc   : 自定义浮动提示
 */
public class ToastUtil {

    private static ToastUtil toast = null;

    private final HashMap<String, Long> map = new HashMap<>();

    public static ToastUtil getInstance() {
        if (toast == null) {
            toast = new ToastUtil();
        }
        return toast;
    }

    public static void show(Context context, String text) {
        ToastUtil.getInstance().makeText(context, text);
    }

    /**
     * 显示系统提示
     * 相同内容的提示每次3秒显示一次
     *
     * @param context  上下文
     * @param info     显示的信息
     */
    public void makeText(Context context, String info) {
        makeText(context, info, Toast.LENGTH_SHORT);
    }

    public void makeText(Context context, String info, int duration) {
        Long lastTime = map.get(info);
        // Example: a text shown at 10000 ms and requested again at 12500 ms is skipped (2500 <
        // 3000); requested at 13000 ms, it shows again.
        if (lastTime != null && System.currentTimeMillis() - lastTime < 3000) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(MResource.getLayoutId(context, "garvefen_toast"), null);
        TextView text = view.findViewById(MResource.getId(context, "ylhd_toast_text"));
        text.setText(info);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        // The time is stored only after an actual show, so skipped calls do not extend the window;
        // entries are never removed.
        map.put(info, System.currentTimeMillis());
    }

}
