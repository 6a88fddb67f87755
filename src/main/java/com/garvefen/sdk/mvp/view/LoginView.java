/*
 * Phone-verification view: told when verification succeeds and which step to show.
 */
package com.garvefen.sdk.mvp.view;

/**
 * 手机验证View
 */
public interface LoginView extends DialogView {

    void onVerified();

    void showStep(int step);
}
