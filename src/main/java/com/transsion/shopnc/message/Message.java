/*
 * A plain holder for one notice, with a getter and setter per field and no other logic.
 * Identifiers and the time are longs, the kind codes are ints, and the text, links and read flag
 * are Strings. Only selected changes on the client, as the list's edit state.
 */
package com.transsion.shopnc.message;

/**
 * One notice of datas.notices in the message list response. selected is the list's own edit
 * state and is not sent by the server.
 */
public class Message {
    /**
     * A long, while message_parent_id below is a String, so linking a notice to its parent needs a
     * conversion on one side.
     */
    private long msg_id;
    private int msg_type;
    private int p_type;
    private String title;
    private String summary;
    private String text;
    private long message_time;
    /**
     * A String rather than a boolean, so callers must compare its text; nothing here turns it into
     * a flag.
     */
    private String isRead;
    private String message_parent_id;
    private int type;
    private String url;
    private String param;
    /**
     * Starts false in each new instance, so a freshly loaded list begins with nothing selected
     * until setSelected is called.
     */
    private boolean selected;

    public long getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(long msg_id) {
        this.msg_id = msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public int getP_type() {
        return p_type;
    }

    public void setP_type(int p_type) {
        this.p_type = p_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getMessage_time() {
        return message_time;
    }

    public void setMessage_time(long message_time) {
        this.message_time = message_time;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getMessage_parent_id() {
        return message_parent_id;
    }

    public void setMessage_parent_id(String message_parent_id) {
        this.message_parent_id = message_parent_id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    /**
     * Named with "get" rather than "is", so code that expects isSelected will not find it.
     */
    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
