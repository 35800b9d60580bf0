/*
 * Shows a second-level menu of six fixed entries, each item carrying the same wallet badge count.
 * The list starts with a count of -1 and is rebuilt by showRedCount from a count cached in shared
 * preferences when the views are set up and whenever the fragment is shown again, and by
 * getWalletRedHot from the server's frozen_count. getSecondMenuBeanList is where a count becomes
 * menu items, and the back button returns HomeActivity to menu item 1.
 */
package com.transsion.shopnc.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.SecondMenuAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GxNewBaseFragment;
import com.transsion.shopnc.bean.MenuBean;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.JSON;

public class SecondMenuFragment extends GxNewBaseFragment {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    SecondMenuAdapter secondMenuAdapter;
    /**
     * Labels are resolved once when the fragment is constructed, in this order; index 0 is the
     * entry marked selected.
     */
    private String menuSecondList[] = {PriceUtil.getStringByid(R.string.wallet_My_wallet),
            PriceUtil.getStringByid(R.string.coupons),
            PriceUtil.getStringByid(R.string.retailer_analysis),
            PriceUtil.getStringByid(R.string.footprints),
            PriceUtil.getStringByid(R.string.shipping_address),
            PriceUtil.getStringByid(R.string.my_awards)
    };
    /**
     * Last badge count from the cache or the server; null when the server response has no
     * frozen_count.
     */
    private Integer count;

    @Override
    public int getGXContentView() {
        return R.layout.fragment_menu_second;
    }


    @Override
    protected void initsViews(Bundle savedInstanceState) {
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        secondMenuAdapter = new SecondMenuAdapter();
        rv_content.setAdapter(secondMenuAdapter);
        // -1 is the count used before any cached or fetched value is known.
        secondMenuAdapter.setNewData(getSecondMenuBeanList(-1));
        showRedCount();
    }



    @Override
    protected void loadData() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is attached on every start, replacing the previous one.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if (mActivity instanceof HomeActivity) {
                    ((HomeActivity) mActivity).selectMenuItem(1);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshing when the fragment turns visible picks up a count cached while it was hidden.
        if (!hidden) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showRedCount();

                }
            });
        }
    }

    /**
     * 获取钱包红点数量
     */
    private void getWalletRedHot() {
        // The response is parsed on the UI thread; a missing datas object, a missing frozen_count
        // or any exception leaves the list unchanged.
        HttpManager.walletRedHot(111, new OnHttpResponseListener() {
            @Override
            public void onHttpResponse(int requestCode, String resultJson, Exception e) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JSONObject jsonObject = JSON.parseObject(resultJson);
                            jsonObject = jsonObject == null ? null : jsonObject.getJSONObject("datas");
                            jsonObject = JSON.nullToEmpty(jsonObject);
                            if (jsonObject != null) {
                                count = jsonObject.getInteger("frozen_count");
                                if(count!=null) {
                                    secondMenuAdapter.setNewData(getSecondMenuBeanList(count));
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                });

            }
        });
    }

    private void showRedCount() {
        // The default -1 means nothing is cached, in which case the list keeps its current data.
        count = GXSharedPrefeUtils.getSharedPreferencesInt("cache_wallet_red_num_info", -1);
        if (count!=-1){
            // This branch creates and attaches the adapter when showRedCount runs before one
            // exists.
            if(secondMenuAdapter==null){
                secondMenuAdapter = new SecondMenuAdapter();
                rv_content.setAdapter(secondMenuAdapter);
                secondMenuAdapter.setNewData(SecondMenuFragment.this.getSecondMenuBeanList(count));
            }else {
                secondMenuAdapter.setNewData(SecondMenuFragment.this.getSecondMenuBeanList(count));
            }
        }
    }

    /**
     * Builds one MenuBean per label with the same count; for example, count 3 gives six items all
     * with count 3, the first marked selected.
     */
    public List<MenuBean> getSecondMenuBeanList(int count) {
        List<MenuBean> list = new ArrayList<>();
        for (int i = 0; i < menuSecondList.length; i++) {
            MenuBean menuBean = new MenuBean();
            menuBean.setName(menuSecondList[i]);
            menuBean.setCount(count);
            if (i == 0) {
                menuBean.setSelect(true);
            }
            list.add(menuBean);
        }
        return list;
    }
}
