/*
 * Binds the top-level side-menu rows, choosing style and action from each row's layout position
 * rather than from fields of the menu item. Icons are keyed by positions 1 to 10, while the click
 * switch uses position minus one, so a click case number is one less than the icon's position.
 * Most rows switch a HomeActivity tab and toggle the drawer; the last two post a string event
 * instead. The row at position 4 appears only when the cached menu configuration holds a
 * "replenish" key.
 */
package com.transsion.shopnc.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.bean.MenuBean;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.member.SettingConfigBean;
import com.transsion.shopnc.member.SettingConfigBeans;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import org.greenrobot.eventbus.EventBus;

public class PrimaryMenuAdapter extends BaseQuickAdapter<MenuBean, BaseViewHolder> {
    public PrimaryMenuAdapter() {
        super(R.layout.item_primary_menu,null);
    }

    @Override
    protected void convert(final BaseViewHolder holder, MenuBean item) {
        holder.addOnClickListener(R.id.ll_item);
        LinearLayout ll_content = holder.getView(R.id.ll_content);
        LinearLayout ll_item = holder.getView(R.id.ll_item);
        ImageView iv_icon = holder.getView(R.id.iv_icon);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tvWalletDeductRecordIndicator = holder.getView(R.id.tvWalletDeductRecordIndicator);
        ImageView iv_next = holder.getView(R.id.iv_next);
        View view_line = holder.getView(R.id.view_line);
        // Only the row at position 1 shows the divider; every other row hides it, so reused views
        // are reset.
        if(holder.getLayoutPosition()==1){
            view_line.setVisibility(View.VISIBLE);
        }else{
            view_line.setVisibility(View.GONE);
        }

        // Position 7 gets the arrow and a count badge: count 0 hides the badge, 42 shows "42", and
        // 150 shows "99+". Every other position hides both.
        if(holder.getLayoutPosition()==7){
            //wallet
            iv_next.setVisibility(View.VISIBLE);
            if (item != null) {
                int count = item.getCount();
                tvWalletDeductRecordIndicator.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                tvWalletDeductRecordIndicator.setText(count > 99 ? "99+" : (count + ""));
            }

        }else{
            iv_next.setVisibility(View.GONE);
            tvWalletDeductRecordIndicator.setVisibility(View.GONE);
        }

        // Selected items get the highlight background, and all others are reset to white.
        if(item.isSelect()){
            ll_content.setBackgroundColor(mContext.getResources().getColor(R.color.Ceff4f7));
        }else{
            ll_content.setBackgroundColor(mContext.getResources().getColor(R.color.cffffff));
        }
        // Positions 9 and 10 share one icon. A position with no case leaves the icon as it was.
        switch (holder.getLayoutPosition()){
            case 1:
                iv_icon.setImageResource(R.mipmap.sidebar_home);
                break;
            case 2:
                iv_icon.setImageResource(R.mipmap.sidebar_quicklist);
                break;
            case 3:
                iv_icon.setImageResource(R.mipmap.sidebar_category);
                break;
            case 4:
                iv_icon.setImageResource(R.mipmap.sidebar_cart);
                break;
            case 5:
                iv_icon.setImageResource(R.mipmap.sidebar_myorders);
                break;
            case 6:
                iv_icon.setImageResource(R.mipmap.sidebar_wishlist);
                break;
            case 7:
                iv_icon.setImageResource(R.mipmap.sidebar_myaccount);
                break;
            case 8:
                iv_icon.setImageResource(R.mipmap.sidebar_setting);
                break;
            case 9:
                iv_icon.setImageResource(R.mipmap.service_hotline2);
                break;
            case 10:
                iv_icon.setImageResource(R.mipmap.service_hotline2);
                break;
        }
        tv_name.setText(item.getName());

        // A new listener is set on each bind and reads the holder's position when the click
        // happens.
        ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                Intent intent = new Intent();

                // The shift maps position 1 to case 0, which is Home and tab 0. From case 4 on,
                // the tab number differs from the case number: case 4 opens tab 6.
                switch (holder.getLayoutPosition()-1){
                    case 0:
                        // Cases 0 to 7 do nothing unless the context is a HomeActivity.
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Home");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(0);

                        }
                        break;
                    case 1:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Quick List");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(1);

                        }
                        break;
                    case 2:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Categories");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(2);
                        }
                        break;
                    case 3:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Cart");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(3);

                        }
                        break;
                    case 4:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Orders");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(6);

                        }
                        break;
                    case 5:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Wish List");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(7);

                        }
                        break;
                    case 6:
                        if(mContext instanceof HomeActivity){
                            // Unlike the other tab cases, this one switches to tab 8 without
                            // toggling the drawer.
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_My Account");
                            ((HomeActivity)mContext).tabByPos(8);

                        }
                        break;
                    case 7:
                        if(mContext instanceof HomeActivity){
                            StatisticsUtil.event("Slide Menu","Click","Slide Menu_Settings");
                            ((HomeActivity)mContext).toggleDrawerLayout();
                            ((HomeActivity)mContext).tabByPos(9);

                        }
                        break;
                    case 8:
                        // The rows at positions 9 and 10 post the strings "8" and "9" on the
                        // default EventBus for a String subscriber, whatever the context is.
                        EventBus.getDefault().post("8");
                        break;
                    case 9:
                        EventBus.getDefault().post("9");
                        break;

                }

            }
        });

        // Position 4 is hidden when the configuration has no "replenish" key; every other position
        // is shown.
        if(isShowItem("replenish") ||holder.getLayoutPosition() != 4 ){
            ll_content.setVisibility(View.VISIBLE);
        }else{
            ll_content.setVisibility(View.GONE);
        }

    }

    /**
     * Reads and parses the "cache_menu" shared preference on every call, so once for each bound
     * row. Returns true at the first setting whose key equals item_name. Returns false when
     * nothing is cached, parsing yields no object, or settingconfigs is null or empty.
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
}
