/*
 * Shows a read-only bottom window that lists cashback entries passed in as a JSON string extra,
 * with an optional total-count line and buy button. onCreate parses the list and reads the count
 * and colour flags before it runs initView, initData and initEvent; initData copies those flags
 * onto the adapter before the first refresh. The title, total and currency come from further
 * extras read in initData. No item events are registered and no result is returned.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CashBackWindowAdapter;

import java.util.List;

import zuo.biao.library.base.BaseBottomWindow;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

public class CashBackWindow extends BaseBottomWindow {
    private static final String TAG = "CashBackWindow";

    public static final String INTENT_LIST = "INTENT_LIST";
    public static final String INTENT_SHOW_COUNT = "INTENT_SHOW_COUNT";
    public static final String INTENT_SHOW_BUTTON = "INTENT_SHOW_BUTTON";
    public static final String INTENT_SHOW_COLOR = "INTENT_SHOW_COLOR";

    private String title;

    public static Intent createIntent(Context context, List<JSONObject> list) {
        return createIntent(context, JSON.toJSONString(list));
    }

    /**
     * Lets callers pass a list that is already serialized; the other overload serializes first and
     * delegates here.
     */
    public static Intent createIntent(Context context, String list) {
        return new Intent(context, CashBackWindow.class)
                .putExtra(INTENT_LIST, list);
    }


    private ListView lvCashBack;
    private TextView tvBottomMenuTotal;

    private CashBackWindowAdapter adapter;
    private List<JSONObject> list;

    private boolean showCount;
    private boolean finished;
    private int total;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cash_back_window);
        list = JSON.parseArray(getIntent().getStringExtra(INTENT_LIST), JSONObject.class);
        showCount = getIntent().getBooleanExtra(INTENT_SHOW_COUNT, false);
        // The INTENT_SHOW_COLOR extra is stored as finished and later copied to the adapter; it
        // defaults to false.
        finished = getIntent().getBooleanExtra(INTENT_SHOW_COLOR, false);
        initView();
        initData();
        initEvent();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        super.initView();
        lvCashBack = (ListView) findView(R.id.lvCashBack);
        tvBottomMenuTotal = (TextView) findView(R.id.tvBottomMenuTotal);
        // The buy button is shown only when INTENT_SHOW_BUTTON is true; a missing extra hides it.
        findView(R.id.tvCashBackBuy).setVisibility(getIntent().getBooleanExtra(INTENT_SHOW_BUTTON, false) ? View.VISIBLE : View.GONE);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        title = intent.getStringExtra("INTENT_TITLE");
        // A missing total defaults to 0.
        total = intent.getIntExtra("INTENT_TOTAL", 0);
        String currency =intent.getStringExtra("INTENT_CURRENCY");
        if (StringUtil.isEmpty(title)) {
            tvBaseTitle.setVisibility(View.INVISIBLE);
        } else {
            tvBaseTitle.setVisibility(View.VISIBLE);
            tvBaseTitle.setText(StringUtil.getCurrentString());
        }
        if (showCount) {
            tvBottomMenuTotal.setVisibility(View.VISIBLE);
            // For example, a total of 5 gives an opening bracket, the localized Total label, ":5
            // ", the localized pcs label and a closing bracket.
            tvBottomMenuTotal.setText("(" + getString(R.string.Total) + ":" + total + " " + getString(R.string.pcs) + ")");
        } else {
            tvBottomMenuTotal.setVisibility(View.GONE);
        }
        // The currency extra may be null; it is passed to the adapter unchanged.
        adapter = new CashBackWindowAdapter(this,currency);
        lvCashBack.setAdapter(adapter);
        // The flags are set before refresh, so the rows bound by that refresh already see them.
        adapter.showCount = showCount;
        adapter.finished = finished;
        adapter.refresh(list);

    }

    @SuppressWarnings("unchecked")
    @Override
    public void initEvent() {
        // Adds no listeners, so rows here do not respond to taps.
        super.initEvent();
    }
}
