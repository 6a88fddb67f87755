/*
 * Plain holder for one payment: order, product, role and server fields are set one by one and read
 * back through matching getters, with no validation or defaults.
 */
package com.garvefen.pay.virtual;

/**
 * 第三方支付参数（订单创建后交给支付插件）
 */
public class PayParams {

    /**
     * Each field stays null until its setter is called.
     */
    private String orderId;
    /**
     * The price is kept as text exactly as given; nothing here parses it or checks its format.
     */
    private String price;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    /**
     * This is boxed so an unset level stays null rather than 0; unboxing it before it is set
     * throws NullPointerException.
     */
    private Integer roleLevel;
    private String serverId;
    private String serverName;
    /**
     * 平台下单接口返回的data
     */
    private String response;
    /**
     * 平台订单号，取不到时为游戏的扩展字段
     */
    private String extension;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public Integer getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(Integer roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
