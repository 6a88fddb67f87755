/*
 * Shows real-name verification with a reward description and a grid of rewards. show fills the
 * reward text and list, then shows the dialog with the server's hint. Submitting sends the trimmed
 * name and ID number to presenter.verifyRealName. The other view getters return fixed values,
 * because this screen has no account, password, phone or code inputs. RewardAdapter renders the
 * rewards list this dialog keeps.
 */
package com.garvefen.sdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvefen.sdk.api.SdkConfig;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ClearableTextWatcher;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.ui.adapter.ItemAdapter;
import com.garvefen.sdk.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证（带实名奖励）：说明文字与奖励列表来自账号的实名配置，输入姓名与身份证号后提交。
 * 未实名不能进入游戏，所以不能取消。
 */
public class RealNameDialog extends AccountViewDialog {
    private static final DialogHolder<RealNameDialog> HOLDER = new DialogHolder<RealNameDialog>() {
        @Override
        protected RealNameDialog create(Activity activity) {
            return new RealNameDialog(activity);
        }
    };

    private TextView hintText;
    private EditText nameInput;
    private EditText idCardInput;
    private View submitButton;
    private TextView rewardText;
    private GridView rewardGrid;
    /**
     * Backing list for RewardAdapter: setRewards refills it in place and the adapter reads it.
     */
    private final List<UserInfo.RealNameConfigBean> rewards = new ArrayList<>();

    protected RealNameDialog(Activity activity) {
        super(activity);
        cancelable = false;
    }

    /**
     * list must not be null, since setRewards passes it to addAll.
     */
    public static void show(String desc, List<UserInfo.RealNameConfigBean> list) {
        RealNameDialog dialog = HOLDER.get();
        if (dialog == null) {
            return;
        }
        // Rewards are set before showHint, so they are in place by the time the dialog shows.
        dialog.setRewards(desc, list);
        dialog.showHint();
    }

    public static void destroy() {
        HOLDER.destroy();
    }

    @Override
    public int getLayoutId() {
        return getLayoutRes("garvefen_dialog_account_authentication2");
    }

    @Override
    public void initViews(View parent) {
        hintText = parent.findViewById(getViewId("tv_ylhd_information_hint"));
        nameInput = parent.findViewById(getViewId("et_ylhd_name"));
        ImageView nameClose = parent.findViewById(getViewId("iv_ylhd_name_close"));
        nameInput.addTextChangedListener(new ClearableTextWatcher(nameInput, nameClose));
        idCardInput = parent.findViewById(getViewId("et_ylhd_identity_card"));
        ImageView idCardClose = parent.findViewById(getViewId("iv_ylhd_identity_card_close"));
        idCardInput.addTextChangedListener(new ClearableTextWatcher(idCardInput, idCardClose));
        submitButton = parent.findViewById(getViewId("btn_ylhd_authentication"));
        submitButton.setOnClickListener(this);
        rewardText = parent.findViewById(getViewId("ylhd_authentication_reward_tv"));
        rewardGrid = parent.findViewById(getViewId("ylhd_authentication_reward_gv"));
    }

    private void setRewards(String desc, List<UserInfo.RealNameConfigBean> list) {
        rewardText.setText(desc);
        // Clears before adding, so each show replaces the previous rewards rather than adding to
        // them.
        rewards.clear();
        rewards.addAll(list);
        rewardGrid.setAdapter(new RewardAdapter());
    }

    /**
     * 显示服务端要求实名时给出的提示（SdkConfig.lastErrorMessage）
     */
    protected void showHint() {
        // Reads SdkConfig.lastErrorMessage at call time; if the dialog is already showing, only
        // the hint text is refreshed.
        hintText.setText(SdkConfig.lastErrorMessage);
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == submitButton.getId()) {
            // Both values are trimmed before they go to the presenter.
            presenter.verifyRealName(nameInput.getText().toString().trim(),
                    idCardInput.getText().toString().trim());
        }
    }

    @Override
    public String getAccount() {
        UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
        // With no stored user this returns an empty string rather than null.
        return account == null ? "" : account.getAccount();
    }

    @Override
    public String getPassword() {
        // Password, phone and SMS code are always empty here, and isAgreed is always true, so no
        // agreement box is needed.
        return "";
    }

    @Override
    public String getPhone() {
        return "";
    }

    @Override
    public String getSmsCode() {
        return "";
    }

    @Override
    public boolean isAgreed() {
        return true;
    }

    @Override
    public int getAgreementMode() {
        return 0;
    }

    /**
     * Left empty because this screen has no code input or countdown.
     */
    @Override
    public void onCodeSent() {
    }

    /**
     * 实名奖励：图片与"名称 x数量"
     */
    private class RewardAdapter extends ItemAdapter<UserInfo.RealNameConfigBean> {

        RewardAdapter() {
            // Uses the enclosing dialog's context and its rewards list as the adapter's data.
            super(getContext(), rewards, "garvefen_item_authentication_reward");
        }

        @Override
        protected void bindView(View itemView, int position, UserInfo.RealNameConfigBean item) {
            ImageView image = findView(itemView, "bc_authentication_reward_iv");
            TextView label = findView(itemView, "tv_content");
            // For example, label "金币" with value "100" shows "金币 x100"; a null label with value
            // "5" shows " x5"; an empty value shows the label only.
            String text = item.getLabel() == null ? "" : item.getLabel();
            if (!TextUtils.isEmpty(item.getValue())) {
                text = text + " x" + item.getValue();
            }
            label.setText(text);
            // With no image URL, the item keeps the image from its layout.
            if (!TextUtils.isEmpty(item.getImage_url())) {
                GlideUtil.load(image, item.getImage_url());
            }
        }
    }
}
