/*
 * Shows a paged list of wallet deduction records, with the rlWalletError layout in place of the
 * list when there are none. The list refreshes on creation and on every resume, and getListAsync
 * requests pages of ten. onHttpResponse unwraps the "datas" object, sets isHaveMore from
 * "hasmore", switches between the list and the empty view, and hands the "frozen_record_list" text
 * to the base class. parseArray turns such text into JSONObject rows, and setList shows them.
 * onStopRefresh stamps the refresh header with the current time.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.WalletDeductRecordAdapter;
import com.transsion.shopnc.env.bases.BaseHttpListActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.Date;
import java.util.List;

import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class WalletDeductRecordctivity extends BaseHttpListActivity<JSONObject,ListView,WalletDeductRecordAdapter> {
    public static final String TAG = "WalletDeductRecordctivity";

    @BindView(R.id.rlWalletError)
    RelativeLayout rlWalletError;
    private ClassicsHeader2 classicsHeader2;

    public static Intent createIntent(Context context){
        return new Intent(context,WalletDeductRecordctivity.class);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_deduct_record);
        ButterKnife.bind(this);
        initView();
        initData();
        initEvent();
        // onResume also calls autoRefresh, so the first opening of the screen calls it twice.
        srlBaseHttpList.autoRefresh();
    }
    @Override
    protected void onResume() {
        super.onResume();
        srlBaseHttpList.autoRefresh();
    }

    @Override
    public void initView() {
        super.initView();
        // The custom header replaces the list's refresh header and starts with the current time as
        // its last update.
        classicsHeader2 = new ClassicsHeader2(getActivity());
        classicsHeader2.setUpdateTime(new Date());
        srlBaseHttpList.setRefreshHeader(classicsHeader2);
    }

    @Override
    public void setList(final List<JSONObject> list) {
        setList(new AdapterCallBack<WalletDeductRecordAdapter>() {

            @Override
            public WalletDeductRecordAdapter createAdapter() {
                return new WalletDeductRecordAdapter(context);
            }

            @Override
            public void refreshAdapter() {
                adapter.refresh(list);
                // After each refresh the view is chosen from the parsed rows: a non-empty adapter
                // shows the list, an empty one shows rlWalletError.
                if(adapter.getCount() > 0){
                    rlWalletError.setVisibility(View.GONE);
                    srlBaseHttpList.setVisibility(View.VISIBLE);
                }else {
                    rlWalletError.setVisibility(View.VISIBLE);
                    srlBaseHttpList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void getListAsync(int page) {
        // Asks for 10 rows per page; the third argument is the negated page number, for instance
        // -2 for page 2.
        HttpManager.walletDeductRecordList(10, page, -page, this);
    }

    @Override
    public List<JSONObject> parseArray(String json) {
        return JSON.parseArray(json, JSONObject.class);
    }

    @Override
    public synchronized void onLoadSucceed(int page, List<JSONObject> newList) {
        super.onLoadSucceed(page, newList);
    }

    @Override
    public void initEvent() {
        super.initEvent();
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {

        try {
            JSONObject result = JSON.parseObject(resultJson);
            final JSONObject data = JSON.nullToEmpty(result == null ? null : result.getJSONObject("datas"));

            // fastjson's getBooleanValue gives false when "hasmore" is missing, so a missing key
            // counts as no more pages.
            isHaveMore = data.getBooleanValue("hasmore");
            runUiThread(new Runnable() {
                @Override
                public void run() {
                    // This early check only looks at whether the raw list text is empty;
                    // refreshAdapter decides again from the parsed rows.
                    if (StringUtil.isEmpty(data.getString("frozen_record_list"))) {
                        rlWalletError.setVisibility(View.VISIBLE);
                        srlBaseHttpList.setVisibility(View.GONE);
                    } else {
                        rlWalletError.setVisibility(View.GONE);
                        srlBaseHttpList.setVisibility(View.VISIBLE);
                    }
                }
            });

            super.onHttpResponse(requestCode, data != null ? data.getString("frozen_record_list") : null, e);
        } catch (Exception e1) {
            Log.d(TAG, "onHttpResponse  } catch (Exception e1) {\n" + e1.getMessage());
            // On any failure while reading the response, the base class gets null text and the
            // caught exception instead.
            super.onHttpResponse(requestCode, null, e1);
        }
    }

    @Override
    public void onStopRefresh() {
        super.onStopRefresh();
        // The header update is posted to the UI thread through runUiThread.
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if(classicsHeader2 != null)
                {
                    classicsHeader2.setUpdateTime(new Date());
                }
            }
        });
    }
}
