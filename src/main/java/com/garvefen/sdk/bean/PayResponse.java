/*
 * Plain data holder for an order placement result: a type string, a url with its referer, and the
 * order id. Nothing here checks that type is one of the listed values.
 */
package com.garvefen.sdk.bean;

/**
 * 下单结果（type: h5 / app / schemes / close）
 */
public class PayResponse {

    private String type;
    private String url;
    private String referer;
    private String order_id;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getReferer() {
        return referer;
    }

    public void setReferer(String referer) {
        this.referer = referer;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
