/*
 * Describes a skin layout: images keyed by string, the name of a first view, and a two-level map
 * of ViewBean placement data. Lookups go through the outer view map first, then the inner element
 * map. Either level may be null, since the getters return fields as stored.
 */
package com.garvefen.sdk.bean;

import java.util.Map;

public class SkinInfo {

    private Map<String,String> image;

    private String first_view;
    /**
     * The outer key selects a view and the inner key selects an element within it, so reaching a
     * ViewBean takes two map lookups, each of which can miss.
     */
    private Map<String, Map<String,ViewBean>> view;


    public String getFirst_view() {
        return first_view;
    }

    public Map<String, String> getImage() {
        return image;
    }

    public Map<String, Map<String,ViewBean>> getView() {
        return view;
    }

    public void setFirst_view(String first_view) {
        this.first_view = first_view;
    }

    public void setImage(Map<String, String> image) {
        this.image = image;
    }

    public void setView(Map<String, Map<String,ViewBean>> view) {
        this.view = view;
    }

    @Override
    public String toString() {
        // Prints under the label Test, listing first_view, view and image; nested ViewBeans appear
        // through their own toString.
        return "Test{" +
                "first_view='" + first_view + '\'' +
                ", view=" + view +
                ", image=" + image +
                '}';
    }

    /**
     * Holds the px, py, pw and ph integers, a jump string and text styling. Colors stay as strings
     * with no parsing here, and the ints default to 0.
     */
    public static class ViewBean{

        private int ph;
        private int pw;
        private int px;
        private int py;
        private String jump;

        private String textHintColor;
        private String textColor;
        private int textSize;

        public String getJump() {
            return jump;
        }

        public int getPh() {
            return ph;
        }

        public int getPw() {
            return pw;
        }

        public int getPx() {
            return px;
        }

        public int getPy() {
            return py;
        }

        public String getTextColor() {
            return textColor;
        }

        public String getTextHintColor() {
            return textHintColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setJump(String jump) {
            this.jump = jump;
        }

        public void setPh(int ph) {
            this.ph = ph;
        }

        public void setPw(int pw) {
            this.pw = pw;
        }

        public void setPx(int px) {
            this.px = px;
        }

        public void setPy(int py) {
            this.py = py;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setTextHintColor(String textHintColor) {
            this.textHintColor = textHintColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        @Override
        public String toString() {
            // Lists only the four position ints and jump; the text color, hint color and size
            // fields are not included in the output.
            return "SkinViewBean{" +
                    "ph=" + ph +
                    ", pw=" + pw +
                    ", px=" + px +
                    ", py=" + py +
                    ", jump='" + jump + '\'' +
                    '}';
        }
    }
}
