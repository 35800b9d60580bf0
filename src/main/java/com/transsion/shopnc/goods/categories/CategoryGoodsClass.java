package com.transsion.shopnc.goods.categories;

/**
 * A top-level goods class of the category page, kept in "CATEGORY_GOODS_CLASS"; also posted
 * on the EventBus to select that class.
 */
public class CategoryGoodsClass {
    private Long id;
    private String gc_id;
    private String gc_name;
    private String image;

    public CategoryGoodsClass(Long id, String gc_id, String gc_name, String image) {
        this.id = id;
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.image = image;
    }

    public CategoryGoodsClass() {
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
