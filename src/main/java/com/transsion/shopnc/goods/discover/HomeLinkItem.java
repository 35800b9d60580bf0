/*
 * Carries one HOME_LINK_ITEM row: an id key plus title, image and url strings, any of which may be
 * null. HomeLinkItemDao sets and reads it through the constructor and setters.
 */
package com.transsion.shopnc.goods.discover;

/**
 * An outside link shown on the home page, kept in "HOME_LINK_ITEM".
 */
public class HomeLinkItem {
    private Long id;
    private String title;
    private String image;
    private String url;

    /**
     * Takes values in the table's column order, the order readEntity passes them in.
     */
    public HomeLinkItem(Long id, String title, String image, String url) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.url = url;
    }

    public HomeLinkItem() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
