/*
 * Plain data holder for payment settings: a flag for whether charging is enabled, and a list of
 * payment options. Each option is a nested ListBean of name, type and channel strings.
 */
package com.garvefen.sdk.bean;

import java.util.List;

/**
 * 支付配置：是否开启充值及可用支付方式
 */
public class PayConfig {

    private boolean is_enable_charge;
    /**
     * Null until set, so callers must handle both a null and an empty list.
     */
    private List<ListBean> config_info;

    /**
     * The getter keeps the field's own name, is_enable_charge(), instead of a get or is prefix, so
     * callers must use that exact name.
     */
    public boolean is_enable_charge() {
        return is_enable_charge;
    }

    public void setIs_enable_charge(boolean is_enable_charge) {
        this.is_enable_charge = is_enable_charge;
    }

    public List<ListBean> getConfig_info() {
        return config_info;
    }

    public void setConfig_info(List<ListBean> config_info) {
        this.config_info = config_info;
    }

    /**
     * 支付方式：name 显示名（支付宝… / 微信…），type 支付方式，pay_channel 支付通道
     */
    public static class ListBean {
        private String name;
        private String type;
        private String pay_channel;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPay_channel() {
            return pay_channel;
        }

        public void setPay_channel(String pay_channel) {
            this.pay_channel = pay_channel;
        }
    }
}
