package com.transsion.shopnc.goods;

/**
 * One choice of a filter or sort list: the text shown, the id sent to the server and its place in
 * the list.
 */
public class QuicklistKeepBean {
    private String name;
    private String id;
    public int position;

    public QuicklistKeepBean(String name, String id, int position) {
        this.name = name;
        this.id = id;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
