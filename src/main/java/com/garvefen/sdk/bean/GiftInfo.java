/*
 * Plain data holder for a gift pack with an id, name, content text, image, code and integer
 * status; it has no logic beyond getters and setters.
 */
package com.garvefen.sdk.bean;

/**
 * 礼包信息
 */
public class GiftInfo {

    private int id;
    private String name;
    private String content;
    private String image;
    private String code;
    /**
     * Integer status, zero until set; its values are not interpreted in this class.
     */
    private int status;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
