/*
 * Shows an image pop-up on the SDK's current activity, kept in one static instance that every
 * static entry point and the delayed runnable share. showH5Pop starts a presenter fetch. The pop
 * info later arrives in setPopInfo, which stores it and posts showRunnable on a main-looper
 * handler after a computed delay; the runnable closes any visible pop and starts the presenter's
 * image load. onShow resizes the layout from the stored popInfo before showing. Clicking the
 * layout or the close view cancels any pending scheduled show before acting, and popInfo is the
 * state read by the url getter, the sizing step and the click routing.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.ui.view.H5PopView;
import com.garvefen.sdk.bean.H5PopInfo;
import com.garvefen.sdk.crypto.ScreenSizeUtil;
import com.garvefen.sdk.crypto.LogUtil;
import com.garvefen.sdk.presenter.H5PopPresenter;
import com.garvefen.sdk.ui.dialog.SubscriptionLauncher;

/**
 * Singleton pop-up. showH5Pop loads pop info, setPopInfo schedules showRunnable, and that
 * runnable's showDialog loads the image. onShow then sizes the layout and shows the dialog.
 */
public class H5PopDialog extends BaseDialog<H5PopView, H5PopPresenter<H5PopView>>
        implements H5PopView {
    public static final String TAG = "H5PopDialog";

    /**
     * Reference size passed to ScreenSizeUtil.scaleDesignValueBy for both the pop width and the
     * pop height.
     */
    private static final int DESIGN_SIZE = 573;

    /**
     * Built with the activity current at a showH5Pop call, then reused while that activity stays
     * current.
     */
    private static H5PopDialog INSTANCE;
    private View layoutView;
    private ImageView imageView;
    private View closeView;

    private H5PopDialog(Activity activity) {
        super(activity);
    }

    /**
     * Last value given to setPopInfo, and it may be null; getImageUrl, onShow and handleAction all
     * read it.
     */
    private H5PopInfo popInfo;
    // Closes any visible pop, then requests it to be shown again
    private final Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "Runnable()");
            dismissDialog();
            showDialog();
        }
    };

    /**
     * Bound to the main looper, so the delayed showRunnable runs on the UI thread whichever thread
     * calls setPopInfo.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    private void fetchPopInfo() {
        presenter.fetchH5Pop();
    }

    /**
     * Dismisses the pop and cancels any pending show first, then routes on the url. Urls starting
     * with "http" open a page, known keywords open matching SDK screens, and a null info or an
     * empty url ends after the dismissal.
     */
    private void handleAction() {
        dismissAndCancel();
        if (popInfo != null) {
            String url = popInfo.getUrl();
            String position = popInfo.getPosition();
            if (!TextUtils.isEmpty(url)) {
                if (url.startsWith("http")) {
                    if (!TextUtils.isEmpty(position)) {
                        // A non-empty position sends the click through ModulePage with the pop
                        // size; otherwise the url is wrapped by buildUrl and opened directly.
                        ModulePage.showModule(popInfo.getSize(), position, url);
                    } else {
                        openWebPage("", GameSdkManager.getInstance().buildUrl(url));
                    }
                } else {
                    // Non-http urls must match a keyword exactly; any other value reaches default
                    // and is ignored.
                    switch (url) {
                        case "wode":
                            MineLauncher.show();
                            break;
                        case "gift":
                            GiftLauncher.show();
                            break;
                        case "wx_public":
                            SubscriptionLauncher.show();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    private void dismissAndCancel() {
        // Removing the callback first keeps a queued showRunnable from reopening the pop right
        // after this dismissal.
        handler.removeCallbacks(showRunnable);
        dismissDialog();
    }

    /**
     * Static so showRunnable and the click paths share it; it does nothing when the current
     * activity is null or finishing.
     */
    public static void dismissDialog() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE != null && INSTANCE.isShowing()) {
            LogUtil.debug(TAG, "dismiss()");
            INSTANCE.dismiss();
        }
    }

    public static void showH5Pop() {
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The dialog is tied to the activity it was built with, so a different current activity
        // gets a fresh instance.
        if (INSTANCE == null || INSTANCE.getHostActivity() != activity) {
            INSTANCE = new H5PopDialog(activity);
        }
        // While a pop is visible no new fetch starts, so repeated calls don't stack requests.
        if (!INSTANCE.isShowing()) {
            INSTANCE.fetchPopInfo();
        }
    }

    /**
     * Does not call show itself; it only starts the presenter's image load, and the dialog is
     * shown later in onShow.
     */
    private void showDialog() {
        LogUtil.debug(TAG, "showDialog()");
        Activity activity = GameSdkManager.getInstance().getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (INSTANCE != null) {
            presenter.loadImage();
        }
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_h5pop");
    }

    @Override
    protected H5PopPresenter<H5PopView> createPresenter() {
        return new H5PopPresenter<>();
    }

    @Override
    public void onShow() {
        LogUtil.debug(TAG, "onShow()");
        // With no pop info the layout keeps its size from the layout resource, and the dialog is
        // still shown.
        if (popInfo != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutView.getLayoutParams();
            int width = ScreenSizeUtil.scaleDesignValueBy(
                    getHostActivity(),
                    popInfo.getWidth(),
                    DESIGN_SIZE
            );
            int height = ScreenSizeUtil.scaleDesignValueBy(
                    getHostActivity(),
                    popInfo.getHeight(),
                    DESIGN_SIZE
            );
            layoutParams.width = width;
            layoutParams.height = height;
            layoutView.setLayoutParams(layoutParams);
        }

        if (!isShowing()) {
            LogUtil.debug(TAG, "show()");
            show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == layoutView.getId()) {
            handleAction();
        }
        if (v.getId() == closeView.getId()) {
            dismissAndCancel();
        }
    }

    @Override
    public void onError(String s) {
        LogUtil.error(TAG, "onError():" + s);
    }

    @Override
    public ImageView getImageView() {
        return imageView;
    }

    @Override
    public String getImageUrl() {
        // Returns null when no info is set, and setPopInfo treats that the same as an empty url.
        if (popInfo != null) {
            return popInfo.getImage_url();
        }
        return null;
    }

    @Override
    public void initViews(View parent) {
        layoutView = parent.findViewById(getViewId("bc_h5pop_layout"));
        layoutView.setOnClickListener(this);
        imageView = parent.findViewById(getViewId("bc_h5pop_image"));
        closeView = parent.findViewById(getViewId("bc_h5pop_close"));
        closeView.setOnClickListener(this);
    }

    @Override
    public void setPopInfo(H5PopInfo info) {
        this.popInfo = info;
        if (popInfo != null) {
            LogUtil.debug(TAG, "onSuccess() " + popInfo.toString());
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // The delay is getTime() multiples of SdkConfig.shortDelayMs; for example, a time
                // of 3 waits 3 × shortDelayMs, and a time of 0 posts the runnable with no delay.
                long showDelay = popInfo.getTime() * SdkConfig.shortDelayMs;
                // Removing before posting keeps at most one pending show, so a second result
                // restarts the wait instead of showing twice.
                handler.removeCallbacks(showRunnable);
                handler.postDelayed(showRunnable, showDelay);
            } else {
                LogUtil.error(TAG, "onSuccess() getImageUrl() == null ");
            }
        } else {
            LogUtil.error(TAG, "onSuccess() H5PopInfo == null ");
        }
    }
}
