/*
 * Shows the home page as a dialog: the current account, switch account, bind or change phone, and
 * a grid of the function modules the init info enables. show gets the dialog from a holder and, if
 * it is not already showing, fills it from stored init info and shows it. setContent keeps two
 * parallel lists, module keys and module beans, so a grid position picks the key passed to
 * openModule. FunctionAdapter draws each module's name and optional icon.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.SDKInitInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.adapter.ItemAdapter;
import com.garvefen.sdk.ui.floating.FloatAccount;
import com.garvefen.sdk.ui.view.DialogView;
import com.garvefen.sdk.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 首页（“我的”）：当前账号、切换账号、绑定手机（未绑定时带红点），以及初始化信息里开启的功能模块，
 * 点击模块按LoginManager.openModule打开。
 * 由悬浮球点击或模块“wode”打开。
 */
public class MineLauncher {

    private static final DialogHolder<HomePageDialog> HOLDER = new DialogHolder<HomePageDialog>() {
        @Override
        protected HomePageDialog create(Activity activity) {
            return new HomePageDialog(activity);
        }
    };

    public static void show() {
        // A null from the holder means nothing is shown.
        HomePageDialog dialog = HOLDER.get();
        if (dialog == null) {
            return;
        }
        // 悬浮球、模块入口都在初始化成功之后
        SDKInitInfo initInfo = PreferenceStore.getCurrentInstance().getInitInfo();
        // setContent calls show itself, so a dialog already on screen is left untouched and not
        // refilled.
        if (!dialog.isShowing()) {
            dialog.setContent(FloatAccount.getAccount(), initInfo.getApp_module());
        }
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    private static class HomePageDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
        private TextView accountView;
        private View switchView;
        private TextView bindingView;
        private View bindingDot;
        private View closeView;
        private GridView functionView;
        /**
         * 模块key，与functionView的条目一一对应
         */
        private final List<String> keys = new ArrayList<>();
        /**
         * Adapter data for the grid, kept in the same order as keys.
         */
        private final List<SDKInitInfo.AppModuleBean> modules = new ArrayList<>();

        HomePageDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected BasePresenter<DialogView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_window_home_page");
        }

        @Override
        public int getGravity() {
            return Gravity.LEFT;
        }

        @Override
        public void initViews(View parent) {
            accountView = parent.findViewById(getViewId("tv_ylhd_user_name"));
            switchView = parent.findViewById(getViewId("tv_ylhd_cut_user"));
            switchView.setOnClickListener(this);
            bindingView = parent.findViewById(getViewId("btn_ylhd_binding"));
            bindingView.setOnClickListener(this);
            bindingDot = parent.findViewById(getViewId("ylhd_binding_dot"));
            closeView = parent.findViewById(getViewId("iv_ylhd_close"));
            closeView.setOnClickListener(this);
            functionView = parent.findViewById(getViewId("gv_ylhd_user_function"));
            // Dismisses first, then opens the module whose key sits at the tapped position in
            // keys.
            functionView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    dismiss();
                    GameSdkManager.getInstance().getLoginManager().openModule(keys.get(position));
                }
            });
        }

        /**
         * 首页本身即“wode”，不列入功能模块
         */
        void setContent(String account, Map<String, SDKInitInfo.AppModuleBean> appModule) {
            accountView.setText(account);
            UserInfo user = PreferenceStore.getCurrentInstance().getAccount();
            // Counts as bound only for a stored user whose binded_phone is 1; no user or any other
            // value shows "绑定手机" with the red dot.
            boolean bound = user != null && user.getBinded_phone() == 1;
            bindingView.setText(bound ? "更换手机" : "绑定手机");
            bindingDot.setVisibility(bound ? View.GONE : View.VISIBLE);
            // Both lists are cleared together so their indices stay aligned with the new grid.
            keys.clear();
            modules.clear();
            for (Map.Entry<String, SDKInitInfo.AppModuleBean> entry : appModule.entrySet()) {
                // A module is listed only when its is_open equals SdkConfig.loginMode and its key
                // is not "wode"; for example, open entries "wode", "gift" and "news" list only
                // gift and news, in map iteration order.
                if (entry.getValue().getIs_open() == SdkConfig.loginMode && !"wode".equals(entry.getKey())) {
                    keys.add(entry.getKey());
                    modules.add(entry.getValue());
                }
            }
            // A new adapter is set on every fill so the grid reflects the rebuilt modules list.
            functionView.setAdapter(new FunctionAdapter(getHostActivity(), modules));
            show();
        }

        @Override
        public void onClick(View v) {
            // Switch account dismisses and reports logout through the login manager; bind
            // dismisses and opens BindPhoneDialog.
            if (v.getId() == switchView.getId()) {
                dismiss();
                GameSdkManager.getInstance().getLoginManager().reportLogout();
            } else if (v.getId() == bindingView.getId()) {
                dismiss();
                BindPhoneDialog.open();
            } else if (v.getId() == closeView.getId()) {
                dismiss();
            }
        }
    }

    private static class FunctionAdapter extends ItemAdapter<SDKInitInfo.AppModuleBean> {

        FunctionAdapter(Activity activity, List<SDKInitInfo.AppModuleBean> modules) {
            super(activity, modules, "garvefen_item_flotation_home_page");
        }

        @Override
        protected void bindView(View itemView, int position, SDKInitInfo.AppModuleBean module) {
            TextView nameView = findView(itemView, "tv_ylhd_flotation_name");
            nameView.setText(module.getName());
            ImageView imageView = findView(itemView, "iv_ylhd_flotation_img");
            // 没有配置图标时保留布局里的默认图
            if (!TextUtils.isEmpty(module.getImg_url())) {
                GlideUtil.load(imageView, module.getImg_url());
            }
        }
    }
}
