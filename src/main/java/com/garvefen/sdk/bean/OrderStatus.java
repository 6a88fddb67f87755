/*
 * Carries one integer payment status for an order, with no validation of its value.
 */
package com.garvefen.sdk.bean;

/**
 * 订单状态（status 2 支付成功，1 支付失败）
 */
public class OrderStatus {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
