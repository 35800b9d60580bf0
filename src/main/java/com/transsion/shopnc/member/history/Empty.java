/*
 * Holds the title, content and button text for the empty-list view. Each setter returns this for
 * chaining, and unset fields stay null.
 */
package com.transsion.shopnc.member.history;

public class Empty {
    private String title;
    private String content;
    private String button;

    public String getTitle() {
        return title;
    }

    public Empty setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getContent() {
        return content;
    }

    public Empty setContent(String content) {
        this.content = content;
        return this;
    }

    public String getButton() {
        return button;
    }

    public Empty setButton(String button) {
        this.button = button;
        return this;
    }
}
