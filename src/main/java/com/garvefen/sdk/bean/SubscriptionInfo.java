/*
 * Plain holder for four strings, name, background, key word and QR code, each stored and returned
 * as given, with no checks and null until set.
 */
package com.garvefen.sdk.bean;

public class SubscriptionInfo {

    private String name;
    private String background;
    private String key_word;
    private String QR_code;

    public String getBackground() {
        return background;
    }

    public String getKey_word() {
        return key_word;
    }

    public String getName() {
        return name;
    }

    public String getQR_code() {
        return QR_code;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setKey_word(String key_word) {
        this.key_word = key_word;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQR_code(String QR_code) {
        this.QR_code = QR_code;
    }

}
