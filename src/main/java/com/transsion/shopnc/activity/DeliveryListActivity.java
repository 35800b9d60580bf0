/*
 * Lists the deliveries of one order and lets each row confirm receipt. onCreate reads the order id
 * and starts an automatic refresh, and getListAsync sends the request for each page.
 * onHttpResponse unwraps the "datas" envelope, sets isHaveMore and passes the raw "list" string to
 * the base handler. A row click confirms that row's rec_id under HTTP_CONFIRM, and a successful
 * confirm reloads the whole list. A RESULT_OK for REQUEST_DELIVERY also reloads it, after a short
 * delay.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.DeliveryAdapter;
import com.transsion.shopnc.env.bases.BaseHttpListActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.DeliveryView;

import java.util.List;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * Delivery list Page
 */
public class DeliveryListActivity extends BaseHttpListActivity<JSONObject, ListView, DeliveryAdapter> {
	public static final int REQUEST_DELIVERY = 1;

	/**
	 * List pages are sent with request code -page (page 0 gives 0, page 2 gives -2), so codes at
	 * or below zero mean list replies and 1 means a confirmation.
	 */
	private static final int HTTP_CONFIRM = 1;

	public static Intent createIntent(Context context, String orderId) {
		return new Intent(context, DeliveryListActivity.class).putExtra(INTENT_ORDER_ID, orderId);
	}

	public static final String TAG = "DeliveryActivity";
	public static final String INTENT_ORDER_ID = "INTENT_ORDER_ID";

	//data
	String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_list_activity);

		orderId = getIntent().getStringExtra(INTENT_ORDER_ID);

		initView();
		initData();
		initEvent();
		// Starts the first page load as soon as the views are ready.
		srlBaseHttpList.autoRefresh();
	}

	@Override
	public void initView() {
		super.initView();
	}

	@Override
	public void setList(final List<JSONObject> list) {
		setList(new AdapterCallBack<DeliveryAdapter>() {
			@Override
			public DeliveryAdapter createAdapter() {
				adapter = new DeliveryAdapter(context);
				adapter.setOnViewClickListener(new BaseViewHolder.OnViewClickListener() {
					@Override
					public void onViewClick(@NonNull BaseViewHolder viewHolder, @NonNull View v) {
						// Confirms receipt for the clicked row's rec_id; the reply returns through
						// onHttpResponse as HTTP_CONFIRM.
						HttpManager.orderDeliveryReceive((((DeliveryView)viewHolder).getData()).getString("rec_id"), HTTP_CONFIRM, DeliveryListActivity.this);
					}
				});
				return adapter;
			}

			@Override
			public void refreshAdapter() {
				// Refreshes the adapter with the list given to this setList call.
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void showShortToast(final String string) {
		// Posted to the UI thread because it is called from the HTTP callback.
		runUiThread(new Runnable() {
			@Override
			public void run() {
				GXToast.showToast(context,string);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void getListAsync(int page) {
		HttpManager.orderDelivery(orderId, -page,DeliveryListActivity.this);
	}

	@Override
	public List<JSONObject> parseArray(String json) {
		return JSON.parseArray(json, JSONObject.class);
	}

	@Override
	public void initEvent() {
		super.initEvent();
	}


	@Override
	public void onHttpResponse(final int requestCode, String resultJson, Exception e) {
		JSONObject object = JSON.nullToEmpty(JSON.parseObject(resultJson));
		JSONObject data = JSON.nullToEmpty(object.getJSONObject("datas"));
		final String error = data.getString("error");
		// Any code at or below zero is a list page (see getListAsync).
		if (requestCode <= 0) {
			if (!StringUtil.isEmpty(error)) {
				showShortToast(error);
			} else {
				JSONArray list = JSON.nullToEmpty(data.getJSONArray("list"));
				// An empty or missing page marks the end of paging.
				isHaveMore = !list.isEmpty();
				//super.onHttpResponse处理
				super.onHttpResponse(requestCode, data.getString("list"), e);
			}
		} else if (requestCode == HTTP_CONFIRM) {
			if (data.getBooleanValue("success")) {
				runUiThread(new Runnable() {
					@Override
					public void run() {
						showShortToast(getResources().getString(R.string.send_succeed));
						//刷新新列表获取更新的状态
						srlBaseHttpList.autoRefresh();
					}
				});
			} else {
				// A transport exception takes precedence over the server's "error" text.
				showShortToast(e != null ? (StringUtil.isEmpty(e.getMessage()) ? e.toString() : e.getMessage()) : error);
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case REQUEST_DELIVERY:
					//refresh the list after a short delay
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							if (DeliveryListActivity.this.isAlive()) {
								srlBaseHttpList.autoRefresh();
							}

						}
					},200);
					break;
				default:
					break;
			}
		}

	}
}
