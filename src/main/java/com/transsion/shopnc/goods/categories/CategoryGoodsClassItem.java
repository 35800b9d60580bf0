/*
 * Describes one row of a two-level goods-class list. Its level doubles as the row type that
 * getItemType reports, so a multi-type list adapter can draw level 0 and level 1 rows differently.
 * It is a plain mutable bean, filled all at once by the seven-argument constructor or field by
 * field after the empty one.
 */
package com.transsion.shopnc.goods.categories;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A goods class under a category (level 0) or under such a class (level 1, with its
 * parent_gc_id), kept in "CATEGORY_GOODS_CLASS_ITEM".
 */
public class CategoryGoodsClassItem implements MultiItemEntity {
    /**
     * Boxed, so it can stay null until a key is assigned.
     */
    private Long id;
    /**
     * Returned unchanged by getItemType, so any value stored here becomes the row type.
     */
    private int level;
    private String gc_id;
    private String gc_name;
    private String parent_gc_id;
    private String categoryId;
    private String image;

    /**
     * Arguments follow the field order id, level, gc_id, gc_name, parent_gc_id, categoryId, image,
     * so positional callers must keep that order.
     */
    public CategoryGoodsClassItem(Long id, int level, String gc_id, String gc_name, String parent_gc_id, String categoryId, String image) {
        this.id = id;
        this.level = level;
        this.gc_id = gc_id;
        this.gc_name = gc_name;
        this.parent_gc_id = parent_gc_id;
        this.categoryId = categoryId;
        this.image = image;
    }

    /**
     * Leaves level at 0 and every other field null, so an unfilled item reports row type 0.
     */
    public CategoryGoodsClassItem() {
    }

    /**
     * The list row type is the level: 0 for a section, 1 for a class in it.
     */
    @Override
    public int getItemType() {
        return level;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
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

    public String getParent_gc_id() {
        return parent_gc_id;
    }

    public void setParent_gc_id(String parent_gc_id) {
        this.parent_gc_id = parent_gc_id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
