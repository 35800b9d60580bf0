/*
 * Stores one row of the BOTTOM_DATA table with accessors only. BottomDataDao builds it through the
 * five-argument constructor when reading a row and writes the generated id back into it after an
 * insert.
 */
package com.transsion.shopnc.goods.discover;

/**
 * One ad of a home footer group (groupId); type and data give its link. Kept in "BOTTOM_DATA".
 */
public class BottomData {
    private Long id;
    private Long groupId;
    private String image;
    private String type;
    private String data;

    /**
     * Every field is boxed or a string, so each may be null; BottomDataDao passes the columns in
     * exactly this order (id, groupId, image, type, data) when reading a row.
     */
    public BottomData(Long id, Long groupId, String image, String type, String data) {
        this.id = id;
        this.groupId = groupId;
        this.image = image;
        this.type = type;
        this.data = data;
    }

    public BottomData() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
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
