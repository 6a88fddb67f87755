/*
 * Holds a user's account data as a mutable bean: uid and token, profile fields, flags stored as
 * ints or strings, real-name details, and lists of RealNameConfigBean and ReportRequiteBean
 * entries. Fields and accessors are interleaved, so a field may be declared well after its getter.
 * Only getReport_requite creates state on read, replacing a null list with an empty ArrayList.
 * getReal_name_config and all other reference-typed getters return null when nothing was set.
 */
package com.garvefen.sdk.bean;

import java.util.ArrayList;
import java.util.List;

public class UserInfo {

    private String uid;
    private String token;

    /**
     * is_auto_pop_up and is_force_phone are Strings while is_auto_activity is an int, so callers
     * must compare the first two as text and the last as a number.
     */
    private String is_auto_pop_up;
    private int is_auto_activity;

    private String is_force_phone;

    public int getIs_auto_activity() {
        return is_auto_activity;
    }

    public String getIs_auto_pop_up() {
        return is_auto_pop_up;
    }

    public String getIs_force_phone() {
        return is_force_phone;
    }

    public void setIs_auto_activity(int is_auto_activity) {
        this.is_auto_activity = is_auto_activity;
    }

    public void setIs_auto_pop_up(String is_auto_pop_up) {
        this.is_auto_pop_up = is_auto_pop_up;
    }

    public void setIs_force_phone(String is_force_phone) {
        this.is_force_phone = is_force_phone;
    }

    /**
     * create_time is a long and reads as 0 until set.
     */
    private long create_time;

    private String nickname;
    private String headimgurl;
    private int is_new_account;
    private int is_un_read_mail;
    private String account;
    private String password;
    private String source;
    private String ip;
    private int binded_passport;
    private int binded_phone;
    /**
     * third_age is a String kept separately from the int age below; no code here links the two.
     */
    private String third_age;
    private String bind_phone;
    private String action;
    /**
     * Int flags such as is_guest, binded_phone, binded_passport and is_new_account read 0 when
     * never set.
     */
    private int is_guest;
    private String identity;
    private String real_name;
    private int age;//年龄

    private String real_name_config_desc;

    /**
     * Returns the stored list itself, or null if none was set; there is no empty-list fallback
     * here as in getReport_requite.
     */
    public List<RealNameConfigBean> getReal_name_config() {
        return real_name_config;
    }

    public void setReal_name_config(List<RealNameConfigBean> real_name_config) {
        this.real_name_config = real_name_config;
    }

    public String getReal_name_config_desc() {
        return real_name_config_desc;
    }

    public void setReal_name_config_desc(String real_name_config_desc) {
        this.real_name_config_desc = real_name_config_desc;
    }

    private List<RealNameConfigBean> real_name_config;

    private List<ReportRequiteBean> report_requite;

    /**
     * Installs and keeps an empty ArrayList when the field is null, so the returned list is the
     * stored one and adds made through it persist. Example: on a fresh object, two calls return
     * the same empty list instance.
     */
    public List<ReportRequiteBean> getReport_requite() {
        if(report_requite ==null){
            report_requite = new ArrayList<>();
        }
        return report_requite;
    }

    /**
     * Accepts null; the next getReport_requite call then installs an empty list in its place.
     */
    public void setReport_requite(List<ReportRequiteBean> report_requite) {
        this.report_requite = report_requite;
    }

    /**
     * One entry of the report_requite list, holding three strings; the field is spelled repot_role
     * and its getter and setter names follow that spelling.
     */
    public static class ReportRequiteBean {
        private String repot_role;
        private String update_at;
        private String type;

        public String getRepot_role() {
            return repot_role;
        }

        public void setRepot_role(String repot_role) {
            this.repot_role = repot_role;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUpdate_at() {
            return update_at;
        }

        public void setUpdate_at(String update_at) {
            this.update_at = update_at;
        }
    }

    /**
     * One entry of the real_name_config list, with value, label and image_url strings that are all
     * null until set.
     */
    public static class RealNameConfigBean {
        private String value;
        private String label;
        private String image_url;

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }
    }

    public int getAge() {
        return age;
    }

    public String getIdentity() {
        return identity;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public int getIs_guest() {
        return is_guest;
    }

    public void setIs_guest(int is_guest) {
        this.is_guest = is_guest;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    public int getIs_new_account() {
        return is_new_account;
    }

    public void setIs_new_account(int is_new_account) {
        this.is_new_account = is_new_account;
    }

    public int getIs_un_read_mail() {
        return is_un_read_mail;
    }

    public void setIs_un_read_mail(int is_un_read_mail) {
        this.is_un_read_mail = is_un_read_mail;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getBinded_passport() {
        return binded_passport;
    }

    public void setBinded_passport(int binded_passport) {
        this.binded_passport = binded_passport;
    }

    public int getBinded_phone() {
        return binded_phone;
    }

    public void setBinded_phone(int binded_phone) {
        this.binded_phone = binded_phone;
    }

    public String getThird_age() {
        return third_age;
    }

    public void setThird_age(String third_age) {
        this.third_age = third_age;
    }

    public String getBind_phone() {
        return bind_phone;
    }

    public void setBind_phone(String bind_phone) {
        this.bind_phone = bind_phone;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }




}
