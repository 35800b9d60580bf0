/*
 * Full-screen popup menu for jumping to main sections from any activity. The constructor inflates
 * pop_navigate, registers the popup as click listener for each menu row and two surrounding areas,
 * and keeps the two badge views. Home, quick list, category and cart go through toHome with tab
 * indexes 0–3; search and messages start their own activities. Every click ends by dismissing the
 * popup. Each menu action logs an analytics event: fixed names from QuickReplenishActivity,
 * otherwise the title plus the clicked view's tag.
 */
package com.transsion.shopnc.env.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.member.QuickReplenishActivity;
import com.transsion.shopnc.message.MessageListActivity;

import zuo.biao.library.util.StringUtil;

public class GXNavigationPopwindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Activity mActivity;
    private View[] ivNotices;
    /**
     * Null until setTitle. onClick fills it with a default on the first click.
     */
    private String title = null;

    public GXNavigationPopwindow(Activity context) {
        super(context);
        mActivity = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_navigate, null);
        findAllViews(contentView);

        setContentView(contentView);// 设置View
        // 设置弹出窗口的宽高
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体外部可点击
        ColorDrawable dw = new ColorDrawable();
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true);
    }

    private View findView(@IdRes int id) {
        return contentView.findViewById(id);
    }

    private void findAllViews(View rootView) {
        findView(R.id.line_pop_home).setOnClickListener(this);
        findView(R.id.line_pop_search).setOnClickListener(this);
        findView(R.id.line_pop_quicklist).setOnClickListener(this);
        findView(R.id.line_pop_category).setOnClickListener(this);
        findView(R.id.line_pop_message).setOnClickListener(this);
        findView(R.id.line_pop_cart).setOnClickListener(this);
        // The two outer areas fall through to the default branch, so tapping them only dismisses.
        findView(R.id.ll_left).setOnClickListener(this);
        findView(R.id.ll_bottom).setOnClickListener(this);
        // Index 0 is the cart badge and index 1 the message badge, the order showPopItem relies
        // on.
        ivNotices = new View[]{rootView.findViewById(R.id.iv_pop_rccart), rootView.findViewById(R.id.iv_pop_rcmessage)};
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (StringUtil.isEmpty(title)) {
            // Opened from HomeActivity, the default title becomes "HomeActivity". With no activity
            // it becomes "PopMenu".
            title = mActivity != null ? mActivity.getClass().getSimpleName() : "PopMenu";
        }
        switch (v.getId()) {
            case R.id.line_pop_home:
                this.toHome(0,v);
                break;
            case R.id.line_pop_search:
                String sourceFromTag = mActivity.getClass().getName();
                // Keeps the text after the last dot, so "a.b.QuickReplenishActivity" becomes
                // "QuickReplenishActivity". A name with no dot is kept whole, since lastIndexOf
                // gives -1.
                sourceFromTag = sourceFromTag.substring(sourceFromTag.lastIndexOf(".") + 1, sourceFromTag.length());
                IntentControl.toSearchActivity(mActivity, sourceFromTag);
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Search");
                }else{
                    // The view's tag is cast to String, so a tag of another type throws here.
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case R.id.line_pop_quicklist:
                this.toHome(1,v);
                break;
            case R.id.line_pop_category:
                this.toHome(2,v);
                break;
            case R.id.line_pop_cart:
                this.toHome(3,v);
                break;
            case R.id.line_pop_message:
                // When already on the message list, it is not opened again, but the click is still
                // logged.
                if (!(mActivity instanceof MessageListActivity)) {
                    mActivity.startActivity(MessageListActivity.createIntent(mActivity));
                }
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Message");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case R.id.ll_left:
            case R.id.ll_bottom:
            default:
                break;
        }
        this.dismiss();
    }

    /**
     * Outside HomeActivity it finishes the other activities, opens home on the given tab and
     * finishes the current one. Inside HomeActivity it only switches tab. The analytics switch
     * then logs by index.
     */
    private void toHome(int menuIndex,View v) {
        if (!(mActivity instanceof HomeActivity)) {
            ShopApplicationLike.getInstance().finishAllActivityExcept(mActivity, false);
            IntentControl.toHomeWithItem(mActivity, menuIndex);
            mActivity.finish();
        } else {
            ((HomeActivity) mActivity).switchMenuItem(menuIndex);
        }
        switch (menuIndex){
            case 0:
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Home");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case 1:
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Quick List");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case 2:
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Categories");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case 3:
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Cart");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
            case 4:
                if (mActivity instanceof QuickReplenishActivity){
                    StatisticsUtil.event("Quick Replenishment","Click","Quick Replenishment_PopMenu_Member");
                }else{
                    StatisticsUtil.clickEvent(title, (String) v.getTag());
                }
                break;
        }
    }

    /**
     * A single boolean resolves to this overload rather than the varargs one, and it affects only
     * the cart badge at index 0.
     */
    public void showPopItems(boolean notices) {
        this.showPopItem(notices, 0);
    }

    public void showPopItem(boolean notice, int index) {
        // index must be 0 or 1, or the array access throws.
        ivNotices[index].setVisibility(notice ? View.VISIBLE : View.GONE);
    }

    /**
     * A null array hides both badges, and extra values are ignored. Fewer values leave the
     * remaining badges as they were, so (true) alone touches only index 0.
     */
    public void showPopItems(boolean... notices) {
        if (notices == null) {
            notices = new boolean[ivNotices.length];
        }
        // count is the smaller of the two lengths, so (true, false, true) updates only indexes 0
        // and 1.
        int count = notices.length <= ivNotices.length ? notices.length : ivNotices.length;
        for (int i = 0; i < count; i++) {
            this.showPopItem(notices[i], i);
        }
    }
}
