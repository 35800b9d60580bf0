/*
 * Shows the browsing history as a pull-to-refresh list with an empty-state view and a clear-all
 * confirmation dialog. Every HTTP reply lands in onHttpResponse, which uses the sign of the
 * request code to tell a clear (positive HTTP_CLEAR) from a list page (negative page number). List
 * pages pass the goodsbrowse_list JSON to the base handler, and a successful clear empties the
 * list through setList. Tapping a row opens goods detail, and the empty view's button returns to
 * home.
 */
package com.transsion.shopnc.member.history;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseHttpRecyclerActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.widget.ClassicsHeader2;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;

/**浏览历史的界面
 */
public class BrowseListActivity extends BaseHttpRecyclerActivity<Browse, BrowseAdapter> {
    private static final String TAG = "BrowseListActivity";


	public static Intent createIntent(Context context) {
		return new Intent(context, BrowseListActivity.class);
	}

	@Override
	public Activity getActivity() {
		return this;
	}
	ClassicsHeader2 classicsHeader2;
	SmartRefreshLayout smartRefreshLayout;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_browse_list);

		initSmartRefreshLayout();
		initView();
		initData();
		initEvent();
		// Runs last, after initView and initEvent have created the empty view and the adapter that
		// the response path uses.
		onRefresh();
	}

	private void initSmartRefreshLayout() {
		smartRefreshLayout = (SmartRefreshLayout) findView(ug.transsion.shopnc.R.id.ia);
		smartRefreshLayout.setEnableRefresh(true);
		if (getActivity() != null) {
			classicsHeader2 = new ClassicsHeader2(getActivity());
			classicsHeader2.setUpdateTime(new Date());
			smartRefreshLayout.setRefreshHeader(classicsHeader2);
		}
		smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshLayout) {
				// Pull-to-refresh always reloads from page 1.
				getListAsync(1);
			}
		});
	}

	private void smartRefreshFinish(final boolean hasSucceed) {
		// Posted through runUiThread so it can be called from the HTTP response path. On success
		// it also stamps the header with the current time.
		runUiThread(new Runnable() {
			@Override
			public void run() {
				if (hasSucceed) {
					if (smartRefreshLayout != null) {
						smartRefreshLayout.finishRefresh();
						classicsHeader2.setUpdateTime(new Date());
					}
				} else {
					if (smartRefreshLayout != null) {
						smartRefreshLayout.finishRefresh(false);
					}
				}
			}
		});
	}

	/**
	 * Kept in a field so the cancel listener can dismiss the same dialog.
	 */
	GXDialog mDialog =  null;
	@Override
	public void onForwardClick(View v) {
		GXDialog.Builder builder = new GXDialog.Builder(this);
		mDialog = builder.create(getString(R.string.clear_all_the_browsing_histories) + "?",
				getString(R.string.ensure),
				getString(R.string.t_cancel), new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						Map<String, String> params = new HashMap<>();
						params.put("key", HttpNetwork.key);
						// Posted with request code HTTP_CLEAR so the reply takes the positive
						// branch of onHttpResponse.
						HttpManager.post(ApiUrl.getBrowseClearUrl(), params, HTTP_CLEAR, BrowseListActivity.this);
						StatisticsUtil.event("Browsing History", "Click", "Browsing History_clear_Ensure");
					}
				});
		mDialog.setCancelOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				StatisticsUtil.event("Browsing History", "Click", "Browsing History_clear_Cancel");
				mDialog.dismiss();
			}
		});
		mDialog.show();
		VdsAgent.showDialog((Dialog) mDialog);
	}


	/**
	 * Positive, unlike list requests, which use -page (page 1 gives -1), so onHttpResponse can
	 * tell them apart by sign.
	 */
	private static final int HTTP_CLEAR = 1;



	private ViewGroup rlBrowseListContainer;
	private EmptyView emptyView;
	private BrowseAdapter browseAdapter;
	@Override
	public void initView() {
		rlBrowseListContainer = (ViewGroup) findView(R.id.rlBrowseListContainer);
		emptyView = new EmptyView(context);
		// Added to the container at full size; refreshAdapter later shows or hides it.
		rlBrowseListContainer.addView(emptyView.createView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		// Created before super.initView and returned by createAdapter, so the click listener set
		// in initEvent sits on the adapter the list actually uses.
		browseAdapter = new BrowseAdapter(context);
		super.initView();
	}

	@Override
	public void setList(final List<Browse> list) {
		// Every setList call ends the refresh as a success, including the null list set after a
		// clear.
		smartRefreshFinish(true);
		setList(new AdapterCallBack<BrowseAdapter>() {

			@Override
			public BrowseAdapter createAdapter() {
				return browseAdapter;
			}

			@Override
			public void refreshAdapter() {
				// A null or empty list, as after a successful clear, shows the empty view, and any
				// entries hide it.
				emptyView.setVisibility(list == null || list.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.refresh(list);
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void getListAsync(int page) {
        // curpage carries the page number and page carries the page size of 10. Page 2 gives
        // "&curpage=2&page=10" with request code -2.
        HttpManager.get(ApiUrl.getBrowseUrl() + "&curpage=" + page + "&page=" + 10, null, -page, this);
	}
	
	@Override
	public List<Browse> parseArray(String json) {
		return JSON.parseArray(json, Browse.class);
	}

	@Override
	public void initEvent() {
		super.initEvent();

		emptyView.tvEmptyViewButton.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View view) {
				VdsAgent.onClick(this, view);
				ShopApplicationLike app = ShopApplicationLike.getInstance();
				// Closes other activities through the application object, opens home at item 0,
				// then finishes this screen.
				app.finishAllActivityExcept(context, false);
				IntentControl.toHomeWithItem(context, 0);
				StatisticsUtil.clickEvent("Browsing History", "Click", "Browsing History_Have a look", 1.0f);
				finish();
			}
		});
		browseAdapter.setCheckInterface(new BrowseAdapter.onClickInterface() {
			@Override
			public void onClickInterface(Browse browse) {
				Log.d(TAG, "adapter.onItemChildClick  id = " + browse.getGoods_id());
				GoodsDetailActivity.goGoodsDetailActivity(context, browse.getGoods_id(), TAG);
				Map<Integer, String> events = new HashMap<>();
				// Keys 20 and 21 carry the goods id and name, and the + "" turns a null into the
				// text "null".
				events.put(20, browse.getGoods_id() + "");
				events.put(21, browse.getGoods_name() + "");
				StatisticsUtil.event("Browsing History", "Click", "Browsing History_Goods name", 1.0f, events);
			}
		});
	}


	@Override
	public void onHttpResponse(final int requestCode, String result, Exception e) {
		LogUtils.i(TAG + "-getBrowse--> resp = ", result);
		// The refresh indicator is finished for clear and list replies alike, and is marked failed
		// only when no body came back.
		if (result != null) {
			smartRefreshFinish(true);
		} else {
			smartRefreshFinish(false);
		}
		JSONObject datas;
		try {
			final JSONObject obj = JSON.parseObject(result);
			if (requestCode > 0) {
				// When the body parses to nothing, code stays 0, so the clear counts as failed and
				// a toast is shown.
				int code = obj != null ? obj.getIntValue("code") : 0;
				switch (requestCode) {
					case HTTP_CLEAR:
						if (code == 200) {
							runUiThread(new Runnable() {
								@Override
								public void run() {
									// The cast picks the List overload over the AdapterCallBack
									// one, since a bare null could not choose between them.
									setList((List<Browse>) null);
								}
							});
						} else {
							showShortToast(R.string.clear_failed);
						}
						break;
					default:
						break;
				}
			} else {
				// hasmore defaults to true when obj is null.
				isHaveMore = obj != null ? obj.getBooleanValue("hasmore") : true;
				datas = obj == null ? null : obj.getJSONObject("datas");
				// The base handler gets the raw goodsbrowse_list JSON text, or null when datas is
				// missing, along with the original negative request code.
				super.onHttpResponse(requestCode, datas != null ? datas.getString("goodsbrowse_list") : null, e);
			}
		} catch (Exception e1) {
			Log.d(TAG, "onHttpResponse  } catch (Exception e1) {\n" + e1.getMessage());
		}
	}
}
