/*
 * Opens web pages for modules and red packets in a dialog, keeping at most one page open through a
 * static INSTANCE. showPage drops any previous page, builds a new ActivityDialog and loads the URL
 * after passing it through buildUrl. The dialog's gravity, width and height come from position and
 * size. Every dismissal cleans and destroys the web view. The close button and a cancel run
 * onClosed, which releases the SDK only for red-packet pages.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.android.widgets.x5.X5WebChromeClient;
import com.garvefen.sdk.android.widgets.x5.X5WebView;
import com.garvefen.sdk.android.widgets.x5.X5WebViewClient;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.view.DialogView;

/**
 * 活动/红包等模块页：在弹窗里打开网页，靠position一侧（left、right、top、bottom，其他居中）显示，
 * size为占屏幕的比例。红包页关闭后显示登录时暂不显示的悬浮球。
 */
public class ModulePage {

    /**
     * The only open page, or null; each new page replaces it and destroy clears it.
     */
    private static ActivityDialog INSTANCE;

    public static void showModule(double size, String position, String url) {
        showPage(size, position, url, false);
    }

    /**
     * 红包页
     */
    public static void showRedPacket(double size, String position, String url) {
        showPage(size, position, url, true);
    }

    private static void showPage(double size, String position, String url, boolean redPacket) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // With no activity or a finishing one, the call returns before destroy, so any page
        // already open stays.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The old page is dismissed, and its web view destroyed, before the new dialog is built.
        destroy();
        INSTANCE = new ActivityDialog(activity, size, position, redPacket);
        // load also calls show, so building and loading are the whole show path.
        INSTANCE.load(GameSdkManager.getInstance().buildUrl(url));
    }

    public static void destroy() {
        if (INSTANCE != null) {
            INSTANCE.dismiss();
            INSTANCE = null;
        }
    }

    private static class ActivityDialog extends BaseDialog<DialogView, BasePresenter<DialogView>> {
        private final double size;
        private final String position;
        private final boolean redPacket;
        private X5WebView webView;
        private View closeView;

        ActivityDialog(Activity activity, double size, String position, boolean redPacket) {
            super(activity);
            this.size = size;
            this.position = position;
            this.redPacket = redPacket;
            // Runs on every dismissal, by destroy, the close button or a cancel, so a dismissed
            // dialog cannot be loaded again; showPage always builds a fresh one.
            setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    webView.clean();
                    webView.destroy();
                }
            });
            // 只在用户关闭（关闭按钮、返回键）时显示悬浮球，destroy（退出登录等）不显示
            setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    onClosed();
                }
            });
        }

        /**
         * Called from both user close paths; for non-red-packet pages it does nothing.
         */
        private void onClosed() {
            if (redPacket) {
                GameSdkManager.getInstance().release();
            }
        }

        @Override
        protected BasePresenter<DialogView> createPresenter() {
            return new BasePresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_dialog_activity");
        }

        @Override
        public void initViews(View parent) {
            webView = parent.findViewById(getViewId("bc_activity_webview"));
            ProgressBar progressBar = parent.findViewById(getViewId("bc_activity_progressBar"));
            webView.setWebViewClient(new X5WebViewClient());
            webView.setWebChromeClient(new X5WebChromeClient(getHostActivity(), progressBar));
            closeView = parent.findViewById(getViewId("bc_activity_close"));
            closeView.setOnClickListener(this);
        }

        void load(String url) {
            webView.loadUrl(url);
            show();
        }

        @Override
        public int getGravity() {
            // A null or unknown position fails every equals check and gives CENTER.
            if ("left".equals(position)) {
                return Gravity.LEFT;
            } else if ("right".equals(position)) {
                return Gravity.RIGHT;
            } else if ("top".equals(position)) {
                return Gravity.TOP;
            } else if ("bottom".equals(position)) {
                return Gravity.BOTTOM;
            }
            return Gravity.CENTER;
        }

        @Override
        public int getWidth() {
            // A top or bottom page spans the full width and takes size only on height; left and
            // right do the reverse.
            if ("top".equals(position) || "bottom".equals(position)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // For example, size 0.5 on a 1080-pixel-wide screen gives 540; the cast truncates any
            // fraction.
            return (int) (ScreenSizeUtil.getScreenWidth(getHostActivity()) * size);
        }

        @Override
        public int getHeight() {
            if ("left".equals(position) || "right".equals(position)) {
                return ViewGroup.LayoutParams.MATCH_PARENT;
            }
            // For a centered page both sides use size: 0.8 on a 1920-pixel-high screen gives 1536.
            return (int) (ScreenSizeUtil.getScreenHeight(getHostActivity()) * size);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == closeView.getId()) {
                // dismiss does not fire the cancel listener, so onClosed is called here directly.
                dismiss();
                onClosed();
            }
        }
    }
}
