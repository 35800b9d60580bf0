/*
 * One row of HOME_BANNER: an id plus image, type and data strings. HomeBannerDao fills the
 * four-argument constructor in column order, and the no-argument constructor is for setter-based
 * filling.
 */
package com.transsion.shopnc.goods.discover;

/**
 * One home banner picture; type and data give its link. Kept in "HOME_BANNER".
 */
public class HomeBanner {
    private Long id;
    private String image;
    private String type;
    private String data;

    /**
     * Any argument may be null; the id stays null until the row is inserted and HomeBannerDao
     * writes back the generated key.
     */
    public HomeBanner(Long id, String image, String type, String data) {
        this.id = id;
        this.image = image;
        this.type = type;
        this.data = data;
    }

    public HomeBanner() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
