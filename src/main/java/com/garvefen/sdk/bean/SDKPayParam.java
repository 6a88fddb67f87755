/*
 * Carries the parameters of one payment request as plain fields with getters and setters and no
 * validation.
 */
package com.garvefen.sdk.bean;

/**
 * 支付参数
 */

public class SDKPayParam {
    private String cp_order_id;
    private String ext; //扩展字段
    /**
     * amount is kept as a String, not a number, so whatever text is set is passed through
     * unchanged; count is an int that reads as 0 until set.
     */
    private String amount;
    private String goods_desc;
    private String goods_id;
    private int count;

    public String getAmount() {
        return amount;
    }

    public int getCount() {
        return count;
    }

    public String getCp_order_id() {
        return cp_order_id;
    }

    public String getExt() {
        return ext;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}
