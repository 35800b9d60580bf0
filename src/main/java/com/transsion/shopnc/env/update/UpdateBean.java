/*
 * Plain holder for the update check's answer: every field, numbers included, is a string with its
 * own getter and setter, and nothing is parsed or checked here.
 */
package com.transsion.shopnc.env.update;

/**
 * The update check's answer (version checkVersion).
 */
public class UpdateBean {
    private String upgrade_type;
    private String type;
    private String notice;
    private String downurl;
    private String versionname;
    /**
     * Kept as text, so it must be parsed before any numeric compare; compared as strings, "9"
     * sorts after "10".
     */
    private String versioncode;
    /**
     * Also text, with no unit given in this class; it may be null if the answer omits it.
     */
    private String filesize;

    public String getUpgrade_type() {
        return upgrade_type;
    }

    public void setUpgrade_type(String upgrade_type) {
        this.upgrade_type = upgrade_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getDownurl() {
        return downurl;
    }

    public void setDownurl(String downurl) {
        this.downurl = downurl;
    }

    public String getVersionname() {
        return versionname;
    }

    public void setVersionname(String versionname) {
        this.versionname = versionname;
    }

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getFilesize() {
        return filesize;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }
}
