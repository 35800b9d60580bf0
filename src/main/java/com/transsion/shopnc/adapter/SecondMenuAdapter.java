/*
 * Binds the account submenu rows and opens a screen for each by layout position 0 to 5: wallet,
 * coupons, a retailer analysis web page, browse list, address management and awards. After any tap
 * inside a HomeActivity the drawer is toggled, and menu item 1 is selected half a second later.
 * The wallet and analysis rows' visibility, and the analysis URL, come from the menu configuration
 * cached in shared preferences.
 */
package com.transsion.shopnc.adapter;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.WalletActivity;
import com.transsion.shopnc.address.AddressManageActivity;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.award.activity.MyAwardsActivity;
import com.transsion.shopnc.bean.MenuBean;
import com.transsion.shopnc.coupons.activity.CouponsActivity;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.h5.WebViewActivity;
import com.transsion.shopnc.member.SettingConfigBean;
import com.transsion.shopnc.member.SettingConfigBeans;
import com.transsion.shopnc.member.history.BrowseListActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

public class SecondMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public SecondMenuAdapter() {
        super(R.layout.item_second_menu,null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MenuBean item) {
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tvWalletDeductRecordIndicator = holder.getView(R.id.tvWalletDeductRecordIndicator);
        tv_name.setText(item.getName());
        tv_name.setText(item.getName());
        if (item != null) {
            int count = item.getCount();
            // Only position 0 shows the count badge: 0 hides it, 7 shows "7", and 100 shows "99+".
            if (holder.getLayoutPosition() == 0) {
                tvWalletDeductRecordIndicator.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvWalletDeductRecordIndicator.setText(count > 99 ? "99+" : (count + ""));
            } else {
                tvWalletDeductRecordIndicator.setVisibility(View.GONE);
            }
        }


        // The listener reads the holder's position at click time, and it uses positions directly,
        // with no one-row offset.
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                switch (holder.getLayoutPosition()){
                    case 0:
                        StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Account_My Wallet");
                        mContext.startActivity(WalletActivity.createIntent(mContext));
                        break;
                    case 1:
                        StatisticsUtil.clickEvent("Slide Menu","Slide Menu_My Account_Coupon");
                        CouponsActivity.Companion.toCouponsActivity(mContext, "SecondMenuAdapter");
                        break;
                    case 2:
                        StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Account_Retailer Analysis ");
                        // The page opens only if the configured URL is non-empty and contains
                        // "storeanalyze"; otherwise the tap only logs and toggles the drawer. The
                        // last flag is true unless the URL contains "member_asset.html".
                        String mUrl = getItemUrl("store_analyze");
                        if(!TextUtils.isEmpty(mUrl) && mUrl.contains("storeanalyze")){
                            mContext.startActivity(WebViewActivity.createIntent(mContext,mUrl,null,true,!mUrl.contains("member_asset.html")));
                        }
                        break;
                    case 3:
                        StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Account_Footprint");
                        mContext.startActivity(new Intent(mContext, BrowseListActivity.class));
                        break;
                    case 4:
                        StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Account_Shipping Address");
                        mContext.startActivity(new Intent(mContext, AddressManageActivity.class));
                        break;
                    case 5:
                        //我的奖项
                        MyAwardsActivity.Companion.toMyAwardsActivity(mContext, "SecondMenuFragment");
                        break;
                }
                // Runs for every row, even after another activity has been started. The Handler is
                // bound to the current thread's looper, which is the main thread for a click, and
                // runs selectMenuItem(1) after 500 ms.
                if(mContext instanceof HomeActivity){
                    ((HomeActivity)mContext).toggleDrawerLayout();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((HomeActivity)mContext).selectMenuItem(1);
                        }
                    },500);
                }

            }
        });

        // Row 2 is hidden without the "store_analyze" key, and row 0 is hidden without the
        // "wallet" key. All other rows are always visible.
        if(isShowItem("store_analyze") || holder.getLayoutPosition() != 2 ){
            if(isShowItem("wallet") || holder.getLayoutPosition() != 0 ){
                ll_content.setVisibility(View.VISIBLE);
            }else{
                ll_content.setVisibility(View.GONE);
            }
        }else{
            ll_content.setVisibility(View.GONE);
        }
    }

    /**
     * The same lookup as in the primary menu: it parses the cached "cache_menu" preference on
     * every call and returns true at the first key match. It returns false when the configuration
     * is absent or empty.
     */
    public boolean isShowItem(String item_name){
        boolean isShow = false;

        String res_content1 = GXSharedPrefeUtils.getSharedPreferencesString("cache_menu");
        SettingConfigBeans mConfigBeans = GXJsonUtils.getBeanFromJson(res_content1, SettingConfigBeans.class, "datas");
        if(null != mConfigBeans && null != mConfigBeans.settingconfigs && mConfigBeans.settingconfigs.size()>0){
            for (int i = 0; i < mConfigBeans.settingconfigs.size(); i++) {
                SettingConfigBean bean = mConfigBeans.settingconfigs.get(i);
                if(bean.getKey().equals(item_name)){
                    return true;
                }
            }
        }

        return isShow;
    }

    /**
     * Scans the whole list without stopping, so if several settings share the key, the last one's
     * URL wins. Returns an empty string when none match or nothing is cached.
     */
    public String getItemUrl(String item_name){
        String isShow = "";

        String res_content1 = GXSharedPrefeUtils.getSharedPreferencesString("cache_menu");
        SettingConfigBeans mConfigBeans = GXJsonUtils.getBeanFromJson(res_content1, SettingConfigBeans.class, "datas");
        if(null != mConfigBeans && null != mConfigBeans.settingconfigs && mConfigBeans.settingconfigs.size()>0){
            for (int i = 0; i < mConfigBeans.settingconfigs.size(); i++) {
                SettingConfigBean bean = mConfigBeans.settingconfigs.get(i);
                if(bean.getKey().equals(item_name)){
                    isShow = bean.getUrl();
                }
            }
        }

        return isShow;
    }
}
