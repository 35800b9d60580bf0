/*
 * Shows a list of coupon JSON objects in a bottom-sheet style activity that slides in and out.
 * onCreate runs initView, initData, initEvent and onRefresh in that order. initData loads the list
 * cached under TAG, and getListAsync hands that same list to onLoadSucceed. setList builds the
 * adapter, and after each refresh a posted runnable shrinks the ListView and its background to fit
 * the rows when the list is shorter than its laid-out height. finish plays an exit animation and
 * defers the real finish by 200 ms through exitHandler, ignoring repeated calls.
 */
package com.transsion.shopnc.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.HomeCouponAdapter;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.List;

import zuo.biao.library.base.BaseListActivity;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.manager.CacheManager;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;

/**
 * 底部弹出框
 *
 */
public class HomeCouponWindow extends BaseListActivity<JSONObject, ListView, HomeCouponAdapter> {
    public static final String TAG = "HomeCouponWindow";

    /**
     * The title travels in the "INTENT_TITLE" extra.
     */
    public static Intent createIntent(Context context, String title) {
        return new Intent(context, HomeCouponWindow.class).putExtra("INTENT_TITLE", title);
    }

    public static final String CATEGORY = "Coupon Popup";


    //UI显示区(在baseView显示前必须实例化,可在initView方法中findView)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    private View vBaseBottomWindowRoot;
    private View vBaseBottomWindowContent;
    private View rlHomeCouponBackground;
    private View rlHomeCouponViewTop;

    //UI显示区(在baseView显示前必须实例化,可在initView方法中findView)>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_coupon_window);
        initView();
        initData();
        initEvent();
        onRefresh();
    }


    //UI显示区(必须有,但可以内容为空)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void initView() {//必须调用
        super.initView();
        autoSetTitle();

        // Both transitions are the null animation, so the only visible motion is the slide on
        // vBaseBottomWindowContent.
        exitAnim = R.anim.null_anim;//activity.finish后,才会执行
        enterAnim = R.anim.null_anim;//在activity显示前就执行
        vBaseBottomWindowRoot = findView(R.id.vBaseBottomWindowRoot);
        vBaseBottomWindowContent = findView(R.id.vBaseBottomWindowContent);
        rlHomeCouponBackground = findView(R.id.rlHomeCouponBackground);
        rlHomeCouponViewTop = findView(R.id.rlHomeCouponViewTop);
        vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_enter));
    }

    /**
     * Filled from the cache in initData and replaced by each setList call; refreshAdapter reads
     * this field.
     */
    private List<JSONObject> list;

    @Override
    public void setList(List<JSONObject> list) {//给适配器添加对应的数据列表,并刷新界面
        this.list = list;
        setList(new AdapterCallBack<HomeCouponAdapter>() {
            @Override
            public HomeCouponAdapter createAdapter() {//必须重写
                return new HomeCouponAdapter(context);
            }

            @Override
            public void refreshAdapter() {//必须重写
                adapter.refresh(list);
                ((ListView) lvBaseList).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may be gone by the time the runnable runs; resizing then is
                        // skipped.
                        if (isAlive() == false) {
                            return;
                        }
                        // The first row's height stands in for every row, or dp_58 if no row
                        // exists yet.
                        final View fi = ((ListView) lvBaseList).getChildCount() <= 0 ? null : ((ListView) lvBaseList).getChildAt(0);
                        final float f = adapter.getCount();
                        final float f1 = fi == null ? getResources().getDimension(R.dimen.dp_58) : fi.getHeight();
                        // Example: 3 rows of 100 px with a 2 px divider give (2 + 100) * 3 = 306
                        // px.
                        final int maxHeight = (int) ((((ListView) lvBaseList).getDividerHeight() + f1) * f);
                        // The list only ever shrinks to fit; a list shorter than its content is
                        // left as is.
                        if (((ListView) lvBaseList).getHeight() > maxHeight) {
                            ViewGroup.LayoutParams lp = ((ListView) lvBaseList).getLayoutParams();
                            lp.height = maxHeight;
                            ((ListView) lvBaseList).setLayoutParams(lp);
                            ViewGroup.LayoutParams lp2 = rlHomeCouponBackground.getLayoutParams();
                            // The background is resized to the top bar plus the list plus dp_18,
                            // so it hugs the shortened list.
                            lp2.height = (int) (rlHomeCouponViewTop.getHeight() + maxHeight + getResources().getDimension(R.dimen.dp_18));
                            rlHomeCouponBackground.setLayoutParams(lp2);
                            rlHomeCouponBackground.invalidate();
                            ((ListView) lvBaseList).invalidate();
                        }
                    }
                }, 0);
            }
        });
    }


    //UI显示区(必须有,但可以内容为空)>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>








    //Data数据区(必须有,但可以内容为空)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void initData() {//必须调用
        super.initData();

        // Reads every cached object stored under the TAG key; nothing is fetched from the network.
        this.list = CacheManager.getInstance().getAllList(JSONObject.class, TAG);
    }

    @Override
    public void getListAsync(int page) {//最好重写,用框架实现的缓存机制
        // The page number is passed through unchanged with the list cached in initData.
        onLoadSucceed(page, list);
    }

    public List<JSONObject> parseArray(String json) {//数组解析方式
        return JSON.parseArray(json, JSONObject.class);
    }



    //Data数据区(必须有,但可以内容为空)>>>>>>>>>>>>>>>>>>>>>>>>>>>>>








    //Event事件区(必须有,但可以内容为空)<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

    @Override
    public void initEvent() {
        super.initEvent();

    }


    @Override
    public void onReturnClick(View v) {
        super.onReturnClick(v);
        StatisticsUtil.clickEvent(CATEGORY, CATEGORY + "_Close");
    }

    /**
     * Calls super.finish directly, because the overridden finish returns early once isExit is
     * true.
     */
    @SuppressLint("HandlerLeak")
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            HomeCouponWindow.super.finish();
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        }
    };

    /**
     * Set on the first finish call and never reset, so the exit sequence runs only once.
     */
    private boolean isExit = false;

    @Override
    public void finish() {
        Log.d(TAG, "finish >>> isExit = " + isExit);
        if(isExit) {
            //is exiting
            return ;
        }
        isExit = true;
        // The content slides out and is hidden, and the activity really finishes when the message
        // sent 200 ms later is handled.
        vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_exit));
        vBaseBottomWindowContent.setVisibility(View.GONE);
        exitHandler.sendEmptyMessageDelayed(0, 200);
    }

    //Event事件区(必须有,但可以内容为空)>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>


}
