/*
 * Callbacks a browsing fragment uses to report title changes and page starts.
 */
package com.transsion.shopnc.env.h5;

public interface OnBrowseListener {
	public void onTitleChanged(String title);
	public void onPageStarted(String url);
}
