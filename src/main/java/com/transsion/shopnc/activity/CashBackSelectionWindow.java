/*
 * Shows a bottom window that lists JSON objects passed in as a single JSON string extra, and
 * returns the tapped item to the caller as an activity result. createIntent serializes the list
 * and onCreate parses it back. onCreate then runs initView, initData and initEvent in that order:
 * initData needs the ListView found in initView, and initEvent needs the adapter made in initData.
 * A tap builds a result intent from the title text, the row and the item's JSON, then finishes.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CashBackSelectionAdapter;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.base.BaseBottomWindow;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

public class CashBackSelectionWindow extends BaseBottomWindow implements AdapterView.OnItemClickListener {
    private static final String TAG = "CashBackSelectionWindow";

    public static final String INTENT_LIST = "INTENT_LIST";
    private String title;

    /**
     * The list is sent as one JSON string under INTENT_LIST and parsed back in onCreate.
     */
    public static Intent createIntent(Context context, List<JSONObject> list) {
        return new Intent(context, CashBackSelectionWindow.class)
                .putExtra(INTENT_LIST, JSON.toJSONString(list));
    }

    private ListView lvCashBackSelection;
    private CashBackSelectionAdapter adapter;
    private List<JSONObject> list;
    private ArrayList<Integer> idList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.window_cash_back_selection);
        // The list must be parsed before initData, which hands it to the adapter.
        list = JSON.parseArray(getIntent().getStringExtra(INTENT_LIST), JSONObject.class);
        initView();
        initData();
        initEvent();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initView() {
        super.initView();
        lvCashBackSelection = (ListView) findView(R.id.lvCashBackSelection);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initData() {
        super.initData();
        intent = getIntent();
        title = intent.getStringExtra("INTENT_TITLE");
        // An empty or missing title hides the title view but keeps its space, because it is set to
        // INVISIBLE rather than GONE.
        if (StringUtil.isEmpty(title)) {
            tvBaseTitle.setVisibility(View.INVISIBLE);
        } else {
            tvBaseTitle.setVisibility(View.VISIBLE);
            tvBaseTitle.setText(StringUtil.getCurrentString());
        }

        adapter = new CashBackSelectionAdapter(this);
        lvCashBackSelection.setAdapter(adapter);
        adapter.refresh(list);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void initEvent() {
        super.initEvent();
        // The same listener is registered on both the adapter and the ListView.
        adapter.setOnItemClickListener(this);
        lvCashBackSelection.setOnItemClickListener(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this,parent, view, position, id);
        // RESULT_ITEM_ID starts as the row position; for example, tapping the third row returns 2
        // along with that row's object as JSON.
        intent = new Intent()
                .putExtra("RESULT_TITLE", StringUtil.trim(tvBaseTitle))
                .putExtra("RESULT_ITEM_ID", position)
                .putExtra("RESULT_DATA", JSON.toJSONString(list.get(position)))
                ;

        //有id列表时传递对应的id值
        if (idList != null && idList.size() > position) {
            intent.putExtra("RESULT_ITEM_ID", idList.get(position));
        }

        // The caller receives RESULT_OK and this intent once the window finishes.
        setResult(RESULT_OK, intent);
        finish();
    }

}
