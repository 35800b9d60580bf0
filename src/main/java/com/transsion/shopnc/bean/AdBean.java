/*
 * Holds one start-up ad: its id, title, image, and the type and data strings that describe its
 * link target. It has no logic, and each field stays null until its setter is called.
 */
package com.transsion.shopnc.bean;

/**
 * One start-up ad (index startUpAd): type and data give its link target.
 */
public class AdBean {
    private String id;
    private String title;
    private String type;
    private String data;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
