/*
 * Shows the wallet screen. A header describes the current cashback promotion and the list below
 * shows its goods, or its rules when the promotion is of the step type. onCreate builds the views,
 * shows an empty header through setContent(null) and starts a refresh. getListAsync fetches the
 * list for the current promotion id together with a badge count. onHttpResponse routes request
 * code 1000 to the deduction-record badge and every other code to the list path, which sets
 * currency, rule_total, the promotion choices and the header data. Picking another promotion in
 * CashBackSelectionWindow returns its JSON, which replaces the header content and triggers a
 * reload.
 */
package com.transsion.shopnc.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CashBackAdapter;
import com.transsion.shopnc.env.bases.BaseHttpListActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.history.activity.HistoryListActivity;
import com.transsion.shopnc.widget.ClassicsHeader2;
import com.transsion.shopnc.widget.WalletHeaderNewView;

import java.util.Date;
import java.util.List;

import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;

/**
 * 钱包
 *
 */
public class WalletActivity extends BaseHttpListActivity<JSONObject, ListView, CashBackAdapter> {
	public static final String TAG = "WalletActivity";

	public static Intent createIntent(Context context) {
		return new Intent(context, WalletActivity.class);
	}

	/**
	 * Promotion id taken from the header data. It is null until content with promotion_id arrives,
	 * and it is sent with list requests and the balance-detail link.
	 */
	private Long id = null;
	private Integer state = null;
	/**
	 * True when promotion_type is 6. It chooses the adapter mode and whether the list is read from
	 * rule_info or from cashback_goods_list.
	 */
	private boolean isStep = false;
	private String currency;
	/**
	 * Total from the last list reply, used to number rows in onLoadSucceed.
	 */
	private int rule_total;
	private List<JSONObject> selectionList;

	private ClassicsHeader2 classicsHeader2;

	private WalletHeaderNewView walletHeaderView;
	private JSONObject data;
	private TextView tvWalletRedHot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_wallet);

		initView();
		initData();
		initEvent();

		setContent(null);

		srlBaseHttpList.autoRefresh();
	}

	@Override
	public void initView() {
		super.initView();

		classicsHeader2 = new ClassicsHeader2(getActivity());
		classicsHeader2.setUpdateTime(new Date());
		srlBaseHttpList.setRefreshHeader(classicsHeader2);

		walletHeaderView = new WalletHeaderNewView(context);
		lvBaseList.addHeaderView(walletHeaderView.createView());
		walletHeaderView.bindView(null);

		walletHeaderView.tvWalletHeaderViewBalance.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				MyWalletDetailActivity.getMyWalletDetailActivity(WalletActivity.this, id + "");
			}
		});
		findViewById(R.id.rlWalletDeductRecord, new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				startActivity(WalletDeductRecordctivity.createIntent(WalletActivity.this));
			}
		});
		tvWalletRedHot = (TextView) findViewById(R.id.tvWalletDeductRecordIndicator);
	}

	@Override
	protected void onResume() {
		super.onResume();
		HttpManager.walletRedHot(1000,this);
	}

	/**
	 * Request code of the badge request. List requests use -page as their code, which keeps them
	 * apart in onHttpResponse.
	 */
	private static final int MSG_REQUEST_SUCCESS = 1000;



	/**
	 * Records id, state and isStep from the data, with null treated as an empty object, then
	 * rebinds the header on the UI thread. The header's previous isStep is compared first, because
	 * a change of type drops the adapter so that the next setList builds one in the new mode.
	 */
	private void setContent(JSONObject data_) {
		data = JSON.nullToEmpty(data_);
		id = data.getLong("promotion_id");
		state = data.getIntValue("state");
		isStep = data.getIntValue("promotion_type") == 6;

		runUiThread(new Runnable() {
			@Override
			public void run() {
				if (walletHeaderView.isStep != isStep) {//type改变才重刷适配器
					adapter = null;
				}

				walletHeaderView.isStep = isStep;
				walletHeaderView.currency = currency;
				walletHeaderView.bindView(data);
			}
		});
	}

	@Override
	public void setList(final List<JSONObject> list) {
		setList(new AdapterCallBack<CashBackAdapter>() {
			@Override
			public CashBackAdapter createAdapter() {//返回自定义的CashBackAdapter
				return new CashBackAdapter(context, isStep);
			}

			@Override
			public void refreshAdapter() {
				walletHeaderView.tvWalletHeaderViewEmpty.setVisibility(selectionList == null || selectionList.isEmpty() ? View.VISIBLE : View.GONE);
				walletHeaderView.llWalletHeaderViewContent.setVisibility(selectionList == null || selectionList.isEmpty() ? View.GONE : View.VISIBLE);
				((CashBackAdapter) adapter).refresh(list);

				if (isStep == false) {
					// Only the goods mode shows a product count, taken from the adapter after the
					// refresh.
					walletHeaderView.tvWalletHeaderViewProduct.setText(getString(R.string.Product) + "(" + adapter.getCount() + ")");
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
		// The 3 matches the page step used in the rank formula in onLoadSucceed. The badge request
		// is sent again with each page.
		HttpManager.cashbackList(id, 3, page, -page, this);

		HttpManager.walletRedHot(1000,this);
	}

	@Override
	public List<JSONObject> parseArray(String json) {
		return JSON.parseArray(json, JSONObject.class);
	}

	@Override
	public synchronized void onLoadSucceed(int page, List<JSONObject> newList) {
		if (newList != null) {
			//填充<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
			for (int i = 0; i < newList.size(); i++) {
				JSONObject o = newList.get(i);
				if (o != null) {
					o.put("currency", currency);
					o.put("rank", rule_total - (page - 1) * 3 - i);
					o.put("promotion_id", id);
					o.put("state", state);
				}
			}
			//填充>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		}
		super.onLoadSucceed(page, newList);
	}


	@Override
	public void initEvent() {
		super.initEvent();

		walletHeaderView.btnWalletHeaderViewSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				toActivity(CashBackSelectionWindow.createIntent(context, selectionList), CASH_BACK_SELECTION, false);
			}
		});
		// A long press behaves like a tap, opening the promotion selection.
		walletHeaderView.btnWalletHeaderViewSelect.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				v.performClick();
				return true;
			}
		});
	}

	@Override
	public void onForwardClick(View v) {
		HistoryListActivity.startActivity(this);
	}

	@Override
	public void onHttpResponse(final int requestCode, String resultJson, Exception e) {
		try {
			JSONObject result = JSON.parseObject(resultJson);
			JSONObject data = JSON.nullToEmpty(result == null ? null : result.getJSONObject("datas"));
			if(requestCode == MSG_REQUEST_SUCCESS) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						int frozen_count = data.getIntValue("frozen_count");
						if(frozen_count > 0) {
							tvWalletRedHot.setVisibility(View.VISIBLE);
							tvWalletRedHot.setText(frozen_count > 99 ? "99+" : frozen_count + "");
						}else {
							tvWalletRedHot.setVisibility(View.GONE);
						}
					}
				});
			}else {
				isHaveMore = data.getBooleanValue("hasmore");
				currency = data.getString("currency");
				rule_total = data.getIntValue("rule_total");
				selectionList = JSON.parseArray(data.getString("promotion_info"), JSONObject.class);
				// The header data becomes the first promotion flagged current, or an empty object.
				// Balance fields are then copied in from the reply, so the header still shows them
				// when no promotion is current.
				this.data = null;
				if (selectionList != null) {
					for (JSONObject o : selectionList) {
						if (o != null && o.getBooleanValue("current")) {
							this.data = o;
							break;
						}
					}
				}
				if (this.data == null) {
					this.data = new JSONObject();
				}
				
				this.data.put("member_balance", data.get("member_balance"));
				this.data.put("dbr_wallet",   data.getString("dbr_wallet"));
				this.data.put("total_cashback_price", data.get("total_cashback_price"));

				setContent(this.data);
				// isStep has just been refreshed by setContent, so it picks the list field that
				// matches the current promotion.
				super.onHttpResponse(requestCode, data == null ? null : data.getString(isStep ? "rule_info" : "cashback_goods_list"), e);
			}
		} catch (final Exception e1) {
			Log.d(TAG, "onHttpResponse  } catch (Exception e1) {\n" + e1.getMessage());
			// Failures of the badge request are only logged. List failures reach the base class
			// with a null body.
			if (requestCode != MSG_REQUEST_SUCCESS) {
				super.onHttpResponse(requestCode, null, e1);
			}
		}
	}

	@Override
	public void onStopRefresh() {
		super.onStopRefresh();
		// Stamps the refresh header with the time each refresh ends.
		runUiThread(new Runnable() {
			@Override
			public void run() {
				if (classicsHeader2 != null) {
					classicsHeader2.setUpdateTime(new Date());
				}
			}
		});
	}

	private static final int CASH_BACK_SELECTION = 1;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case CASH_BACK_SELECTION:

			// Only the CASH_BACK_SELECTION code is handled, and only for RESULT_OK. Its
			// RESULT_DATA JSON replaces id, state and isStep through setContent, so the following
			// refresh loads the newly chosen promotion.
			setContent(data == null ? null : JSON.parseObject(data.getStringExtra("RESULT_DATA")));
			srlBaseHttpList.autoRefresh();

			break;
		default:
			break;
		}
	}

}
