/*
 * Renders one settings row from a SettingConfigBean and routes its taps. The constructor stores
 * the bean first. initsView then inflates the row layout and wires the title, notice and banner
 * sections to toSpecialUrl with url, notice_button_url and banner_url. It binds the child views,
 * applies initsData and adds the inflated layout. initsData only sets visibility, text, colors and
 * the image. toSpecialUrl chooses between native screens, login, a dedicated web view and a
 * generic H5 page. The context must be an Activity, and a HomeActivity for native menu jumps.
 */
package com.transsion.shopnc.member;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.h5.OriginalPageConfigs;
import com.transsion.shopnc.env.h5.WebViewActivity;

public class SettingConfigView extends LinearLayout {
    public Context mContext;
    public SettingConfigBean configBean;

    public RelativeLayout rlStyle1;
    public LinearLayout lineStyle2;
    public LinearLayout lineStyle3;

    public TextView tvTitle, tvHint, tvNotice, tvNoticeLinkText;
    public ImageView ivBanner;
    public View lineLine,lineView;

    public SettingConfigView(Context context, SettingConfigBean bean) {
        super(context);
        // configBean is assigned before initsView runs, because initsData, called from there,
        // reads it.
        configBean = bean;
        initsView(context);
    }

    public void initsView(Context context) {
        mContext = context;
        View rootView = View.inflate(mContext, R.layout.groupview_settingconfig, null);
        rlStyle1 = (RelativeLayout) rootView.findViewById(R.id.rl_item_settingconfig_style1);
        rlStyle1.setOnClickListener(new OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Each listener reads configBean when clicked, so a bean replaced later is the one
                // used.
                toSpecialUrl(configBean.getUrl(),configBean);
            }
        });
        lineStyle2 = (LinearLayout) rootView.findViewById(R.id.line_item_settingconfig_style2);
        lineStyle2.setOnClickListener(new OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toSpecialUrl(configBean.getNotice_button_url(),configBean);
            }
        });
        lineStyle3 = (LinearLayout) rootView.findViewById(R.id.line_item_settingconfig_style3);
        lineStyle3.setOnClickListener(new OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                toSpecialUrl(configBean.getBanner_url(),configBean);
            }
        });

        tvTitle = (TextView) rootView.findViewById(R.id.tv_item_settingconfig_title);
        tvHint = (TextView) rootView.findViewById(R.id.iv_item_settingconfig_hint);
        tvNotice = (TextView) rootView.findViewById(R.id.tv_item_settingconfig_noticetext);
        tvNoticeLinkText = (TextView) rootView.findViewById(R.id.tv_item_settingconfig_noticelinktext);
        ivBanner = (ImageView) rootView.findViewById(R.id.iv_item_settingconfig_banner);

        lineLine=rootView.findViewById(R.id.line_item_settingconfig);
        // initsData runs before addView because it needs only the found views, not attachment.
        initsData();
        addView(rootView);
    }


    /**
     * @param mUrl activity跳转
     *             设置页面后台自定义链接内容，跳入h5或者原生页面
     */
    public void toSpecialUrl(String mUrl, SettingConfigBean bean) {

        // A key match takes priority over any URL: "wallet" and "replenish" open their screens
        // even when the URL is empty.
        if (bean != null && bean.getKey() != null && bean.getKey().equals("wallet")) {
            IntentControl.toMyWalletActivity((Activity) mContext);
        } else if (bean != null && bean.getKey() != null && bean.getKey().equals("replenish")) {
            mContext.startActivity(new Intent(mContext, QuickReplenishActivity.class));
        } else {
            // Anything that is not an http or https URL is dropped without feedback.
            if (TextUtils.isEmpty(mUrl) || !URLUtil.isNetworkUrl(mUrl)) {
                return;
            }
            // The cast needs an Activity context; any other Context throws ClassCastException.
            Activity mActivity = (Activity) mContext;
            // Order matters. A URL that OriginalPageConfigs recognises is handled natively even if
            // it contains "replenish", "storeanalyze" or "member_asset.html". Only after that do
            // those substrings choose WebViewActivity, whose last flag is false only for
            // member_asset.html. For example, an https URL ending in member_asset.html that is not
            // an original page opens WebViewActivity with that flag false.
            if (OriginalPageConfigs.isOriginalPage(mUrl)) {// 原生页面
                // 页面索引 5 跳转登录页
                if (5 == OriginalPageConfigs.getOriginalPageIndex(mUrl)) {
                    // The hosting activity is finished after login starts, so it is removed from
                    // the back stack.
                    if (mActivity != null) {
                        IntentControl.toLoginAc(mActivity);
                        mActivity.finish();
                    }
                } else {// 跳到其它原生页面。。。
                    // Every other original-page index is passed to HomeActivity as a menu
                    // position.
                    switchMenuItem(OriginalPageConfigs.getOriginalPageIndex(mUrl));
                }
            } else if (mUrl.contains("replenish") || mUrl.contains("storeanalyze") || mUrl.contains("member_asset.html")) {
                ((Activity) mContext).startActivity(WebViewActivity.createIntent(mActivity, mUrl, null, true, !mUrl.contains("member_asset.html")));
            } else {// H5
                // Every other network URL goes to the generic H5 screen.
                IntentControl.toH5Activity((Activity) mContext, mUrl);
            }
        }

    }

    /*
     * @param id 菜单项索引
     */
    public void switchMenuItem(int id) {

        // The cast throws ClassCastException unless the context is a HomeActivity; the null check
        // covers only a null context.
        HomeActivity mHomeActivity = (HomeActivity) mContext;
        if (mHomeActivity != null) {
            mHomeActivity.switchMenuItem(id);
        }
    }

    public void initsData() {
        // A null bean leaves every section as the layout inflated it.
        if (configBean != null) {
            if (configBean.isTitle_display()) {
                // The title row shows when its flag is set. Its title and hint texts are each
                // hidden when empty.
                rlStyle1.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty((configBean.getTitle()))) {
                    tvTitle.setVisibility(View.VISIBLE);
                    tvTitle.setText(configBean.getTitle());
                } else {
                    tvTitle.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(configBean.getHint())) {
                    tvHint.setVisibility(View.VISIBLE);
                    tvHint.setText(configBean.getHint());
                } else {
                    tvHint.setVisibility(GONE);
                }
            } else {
                rlStyle1.setVisibility(GONE);
            }

            if (configBean.isNotice_display()) {
                lineStyle2.setVisibility(VISIBLE);
                // Colors are applied only when present; otherwise the layout's colors remain.
                if (!TextUtils.isEmpty(configBean.getNotice_bg_color()))
                    lineStyle2.setBackgroundColor(Color.parseColor(configBean.getNotice_bg_color()));

                if (!TextUtils.isEmpty(configBean.getNotice_text())) {
                    tvNotice.setText(configBean.getNotice_text());
                    if (!TextUtils.isEmpty(configBean.getNotice_text_color()))
                        tvNotice.setTextColor(Color.parseColor(configBean.getNotice_text_color()));
                    tvNotice.setVisibility(VISIBLE);
                } else {
                    tvNotice.setVisibility(GONE);
                }

                if (!TextUtils.isEmpty(configBean.getNotice_link_text())) {
                    tvNoticeLinkText.setText(configBean.getNotice_link_text());
                    if (!TextUtils.isEmpty(configBean.getNotice_link_text_color()))
                        tvNoticeLinkText.setTextColor(Color.parseColor(configBean.getNotice_link_text_color()));
                    tvNoticeLinkText.setVisibility(VISIBLE);
                } else {
                    tvNoticeLinkText.setVisibility(View.GONE);
                }
            } else {
                lineStyle2.setVisibility(GONE);
            }

            // Needs both the flag and a non-empty URL. The section becomes visible before loading,
            // and any exception from Glide is discarded, so the section can stay visible with no
            // image.
            if (configBean.isBanner_display() && !TextUtils.isEmpty(configBean.getBanner_url())) {
                try {
                    lineStyle3.setVisibility(VISIBLE);
                    Glide.with(ivBanner.getContext()).load(configBean.getBanner_url()).into(ivBanner);
                } catch (Exception e) {
                }
            } else {
                lineStyle3.setVisibility(GONE);
            }

            // The divider follows title_line, which is true unless the data turns it off.
            if (configBean.isTitle_line()) {
                lineLine.setVisibility(VISIBLE);
            } else {
                lineLine.setVisibility(GONE);
            }
        }
    }
}
