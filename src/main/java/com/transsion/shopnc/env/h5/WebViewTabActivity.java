/*
 * Shows a tabbed screen in which each tab holds a web-browsing fragment for one URL. Tab labels
 * and URLs come in the launching intent as parallel string arrays, with optional title and source
 * extras. onCreate reads every extra before the init calls, so the overridden getters (tab names,
 * fragment per position, title) can hand them to the base class. A forward click reports the
 * current tab's name to statistics and uses it as the menu window's title.
 */
package com.transsion.shopnc.env.h5;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseTabActivity;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class WebViewTabActivity extends BaseTabActivity implements View.OnClickListener {
    public static final String INTENT_TABS = "INTENT_TABS";
    public static final String INTENT_URLS = "INTENT_URLS";
    private static final String TAG = "WebViewTabActivity";
    private String[] tabs;
    private String[] urls;
    private String from;
    private String title;
    /**
     * Only tabs and urls are set here, so getTitleName returns null for intents built this way.
     * urls needs at least as many entries as tabs, because getFragment indexes urls by tab
     * position.
     */
    public static Intent createIntent(Context context, String[] tabs, String[] urls) {
        return new Intent(context, WebViewTabActivity.class)
                .putExtra(INTENT_TABS, tabs)
                .putExtra(INTENT_URLS, urls);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_web_view_tab);

        // The extras are read before initView/initData/initEvent, so the getters already return
        // them when those hooks run.
        intent=getIntent();
        from=intent.getStringExtra("INTENT_FROM");
        title=intent.getStringExtra("INTENT_TITLE");
        tabs=intent.getStringArrayExtra(INTENT_TABS);
        urls=intent.getStringArrayExtra(INTENT_URLS);
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        super.initView();
        autoSetTitle();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Nullable
    @Override
    public String getTitleName() {
        return title;
    }
    @Nullable
    @Override
    public String getReturnName() {
        return "";
    }
    @Nullable
    @Override
    public String getForwardName() {
        return null;
    }

    @Override
    protected String[] getTabNames() {
        return tabs;
    }

    @Override
    protected Fragment getFragment(int position) {
        // The tab position is used directly as the index into urls. Tab 2 opens urls[2], and a
        // shorter urls array throws ArrayIndexOutOfBoundsException.
        return HomeH5BrowseFragment.newInstance(urls[position], true);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // The trimmed label of the selected tab serves as both the statistics category and the
        // menu title.
        String category = StringUtil.trim(getCurrentTab());
        Log.d(TAG, "onForwardClick category = " + category);
        StatisticsUtil.clickEvent(category, "more");
        menuWindow.setTitle(category);
    }


}
