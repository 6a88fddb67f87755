/*
 * Plain data holder for an H5 pop-up: the page url, a position string, a size, integer width and
 * height, an image url and a time value. toString prints every field.
 */
package com.garvefen.sdk.bean;

/**
 * H5弹窗信息
 */
public class H5PopInfo {

    private String url;
    private String position;
    /**
     * Size is a double while width and height are ints; the class does not relate them to each
     * other.
     */
    private double size;
    private int width;
    private int height;
    private String image_url;
    private int time;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Fields are concatenated as they are, so unset strings print as null and unset numbers as
        // 0 or 0.0.
        return "H5PopInfo{url=" + url + ", position=" + position + ", size=" + size + ", width=" + width + ", height=" + height + ", image_url=" + image_url + ", time=" + time + "}";
    }
}
