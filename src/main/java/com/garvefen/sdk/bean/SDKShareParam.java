/*
 * Plain data holder for share content: an integer type plus title, description, link url and image
 * url. toString prints all five fields.
 */
package com.garvefen.sdk.bean;

/**
 * 微信分享参数（type 1 会话，其他朋友圈）
 */
public class SDKShareParam {

    /**
     * Integer share type; it is zero until set and is not validated here.
     */
    private int type;
    private String title;
    private String description;
    private String url;
    /**
     * imageUrl is camelCase, unlike the snake_case fields of the other beans, and its getter and
     * setter follow that name.
     */
    private String imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public String toString() {
        // Unset strings appear as null in the output.
        return "SDKShareParam{type=" + type + ", title=" + title + ", description=" + description + ", url=" + url + ", imageUrl=" + imageUrl + "}";
    }
}
