/*
 * Plain data holder for a phone number and an integer binding flag, is_bind, whose values it does
 * not check.
 */
package com.garvefen.sdk.bean;

/**
 * 手机号信息
 */
public class PhoneInfo {

    private String phone;
    private int is_bind;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }
}
