/*
 * Holds one server-configured settings row: a title row with its key and tap URL, a notice bar
 * with texts, colors and a button URL, and a banner image URL. Each part has a display flag.
 * SettingConfigView reads the row through the getters to decide which sections show and where taps
 * lead.
 */
package com.transsion.shopnc.member;

public class SettingConfigBean {
	
	/**
	 * SettingConfigView compares this with "wallet" and "replenish"; on a match it ignores the URL
	 * fields.
	 */
	public String key;
	public String title;
	public String hint;
	public String url;
	public String icon;
	/**
	 * Serves both as the banner's image source and as its tap target.
	 */
	public String banner_url;
	
	public boolean title_display;
	/**
	 * Defaults to true, so the divider below the row shows unless the data sets it to false. The
	 * other flags default to false.
	 */
	public boolean title_line = true;
	
	public boolean notice_display;
	public String notice_text;
	/**
	 * Color strings are passed to Color.parseColor, so they need a form it accepts, such as
	 * #RRGGBB.
	 */
	public String notice_text_color;
	public String notice_link_text;
	public String notice_link_text_color;
	public String notice_bg_color;
	public String notice_button_url;
	
	public boolean banner_display;
	
	public String getKey() {
		return key;
	}
	public void setKey(String key) {
		this.key = key;
	}
	public String getHint() {
		return hint;
	}
	

	public boolean isBanner_display() {
		return banner_display;
	}
	public void setBanner_display(boolean banner_display) {
		this.banner_display = banner_display;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getNotice_bg_color() {
		return notice_bg_color;
	}
	public void setNotice_bg_color(String notice_bg_color) {
		this.notice_bg_color = notice_bg_color;
	}
	public String getNotice_button_url() {
		return notice_button_url;
	}
	public void setNotice_button_url(String notice_button_url) {
		this.notice_button_url = notice_button_url;
	}
	public boolean isNotice_display() {
		return notice_display;
	}
	public void setNotice_display(boolean notice_display) {
		this.notice_display = notice_display;
	}
	public String getNotice_link_text() {
		return notice_link_text;
	}
	public void setNotice_link_text(String notice_link_text) {
		this.notice_link_text = notice_link_text;
	}
	public String getNotice_link_text_color() {
		return notice_link_text_color;
	}
	public void setNotice_link_text_color(String notice_link_text_color) {
		this.notice_link_text_color = notice_link_text_color;
	}
	public String getNotice_text() {
		return notice_text;
	}
	public void setNotice_text(String notice_text) {
		this.notice_text = notice_text;
	}
	public String getNotice_text_color() {
		return notice_text_color;
	}
	public void setNotice_text_color(String notice_text_color) {
		this.notice_text_color = notice_text_color;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public boolean isTitle_display() {
		return title_display;
	}
	public void setTitle_display(boolean title_display) {
		this.title_display = title_display;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public boolean isTitle_line() {
		return title_line;
	}
	public void setTitle_line(boolean title_line) {
		this.title_line = title_line;
	}
	public String getBanner_url() {
		return banner_url;
	}
	public void setBanner_url(String banner_url) {
		this.banner_url = banner_url;
	}
}
