/*
 * A footer group row from BOTTOM_GROUP that also serves as a HomeData item, reporting its data
 * type as BOTTOM and its sort key through sortNum().
 */
package com.transsion.shopnc.goods.discover;

/**
 * A group of footer ads on the home page, kept in "BOTTOM_GROUP".
 */
public class BottomGroup extends HomeData {
    private Long id;
    private String title;
    private Long sortNum;

    public BottomGroup(Long id, String title, Long sortNum) {
        this.id = id;
        this.title = title;
        this.sortNum = sortNum;
    }

    public BottomGroup() {
    }

    @Override
    public long sortNum() {
        // A missing sort number counts as 0, so a group with a null sortNum ranks like one stored
        // with 0; a sortNum of 5 returns 5.
        return null == sortNum ? 0 : sortNum;
    }

    @Override
    int getDataType() {
        return BOTTOM;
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

    public Long getSortNum() {
        return sortNum;
    }

    public void setSortNum(Long sortNum) {
        this.sortNum = sortNum;
    }
}
