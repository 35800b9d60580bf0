/*
 * Hosts two favorite tabs, products at position 0 and shops at position 1, in one container. The
 * header labels switch between them. onCreate reads the tab names, URLs, title and source from the
 * intent and then runs initView, initData and initEvent in that order. initData shows the first
 * fragment through selectFragment. selectFragment builds each fragment lazily, hides the previous
 * one and shows the new one. Fragments are hidden rather than removed, so each tab keeps its state
 * unless needReload forces a rebuild.
 */
package com.transsion.shopnc.member.favorite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseTabActivity;

import zuo.biao.library.util.StringUtil;

public class FavoriteActivity extends BaseTabActivity implements View.OnClickListener {
    private static final String TAG = "WebViewTabActivity";
    private TextView fav_shops;
    private TextView fav_products;
    private View inLight_product;
    private View inLight_shops;

    public static final String INTENT_URLS = "INTENT_URLS";
    public static final String INTENT_TABS = "INTENT_TABS";


    /**
     * Only the tab and URL extras are set here. The title and source are read from "INTENT_TITLE"
     * and "INTENT_FROM", so they stay null unless the caller adds them.
     */
    public static Intent createIntent(Context context, String[] tabs, String[] urls) {
        return new Intent(context, FavoriteActivity.class).putExtra(INTENT_TABS, tabs).putExtra(INTENT_URLS, urls);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    private String[] tabs;
    private String[] urls;
    private String title;
    private String from;
    private Fragment[] fragments;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_favorite);
        intent = getIntent();
        from = intent.getStringExtra("INTENT_FROM");
        title = intent.getStringExtra("INTENT_TITLE");
        tabs = intent.getStringArrayExtra(INTENT_TABS);
        urls = intent.getStringArrayExtra(INTENT_URLS);
        // Views and their click listeners are set up before initData shows the first fragment.
        initView();
        initData();
        initEvent();
    }


    @Override
    public void initView() {
        super.initView();
        inLight_product = findViewById(R.id.inLight_product);
        inLight_shops = findViewById(R.id.inLight_shops);
        fav_shops = findView(R.id.fav_shops);
        fav_shops.setOnClickListener(this);
        fav_products = findView(R.id.fav_products);
        fav_products.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // One slot for each position getFragment knows. Slots stay null until a tab is first
        // selected.
        fragments = new Fragment[2];
        selectFragment(currentPosition);

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void selectFragment(int position) {
        //checkChange
        if (currentPosition == position) {
            // With needReload set, an already added fragment is removed and its slot cleared, so
            // getFragment builds a fresh one below.
            if (needReload) {
                if (fragments[position] != null && fragments[position].isAdded()) {
                    FragmentTransaction ft = fragmentManager.beginTransaction();
                    ft.remove(fragments[position]).commit();
                    fragments[position] = null;
                }
            } else {
                // Without a reload, selecting the tab already on screen does nothing.
                if (fragments[position] != null && fragments[position].isVisible()) {
                    Log.w(TAG, "selectFragment currentPosition == position >> fragments[position] != null && fragments[position].isVisible() >> return;\t");
                    return;
                }
            }
        }

        if (fragments[position] == null) {
            fragments[position] = getFragment(position);
        }

        FragmentTransaction ft = fragmentManager.beginTransaction();
        // Hides the fragment at the old position before showing the new one. When both positions
        // are equal, as on the first call from initData, hide and show target the same fragment,
        // and the later show leaves it visible.
        ft.hide(fragments[currentPosition]);
        if (!fragments[position].isAdded()) {
            // A fragment is added to the container only once. Later selections just show it again,
            // which keeps its state.
            VdsAgent.onFragmentTransactionAdd(ft, R.id.flBaseTabFragmentContainer, fragments[position],
                    ft.add(R.id.flBaseTabFragmentContainer, fragments[position]));
        }
        FragmentTransaction showTransaction = ft.show(fragments[position]);
        VdsAgent.onFragmentShow(ft, fragments[position], showTransaction);
        showTransaction.commit();

        // Updated last because the hide above must use the previous position.
        currentPosition = position;
    }


    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Each label moves the highlight bar and swaps the two text colours before switching
            // fragments.
            case R.id.fav_products:
                inLight_product.setVisibility(View.VISIBLE);
                inLight_shops.setVisibility(View.INVISIBLE);
                fav_products.setTextColor(getResources().getColor(R.color.category_goods));
                fav_shops.setTextColor(getResources().getColor(R.color.category_type));
                selectFragment(0);
                break;
            case R.id.fav_shops:
                inLight_shops.setVisibility(View.VISIBLE);
                inLight_product.setVisibility(View.INVISIBLE);
                fav_shops.setTextColor(getResources().getColor(R.color.category_goods));
                fav_products.setTextColor(getResources().getColor(R.color.category_type));
                selectFragment(1);
                break;

        }
    }

    @Override
    @Nullable
    public String getTitleName() {
        return title;
    }

    @Override
    @Nullable
    public String getReturnName() {
        return "";
    }

    @Override
    @Nullable
    public String getForwardName() {
        return null;
    }

    @Override
    protected String[] getTabNames() {
        return tabs;
    }

    @Override
    protected Fragment getFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = FavoriteListFragment.createInstance();
                break;
            case 1:
                fragment = FavoriteShopFragment.createInstance();
                break;

        }
        // Never returns null. A position outside 0 and 1 gets an empty Fragment.
        return fragment == null ? new Fragment() : fragment;
    }

    @Override
    public void onForwardClick(View v) {
        super.onForwardClick(v);
        // The trimmed name of the current tab is logged, sent as a "more" click event and used as
        // the menu window's title.
        String category = StringUtil.trim(getCurrentTab());
        zuo.biao.library.util.Log.d(TAG, "onForwardClick category = " + category);

        StatisticsUtil.clickEvent(category, "more");
        menuWindow.setTitle(category);
    }


}
