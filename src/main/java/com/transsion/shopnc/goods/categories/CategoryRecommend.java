/*
 * Holds one recommended goods class as a mutable bean: its key, class id, name and image.
 * CategoryRecommendDao reads it from the database and writes it back.
 */
package com.transsion.shopnc.goods.categories;

/**
 * A recommended class of the category page, kept in "CATEGORY_RECOMMEND".
 */
public class CategoryRecommend {
    /**
     * Null until inserted; the DAO then writes the new row id back here.
     */
    private Long id;
    private String gc_id;
    private String gc_name;
    private String image;

    public CategoryRecommend(Long id, String gc_id, String gc_name, String image) {
        this.id = id;
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.image = image;
    }

    /**
     * Lets the DAO create an empty instance and fill it in place.
     */
    public CategoryRecommend() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGc_id() {
        return gc_id;
    }

    public void setGc_id(String gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
