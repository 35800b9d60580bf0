package com.transsion.shopnc.order;

/**
 * An invoice title and content of the member. operate tells a listener what to do with it: 1 open
 * the invoice page, 2 delete it, 3 use it for the order, 4 no invoice.
 */
public class Invoice {
    private String id;
    private String title;
    private String content;
    private boolean checked;
    private int operate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getOperate() {
        return operate;
    }

    public void setOperate(int operate) {
        this.operate = operate;
    }
}
