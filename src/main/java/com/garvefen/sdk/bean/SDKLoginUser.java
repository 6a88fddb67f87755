/*
 * Holds the currently logged-in user. The three-argument constructor sets uid, token and login
 * time together; identity, real name and age are set afterwards through setters. An instance made
 * with the no-argument constructor has null strings and zero numbers until filled.
 */
package com.garvefen.sdk.bean;

/**
 * 当前登录的用户信息
 */

public class SDKLoginUser {

    private String uid; //用户ID
    private String token;
    private long login_time;
    private String identity;
    private String real_name;

    /**
     * Reads the age field declared further down, below toString; Java lets a method use a field
     * declared later in the class.
     */
    public int getAge() {
        return age;
    }

    public String getIdentity() {
        return identity;
    }

    public long getLogin_time() {
        return login_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setLogin_time(long login_time) {
        this.login_time = login_time;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Builds the text from all six fields, including age, so a freshly constructed user shows
        // null for identity and real_name and 0 for age.
        return "SDKLoginUser{" +
                "uid='" + uid + '\'' +
                ", token='" + token + '\'' +
                ", login_time=" + login_time +
                ", identity='" + identity + '\'' +
                ", real_name='" + real_name + '\'' +
                ", age=" + age +
                '}';
    }

    private int age;//年龄


    /**
     * Leaves identity, real_name and age at null, null and 0 until their setters are called.
     */
    public SDKLoginUser(String uid, String token, long login_time) {
        this.uid = uid;
        this.token = token;
        this.login_time = login_time;
    }

    public SDKLoginUser() {
    }
}
