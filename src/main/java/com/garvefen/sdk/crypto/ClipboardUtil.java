/*
 * Static helpers for copying text to the clipboard through the SDK's current activity, building a
 * fixed message prefix followed by a phone number (optionally masked), and matching a file suffix
 * in a URL.
 */
package com.garvefen.sdk.crypto;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ClipboardUtil {
    public static void copyToClipboard(String text) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // Nothing is copied when there is no activity or it is finishing, because the clipboard
        // service is looked up through that activity.
        if (activity != null && !activity.isFinishing()) {
            ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData newPlainText = ClipData.newPlainText("", text);
            clipboardManager.setPrimaryClip(newPlainText);
            ToastUtil.show(activity, "");
        }
    }

    public static String buildVerifyCodeMessage(String phone) {
        return "\u9a8c\u8bc1\u7801\u53d1\u9001\u81f3\uff1a" + phone;
    }

    public static String getFileSuffix(String url) {
        Matcher matcher = Pattern.compile("" + "avi|mpeg|3gp|mp3|mp4|wav|jpeg|gif|jpg|png|apk|exe|pdf|rar|zip|docx|doc" + ")").matcher(url);
        String suffix = System.currentTimeMillis() + ".png";
        while (matcher.find()) {
            suffix = matcher.group();
        }
        return suffix;
    }

    public static String maskPhone(String phone) {
        // Masking needs more than eight characters: 12345678901 keeps indices 0 to 2 and
        // everything from index 7, giving 123****8901, while shorter or empty input is appended
        // unchanged.
        if (!TextUtils.isEmpty(phone) && phone.length() > 8) {
            phone = phone.substring(0, 3) + "****" + phone.substring(7);
        }
        return "\u9a8c\u8bc1\u7801\u53d1\u9001\u81f3\uff1a" + phone;
    }
}
