package com.transsion.shopnc.bean;

/**
 * One row of the drawer menus: its label, its badge count and whether it is selected.
 */
public class MenuBean {
    private String name;
    private int count;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
