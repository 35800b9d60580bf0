package com.transsion.shopnc.bean;

/**
 * The drawer menu entry selected in the home shell: its position and title.
 */
public class MenuEvent {
    private int position;
    private String title;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
