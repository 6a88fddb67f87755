/*
 * Validates phone, code and password input locally, then calls SdkApi for code checks, phone
 * binding, bound-phone lookup and password updates. A failed check reports its message through the
 * callback and sends no request. Calls that only need success or failure use resultCallback, which
 * drops the response data; calls that return account or phone data use ValueJsonCallback.
 * changePhone chains three requests (old-phone code check, new-phone bind, password update), each
 * starting only after the previous one succeeds and stopping at the first error.
 */
package com.garvefen.sdk.mvp.model.impl;

import android.text.TextUtils;

import com.garvefen.sdk.api.SdkApi;
import com.garvefen.sdk.bean.PhoneInfo;
import com.garvefen.sdk.bean.UserInfo;
import com.garvefen.sdk.callback2.ResultCallback;
import com.garvefen.sdk.callback2.ValueResultCallback;
import com.garvefen.sdk.crypto.PreferenceStore;
import com.garvefen.sdk.framework.okhttp.callback.StringCallback;
import com.garvefen.sdk.mvp.model.LoginModel;

/**
 * 手机验证、绑定与找回密码模型实现
 */
public class LoginModelImpl implements LoginModel {

    /**
     * 校验手机验证码
     */
    @Override
    public void checkPhoneCode(String phone, String code, final ResultCallback callback) {
        // When checkPhoneAndCode returns false it has already reported the error, so nothing more
        // happens.
        if (checkPhoneAndCode(phone, code, callback)) {
            SdkApi.checkPhoneCode(phone, code, resultCallback(callback));
        }
    }

    /**
     * 换绑：验证码发到新手机号，绑定成功后返回新的账号信息
     */
    @Override
    public void bindNewPhone(String oldPhone, String code, String newPhone,
                               final ValueResultCallback<UserInfo> callback) {
        // Checks run in order and stop at the first failure: empty new phone, same as old phone,
        // then empty code. Example: a new phone equal to the old one gives the "same phone"
        // message even if the code is also empty.
        if (TextUtils.isEmpty(newPhone)) {
            callback.onError("手机号不能为空~");
        } else if (newPhone.equals(oldPhone)) {
            callback.onError("新手机号不能与原手机号相同~");
        } else if (TextUtils.isEmpty(code)) {
            callback.onError("验证码不能为空~");
        } else {
            // Sends the stored session token along with the new phone and code.
            SdkApi.bindPhone(newPhone, code, PreferenceStore.getCurrentInstance().getToken(),
                    new ValueJsonCallback<UserInfo>(callback) {
                    });
        }
    }

    @Override
    public void bind(String phone, String code, final ResultCallback callback) {
        if (checkPhoneAndCode(phone, code, callback)) {
            // Same endpoint as bindNewPhone, but only success or failure is reported.
            SdkApi.bindPhone(phone, code, PreferenceStore.getCurrentInstance().getToken(),
                    resultCallback(callback));
        }
    }

    /**
     * 查询账号绑定的手机号（找回密码第一步）
     */
    @Override
    public void fetchPhoneInfo(String phone, final ValueResultCallback<PhoneInfo> callback) {
        // Only emptiness is checked before the lookup request.
        if (TextUtils.isEmpty(phone)) {
            callback.onError("账号不能为空~");
            return;
        }
        SdkApi.forgetPassword(phone, new ValueJsonCallback<PhoneInfo>(callback) {
        });
    }

    /**
     * 先用原手机号验证码验证身份，再把新手机号绑定到账号，最后以新手机号与验证码设置新密码
     */
    @Override
    public void changePhone(String oldPhone, final String password, String code,
                            final String newPhone, final String newCode,
                            final ValueResultCallback<UserInfo> callback) {
        // Only the password is checked up front. The phones and codes are checked inside
        // checkPhoneCode and bind, which report any error through the same chain.
        if (TextUtils.isEmpty(password)) {
            callback.onError("密码不能为空~");
        } else if (password.length() < 6) {
            callback.onError("密码长度不能低于6位~");
        } else {
            // This runs as the last step, after the new phone has been bound.
            final ResultCallback updatePassword = new ResultCallback() {
                @Override
                public void onSuccess() {
                    // The account name comes from the stored account; if none is stored, an empty
                    // string is sent.
                    UserInfo account = PreferenceStore.getCurrentInstance().getAccount();
                    SdkApi.updatePassword(account == null ? "" : account.getAccount(), password,
                            newPhone, newCode, PreferenceStore.getCurrentInstance().getToken(),
                            new ValueJsonCallback<UserInfo>(callback) {
                            });
                }

                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }
            };
            checkPhoneCode(oldPhone, code, new ResultCallback() {
                @Override
                public void onSuccess() {
                    // bind validates newPhone and newCode. An empty value reports its error to
                    // updatePassword.onError, which forwards it to the caller.
                    bind(newPhone, newCode, updatePassword);
                }

                @Override
                public void onError(String errorMsg) {
                    callback.onError(errorMsg);
                }
            });
        }
    }

    @Override
    public void resetPassword(String account, String password, String phone, String code,
                              final ResultCallback callback) {
        if (TextUtils.isEmpty(code)) {
            callback.onError("验证码不能为空~");
        } else if (TextUtils.isEmpty(password)) {
            callback.onError("密码不能为空~");
        } else if (password.length() < 6) {
            callback.onError("密码长度不能低于6位~");
        } else {
            // Example: password "12345" fails the length check, so no request is sent.
            SdkApi.updatePassword(account, password, phone, code,
                    PreferenceStore.getCurrentInstance().getToken(), resultCallback(callback));
        }
    }

    /**
     * 手机号与验证码都已填写；未填时回调错误
     */
    private static boolean checkPhoneAndCode(String phone, String code, ResultCallback callback) {
        // Phone is checked before code, so if both are empty only the phone message is reported.
        if (TextUtils.isEmpty(phone)) {
            callback.onError("手机号不能为空~");
            return false;
        }
        if (TextUtils.isEmpty(code)) {
            callback.onError("验证码不能为空~");
            return false;
        }
        return true;
    }

    /**
     * 只看成败的请求：不用data，出错时只传msg
     */
    private static StringCallback resultCallback(final ResultCallback callback) {
        return new StringCallback() {
            @Override
            public void onResponse(String data) {
                // The response body is ignored.
                callback.onSuccess();
            }

            @Override
            public void onError(int errorCode, String msg) {
                callback.onError(msg);
            }
        };
    }
}
