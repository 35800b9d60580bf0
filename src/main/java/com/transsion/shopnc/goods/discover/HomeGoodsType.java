/*
 * Carries one HOME_GOODS_TYPE row: an id key with a name and an image string, each of which may be
 * null. HomeGoodsTypeDao fills it through the constructor or setters.
 */
package com.transsion.shopnc.goods.discover;

/**
 * A phone type shown on the home page, kept in "HOME_GOODS_TYPE".
 */
public class HomeGoodsType {
    private Long id;
    private String name;
    private String image;

    /**
     * Argument order matches the table's columns, as readEntity uses it.
     */
    public HomeGoodsType(Long id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
    }

    public HomeGoodsType() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
