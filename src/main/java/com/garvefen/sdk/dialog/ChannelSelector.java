/*
 * Keeps a single static instance tied to the activity it was built for. select rebuilds the
 * instance when the game activity has changed, then refills the amount and the channel list and
 * shows the dialog. The adapter holds the selected index, which resets to the first entry on every
 * refill. The pay button passes the selected entry, the stored order and the game account to the
 * pay flow, whose success callback dismisses the dialog.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.garvefen.sdk.GameSdkManager;
import com.garvefen.sdk.bean.PayConfig;
import com.garvefen.sdk.bean.SDKGameAccountParam;
import com.garvefen.sdk.bean.SDKPayParam;
import com.garvefen.sdk.callback.PayFlow;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.presenter.BasePresenter;
import com.garvefen.sdk.ui.adapter.ItemAdapter;
import com.garvefen.sdk.ui.view.DialogView;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton dialog listing the server's pay channels for one order. The first channel starts
 * selected; the pay button creates the order through PayFlow.launchPayChannel. An order error is
 * shown and the dialog stays open so another channel can be chosen; closing reports the payment
 * as failed.
 */
public class ChannelSelector extends BaseDialog<DialogView, BasePresenter<DialogView>> {
    /**
     * Cleared by destroy, which select also calls when the host activity no longer matches the
     * current game activity.
     */
    private static ChannelSelector INSTANCE;
    private TextView moneyView;
    private View closeView;
    private View payView;
    private ListView channelList;
    // Built in initViews, which the BaseDialog constructor runs before field initialisers.
    private ChannelAdapter adapter;

    private SDKPayParam payParam;
    private SDKGameAccountParam gameAccount;

    private ChannelSelector(Activity activity) {
        super(activity);
        // No back key or touch outside: its close button is what tells the game the pay was cancelled.
        cancelable = false;
    }

    /**
     * Each call replaces the shown order and channels, also while the dialog is visible.
     */
    public static void select(List<PayConfig.ListBean> list, SDKPayParam payParam, SDKGameAccountParam gameAccount) {
        Activity activity = GameSdkManager.getInstance().getActivity();
        // With no live activity nothing is shown and the pay flow is not called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // A dialog built for an earlier activity is dropped.
        if (INSTANCE != null && INSTANCE.getHostActivity() != activity) {
            // destroy dismisses the old dialog if it is showing, then drops the reference so a new
            // one is built below.
            destroy();
        }
        if (INSTANCE == null) {
            INSTANCE = new ChannelSelector(activity);
        }
        INSTANCE.showChannels(list, payParam, gameAccount);
    }

    public static void destroy() {
        if (INSTANCE != null) {
            if (INSTANCE.isShowing()) {
                INSTANCE.dismiss();
            }
            INSTANCE = null;
        }
    }

    private void showChannels(List<PayConfig.ListBean> list, SDKPayParam payParam, SDKGameAccountParam gameAccount) {
        this.payParam = payParam;
        this.gameAccount = gameAccount;
        // The amount is shown exactly as getAmount returns it, with a yuan sign in front.
        moneyView.setText("￥" + payParam.getAmount());
        adapter.setChannels(list);
        // If the dialog is already visible, only its contents change.
        if (!isShowing()) {
            show();
        }
    }

    private void launchSelected() {
        PayFlow payFlow = GameSdkManager.getInstance().getPayFlow();
        // Uses the index selected at the moment of the tap. ChannelSelector.this is needed because
        // the anonymous ResultCallback has its own onError; the outer one shows a toast and leaves
        // the dialog open.
        payFlow.launchPayChannel(adapter.getSelected(), payParam, gameAccount, new ResultCallback() {
            @Override
            public void onSuccess() {
                dismiss();
            }

            @Override
            public void onError(String errorMsg) {
                ChannelSelector.this.onError(errorMsg);
            }
        });
    }

    @Override
    protected BasePresenter<DialogView> createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_select_pay");
    }

    @Override
    public void initViews(View parent) {
        moneyView = parent.findViewById(getViewId("ylhd_select_pay_money_tv"));
        closeView = parent.findViewById(getViewId("ylhd_select_pay_close"));
        closeView.setOnClickListener(this);
        payView = parent.findViewById(getViewId("ylhd_select_pay_btn"));
        payView.setOnClickListener(this);
        channelList = parent.findViewById(getViewId("ylhd_select_pay_list"));
        adapter = new ChannelAdapter();
        channelList.setAdapter(adapter);
        channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapter.setSelected(position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == closeView.getId()) {
            dismiss();
            // The cancellation reaches the game through PayFlow.showError, after the dialog has
            // been dismissed.
            GameSdkManager.getInstance().getPayFlow().showError("支付已取消~");
        }
        // This is a separate if rather than else-if. Close and pay are different views, so at most
        // one branch runs per click.
        if (v.getId() == payView.getId()) {
            launchSelected();
        }
    }

    private class ChannelAdapter extends ItemAdapter<PayConfig.ListBean> {
        /**
         * An index into items. It is reset to 0 by every setChannels call, so the first channel
         * starts selected.
         */
        private int selected;

        ChannelAdapter() {
            super(getContext(), new ArrayList<PayConfig.ListBean>(), "garvefen_item_select_pay");
        }

        void setChannels(List<PayConfig.ListBean> list) {
            items.clear();
            // The caller's entries are copied into the adapter's list with addAll, not kept by
            // reference.
            items.addAll(list);
            selected = 0;
            notifyDataSetChanged();
        }

        void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        PayConfig.ListBean getSelected() {
            return items.get(selected);
        }

        @Override
        protected void bindView(View itemView, int position, PayConfig.ListBean channel) {
            TextView nameView = findView(itemView, "ylhd_select_pay_item_name");
            nameView.setText(channel.getName());
            View tickView = findView(itemView, "ylhd_select_pay_item_tick");
            // INVISIBLE hides the tick but keeps its space, so rows keep the same layout whether
            // they are selected or not.
            tickView.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
