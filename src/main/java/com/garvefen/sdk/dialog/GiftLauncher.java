/*
 * Gift dialog, one per game activity through HOLDER. show only starts a list request. The
 * presenter's answers come back through showGiftList, which shows the dialog the first time, and
 * through showGiftInfo, which swaps the list for the code panel. The back button requests the list
 * again, and its arrival switches the dialog back to the list layout. Each row's get button asks
 * the presenter for that gift by its id.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvefen.sdk.bean.GiftInfo;
import com.garvefen.sdk.crypto.ClipboardUtil;
import com.garvefen.sdk.mvp.view.GiftView;
import com.garvefen.sdk.presenter.GiftPresenter;
import com.garvefen.sdk.ui.adapter.ItemAdapter;
import com.garvefen.sdk.util.GlideUtil;

import java.util.List;

/**
 * 礼包：拉取礼包列表后显示，点击领取后显示礼包码（可复制），返回列表。
 */
public class GiftLauncher {

    private static final DialogHolder<GiftDialog> HOLDER = new DialogHolder<GiftDialog>() {
        @Override
        protected GiftDialog create(Activity activity) {
            return new GiftDialog(activity);
        }
    };

    /**
     * 只发起列表请求，列表返回后才显示
     */
    public static void show() {
        GiftDialog dialog = HOLDER.get();
        // If the dialog is already showing, no new request is made.
        if (dialog != null && !dialog.isShowing()) {
            dialog.presenter.fetchGiftList();
        }
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    private static class GiftDialog extends BaseDialog<GiftView, GiftPresenter<GiftView>> implements GiftView {
        private View closeView;
        private View listLayout;
        private ListView listView;
        private View codeLayout;
        private TextView codeView;
        private View copyView;
        private View backView;

        GiftDialog(Activity activity) {
            super(activity);
        }

        @Override
        protected GiftPresenter<GiftView> createPresenter() {
            return new GiftPresenter<>();
        }

        @Override
        public int getLayoutId() {
            return getLayoutRes("garvefen_dialog_get_gift");
        }

        @Override
        public void initViews(View parent) {
            closeView = parent.findViewById(getViewId("iv_ylhd_close"));
            closeView.setOnClickListener(this);
            listLayout = parent.findViewById(getViewId("rl_ylhd_gift_list"));
            listView = parent.findViewById(getViewId("lv_ylhd_gift_list"));
            codeLayout = parent.findViewById(getViewId("rl_ylhd_gift_msg"));
            codeView = parent.findViewById(getViewId("tv_ylhd_gift_code"));
            copyView = parent.findViewById(getViewId("btn_ylhd_copy_code"));
            copyView.setOnClickListener(this);
            backView = parent.findViewById(getViewId("ll_ylhd_back"));
            backView.setOnClickListener(this);
        }

        @Override
        public void showGiftList(List<GiftInfo> giftList) {
            // A new adapter is built for every list, so each refresh replaces all rows with the
            // latest data.
            listView.setAdapter(new GiftAdapter(getHostActivity(), giftList, presenter));
            listLayout.setVisibility(View.VISIBLE);
            // Every list result returns the dialog to the list layout, hiding any code panel that
            // was open.
            codeLayout.setVisibility(View.GONE);
            if (!isShowing()) {
                show();
            }
        }

        @Override
        public void showGiftInfo(GiftInfo giftInfo) {
            // The code panel replaces the list inside the same dialog. Back requests the list
            // again rather than just toggling the layouts.
            codeView.setText(giftInfo.getCode());
            listLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == closeView.getId()) {
                dismiss();
            } else if (v.getId() == copyView.getId()) {
                // Copies the text currently shown in the code view, which is the code of the gift
                // most recently claimed.
                ClipboardUtil.copyToClipboard(codeView.getText().toString());
            } else if (v.getId() == backView.getId()) {
                // 重新拉取列表，领取状态随之更新
                presenter.fetchGiftList();
            }
        }
    }

    private static class GiftAdapter extends ItemAdapter<GiftInfo> {
        private final GiftPresenter<GiftView> presenter;

        GiftAdapter(Activity activity, List<GiftInfo> gifts, GiftPresenter<GiftView> presenter) {
            super(activity, gifts, "garvefen_item_gift_bag");
            this.presenter = presenter;
        }

        @Override
        public long getItemId(int position) {
            return getItem(position).getId();
        }

        @Override
        protected void bindView(View itemView, int position, final GiftInfo gift) {
            TextView nameView = findView(itemView, "tv_ylhd_gift_name");
            nameView.setText(gift.getName());
            TextView contentView = findView(itemView, "tv_ylhd_gift_content");
            contentView.setText(gift.getContent());
            ImageView imageView = findView(itemView, "iv_ylhd_gift_img");
            // 没有配置图片时保留布局里的默认图
            if (!TextUtils.isEmpty(gift.getImage())) {
                GlideUtil.load(imageView, gift.getImage());
            }
            View getView = findView(itemView, "btn_ylhd_gift_get");
            // A new listener is set on every bind, capturing this row's gift, so a recycled row
            // always reports the gift it currently shows.
            getView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The claimed code comes back through showGiftInfo.
                    presenter.fetchGiftInfo(gift.getId());
                }
            });
        }
    }
}
