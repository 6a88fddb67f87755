/*
 * Sends SMS codes through AccountModel and turns the code button into a TextCountDownTimer. Each
 * dialog owns one instance. send does nothing while a countdown is running, start runs only after
 * the server reports success, and cancel stops the countdown and puts the original label back.
 */
package com.garvefen.sdk.dialog;

import android.widget.TextView;

import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.TextCountDownTimer;
import com.garvefen.sdk.model.impl.AccountImpl;
import com.garvefen.sdk.mvp.model.AccountModel;
import com.garvefen.sdk.ui.view.DialogView;

/**
 * 获取验证码按钮的倒计时：验证码发出后按钮显示剩余秒数，结束后恢复原来的文字，
 * 倒计时期间不再发送验证码。
 */
class CodeCountDown {
    /**
     * Each CodeCountDown creates its own AccountImpl for sending codes.
     */
    private final AccountModel accountModel = new AccountImpl();
    private TextCountDownTimer countDownTimer;

    /**
     * 没有在倒计时，可以发送验证码
     */
    boolean isFinished() {
        return countDownTimer == null || countDownTimer.isFinished();
    }

    /**
     * 不在倒计时时向手机号发送验证码（action见SdkConfig），发出后按钮开始倒计时，失败由弹窗提示
     */
    void send(String phone, String action, final TextView codeView, final DialogView view) {
        // A tap during a running countdown is ignored without any message.
        if (!isFinished()) {
            return;
        }
        accountModel.sendPhoneCode(phone, action, new ResultCallback() {
            @Override
            public void onSuccess() {
                start(codeView);
            }

            @Override
            public void onError(String msg) {
                view.onError(msg);
            }
        });
    }

    /**
     * 验证码已发送：开始倒计时
     */
    void start(final TextView codeView) {
        // The label is captured before the timer changes the text, so onFinish can restore the
        // button's original wording.
        final CharSequence label = codeView.getText();
        countDownTimer = new TextCountDownTimer(codeView) {
            @Override
            public void onFinish() {
                // The saved label is set after super.onFinish, so it replaces whatever text the
                // timer leaves behind.
                super.onFinish();
                codeView.setText(label);
            }
        };
        countDownTimer.startTimer();
    }

    /**
     * 弹窗关闭或换步骤时停止倒计时，按钮恢复原来的文字
     */
    void cancel() {
        if (countDownTimer != null && !countDownTimer.isFinished()) {
            countDownTimer.cancel();
            // onFinish is called directly after cancel so the button gets its saved label back
            // straight away.
            countDownTimer.onFinish();
        }
    }
}
