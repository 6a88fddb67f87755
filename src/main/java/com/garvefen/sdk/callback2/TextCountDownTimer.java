/*
 * A CountDownTimer that shows the remaining time, counted in tick intervals, on an optional
 * TextView and clears it at the end. The finished flag tracks whether a run started through
 * startTimer is still going.
 */
package com.garvefen.sdk.callback2;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.garvefen.sdk.api.SdkConfig;

public class TextCountDownTimer extends CountDownTimer {
    private TextView textView;
    /**
     * Starts true, so a timer that was never started reads as finished.
     */
    private boolean finished = true;

    public TextCountDownTimer(TextView textView) {
        super(SdkConfig.longDelayMs, SdkConfig.shortDelayMs);
        this.textView = textView;
    }

    public TextCountDownTimer(TextView textView, long millisInFuture) {
        super(millisInFuture, SdkConfig.shortDelayMs);
        this.textView = textView;
    }

    public TextCountDownTimer(long millisInFuture) {
        super(millisInFuture, SdkConfig.shortDelayMs);
    }

    /**
     * 格式化时间
     */

    public String formatTime(long msec) {
        // Rounds to the nearest whole tick interval, e.g. 2.6 intervals left shows "3".
        return Math.round(msec / (double) SdkConfig.shortDelayMs) + "";
    }

    public void startTimer() {
        finished = false;
        start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (textView != null)
            textView.setText(formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        // Set before touching the view, so the flag is correct even when no TextView was given.
        finished = true;
        if (textView != null)
            textView.setText("");
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public boolean isFinished() {
        return finished;
    }
}
