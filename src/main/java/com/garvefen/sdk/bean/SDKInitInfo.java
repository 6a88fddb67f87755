/*
 * Holds the SDK initialisation settings as a plain mutable bean. Identifiers and keys are strings,
 * switches and statuses are ints, and two maps hold AppModuleBean entries keyed by string and
 * string-to-string h5 pages. Nothing here validates or converts values: each setter stores its
 * argument as given and each getter returns the stored field. Only getApp_module changes state on
 * read, swapping a null map for an empty HashMap, so callers can iterate it without a null check
 * while getH5_page can still return null.
 */
package com.garvefen.sdk.bean;

import java.util.HashMap;
import java.util.Map;

public class SDKInitInfo {

    private String game_id;
    private String channel_id;
    private String product_name;
    /**
     * Maps a string key to module settings; may be null until getApp_module is first called, which
     * replaces null with an empty map.
     */
    private Map<String, AppModuleBean> app_module;
    /**
     * The int fields from here on read as 0 when no setter has run, so 0 is what callers see for
     * any switch that was never supplied.
     */
    private int real_name_auth;
    private int assistive_touch;
    private String douyin_login_key;
    private String wy_one_click_login_key;
    private String wx_appid;
    private String official_account_name;
    private int prevention_of_addiction; //防沉迷
    private String one_click_login_key;
    private int only_phone_register;
    private int enable_register_service;
    private int enable_agreement_service;
    private int enable_charge;
    private int app_announce_status;
    private String channel_name;
    /**
     * No lazy fallback exists for this map, unlike app_module.
     */
    private Map<String,String> h5_page;

    public int getApp_announce_status() {
        return app_announce_status;
    }

    /**
     * Returns the stored map itself, not a copy, so puts made through the result persist in this
     * object. Example: after setApp_module(null), one call here stores and returns a new empty
     * HashMap, and a second call returns that same instance.
     */
    public Map<String, AppModuleBean> getApp_module() {
        if(app_module == null){
            app_module = new HashMap<>();
        }
        return app_module;
    }

    public int getAssistive_touch() {
        return assistive_touch;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }

    public String getDouyin_login_key() {
        return douyin_login_key;
    }

    public int getEnable_agreement_service() {
        return enable_agreement_service;
    }

    public int getEnable_charge() {
        return enable_charge;
    }

    public int getEnable_register_service() {
        return enable_register_service;
    }

    public String getGame_id() {
        return game_id;
    }

    /**
     * Unlike getApp_module, this has no fallback and returns null when no map was set.
     */
    public Map<String, String> getH5_page() {
        return h5_page;
    }

    public String getOfficial_account_name() {
        return official_account_name;
    }

    public String getOne_click_login_key() {
        return one_click_login_key;
    }

    public int getOnly_phone_register() {
        return only_phone_register;
    }

    public int getPrevention_of_addiction() {
        return prevention_of_addiction;
    }

    public String getProduct_name() {
        return product_name;
    }

    public int getReal_name_auth() {
        return real_name_auth;
    }

    public String getWx_appid() {
        return wx_appid;
    }

    public String getWy_one_click_login_key() {
        return wy_one_click_login_key;
    }

    public void setApp_announce_status(int app_announce_status) {
        this.app_announce_status = app_announce_status;
    }

    /**
     * Accepts null; the next getApp_module call then installs an empty map in its place.
     */
    public void setApp_module(Map<String, AppModuleBean> app_module) {
        this.app_module = app_module;
    }

    public void setAssistive_touch(int assistive_touch) {
        this.assistive_touch = assistive_touch;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setChannel_name(String channel_name) {
        this.channel_name = channel_name;
    }

    public void setDouyin_login_key(String douyin_login_key) {
        this.douyin_login_key = douyin_login_key;
    }

    public void setEnable_agreement_service(int enable_agreement_service) {
        this.enable_agreement_service = enable_agreement_service;
    }

    public void setEnable_charge(int enable_charge) {
        this.enable_charge = enable_charge;
    }

    public void setEnable_register_service(int enable_register_service) {
        this.enable_register_service = enable_register_service;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setH5_page(Map<String, String> h5_page) {
        this.h5_page = h5_page;
    }

    public void setOfficial_account_name(String official_account_name) {
        this.official_account_name = official_account_name;
    }

    public void setOne_click_login_key(String one_click_login_key) {
        this.one_click_login_key = one_click_login_key;
    }

    public void setOnly_phone_register(int only_phone_register) {
        this.only_phone_register = only_phone_register;
    }

    public void setPrevention_of_addiction(int prevention_of_addiction) {
        this.prevention_of_addiction = prevention_of_addiction;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public void setReal_name_auth(int real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    public void setWx_appid(String wx_appid) {
        this.wx_appid = wx_appid;
    }

    public void setWy_one_click_login_key(String wy_one_click_login_key) {
        this.wy_one_click_login_key = wy_one_click_login_key;
    }

    /**
     * Per-module settings held as the values of the app_module map; like the outer class it is a
     * plain holder with no checks, and its numeric fields default to 0 or 0.0 when unset.
     */
    public static class AppModuleBean {

        private int is_open;
        private String name;
        private String url;
        private int type;
        private String position;
        private String img_url;
        /**
         * size is the only double among these fields, so it keeps fractional values where the int
         * fields cannot.
         */
        private double size;
        private String key;

        public String getImg_url() {
            return img_url;
        }

        public int getIs_open() {
            return is_open;
        }

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public double getSize() {
            return size;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setSize(double size) {
            this.size = size;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
