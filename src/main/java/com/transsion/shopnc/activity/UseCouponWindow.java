/*
 * Shows a bottom sheet listing the coupons available for the order described by the intent extras,
 * with a second tab where a coupon code can be typed and verified. onCreate reads the extras,
 * builds the views, wires the events and starts the first load. getListAsync requests the coupons,
 * onHttpResponse unwraps the reply, and onLoadSucceed records the coupon the server marked as
 * selected. Selecting a row rewrites every row's select flag, so at most one coupon id stays
 * selected. Confirm returns that coupon as the activity result, and finish plays an exit animation
 * before closing.
 */
package com.transsion.shopnc.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CouponAdapter;
import com.transsion.shopnc.env.bases.BaseHttpListActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.widget.CouponView;

import java.util.List;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.EditTextUtil;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * 使用优惠券弹窗
 *
 */
public class UseCouponWindow extends BaseHttpListActivity<JSONObject, ListView, CouponAdapter>
		implements View.OnClickListener , OnHttpResponseListener {
	public static final String TAG = "UseCouponWindow";

	public final static String INTENT_COUPON_LIST_ID = "INTENT_COUPON_LIST_ID";
	public final static String INTENT_DETAIL = "INTENT_DETAIL";
	public final static String INTENT_REAL_DETAIL="INTENT_REAL_DETAIL";

	/**
	 * Result extras written on confirm; RESULT_ID is -1 and the other two are null when no coupon
	 * is selected.
	 */
	public static final String RESULT_ID = "RESULT_ID";
	public static final String RESULT_CURRENCY = "RESULT_CURRENCY";
	public static final String RESULT_AMOUNT = "RESULT_AMOUNT";

	/**
	 * Stores the three values under the INTENT_ keys that onCreate reads back.
	 */
	public static Intent createIntent(Context context, long coupon_list_id,String detail,String real_detail) {
		return new Intent(context, UseCouponWindow.class)
		           .putExtra(INTENT_COUPON_LIST_ID, coupon_list_id)
		           .putExtra(INTENT_DETAIL,detail)
		           .putExtra(INTENT_REAL_DETAIL,real_detail);
	}

	//activity anim<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	private View vBaseBottomWindowRoot, vBaseBottomWindowContent;

	//View<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	private View llUseCouponTab0;
	private View llUseCouponTab1;
	private TextView tvUseCouponTab0;
	private TextView tvUseCouponTab1;
	private View ivUseCouponTab0;
	private View ivUseCouponTab1;
	private View llUseCouponInput;
	private EditText etUseCouponCode;
	private TextView btnUseCouponVerify;
	private TextView tvUseCouponError;
	private TextView btnUseCouponConfirm;
	//View>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

	private long coupon_list_id;//显示传入
	private String detail;//显示传入,优惠券编码和券号的集合
	private String real_detail;//显示传入,选中商品ID的集合

	/**
	 * 0 means nothing is selected. onDataChanged and onLoadSucceed always update it together with
	 * selectedItem.
	 */
	private long selectedId;
	private JSONObject selectedItem;

	/**
	 * Calls super.finish directly, because the overridden finish only starts the exit animation
	 * and schedules this message. The null animations suppress the default activity transition.
	 */
	@SuppressLint("HandlerLeak")
	public Handler exitHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			UseCouponWindow.super.finish();
			overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
		}
	};

	//Data<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	private String code = null;

	/**
	 * Set by the first call to finish, so later calls, such as repeated touches outside the sheet,
	 * cannot schedule a second exit.
	 */
	private boolean isExit = false;
	//Data>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.use_coupon_window);

		// Defaults to 0 when the extra is absent.
		coupon_list_id = getIntent().getLongExtra(INTENT_COUPON_LIST_ID, 0);
		detail=getIntent().getStringExtra(INTENT_DETAIL);
		real_detail=getIntent().getStringExtra(INTENT_REAL_DETAIL);

		initView();
		initData();
		initEvent();

		// Starts the pull-to-refresh load through the base list activity, which ends in
		// getListAsync.
		srlBaseHttpList.autoRefresh();
	}


	/**初始化控件
	 */
	@Override
	public void initView() {
		super.initView();
		// Disables the activity transitions, so the sheet's own slide animation is the only
		// visible one.
		exitAnim = R.anim.null_anim;
		enterAnim = R.anim.null_anim;


		//findViewById<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
		vBaseBottomWindowRoot = findView(R.id.vBaseBottomWindowRoot);
		vBaseBottomWindowContent = findView(R.id.vBaseBottomWindowContent);

		vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_enter));

		llUseCouponTab0 = findView(R.id.llUseCouponTab0);
		llUseCouponTab1 = findView(R.id.llUseCouponTab1);
		tvUseCouponTab0 = findView(R.id.tvUseCouponTab0);
		tvUseCouponTab1 = findView(R.id.tvUseCouponTab1);
		ivUseCouponTab0 = findView(R.id.ivUseCouponTab0);
		ivUseCouponTab1 = findView(R.id.ivUseCouponTab1);


		llUseCouponInput = findView(R.id.llUseCouponInput);
		etUseCouponCode = findView(R.id.etUseCouponCode);
		btnUseCouponVerify = findView(R.id.btnUseCouponVerify);
		tvUseCouponError = findView(R.id.tvUseCouponError);
		btnUseCouponConfirm = findView(R.id.btnUseCouponConfirm);
		//findViewById>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

		tvUseCouponError.setVisibility(View.GONE);
	}


	/**
	 * The callback's createAdapter attaches the selection listener, and refreshAdapter shows the
	 * error text whenever the adapter reports no items. This includes the null list pushed by the
	 * code-entry tab.
	 */
	@Override
	public void setList(final List<JSONObject> list) {
		setList(new AdapterCallBack<CouponAdapter>() {

			@Override
			public CouponAdapter createAdapter() {
				adapter = new CouponAdapter(context);
				adapter.setOnDataChangedListener(onSelectChangedListener);
				return adapter;
			}

			@Override
			public void refreshAdapter() {
				adapter.refresh(list);
				tvUseCouponError.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
			}
		});
	}




	/**
	 * Keeps the selection single. Example: rows with ids 5 and 7, and the user selects 7.
	 * selectedId becomes 7, row 7 is set to 1 and row 5 to 0. Deselecting 7 sets selectedId to 0,
	 * and every row with a nonzero id is cleared.
	 */
	private BaseViewHolder.OnDataChangedListener onSelectChangedListener =
			new BaseViewHolder.OnDataChangedListener() {

				@Override
				public void onDataChanged(BaseViewHolder bvh) {
					CouponView bv = (CouponView) bvh;
					boolean selected = bv.getData().getBooleanValue("select");
					//set selectedId<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
					selectedItem = selected ? bv.getData() : null;
					selectedId = selectedItem == null ? 0 : selectedItem.getLongValue("coupon_list_id");
					//set selectedId>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

					List<JSONObject> list = adapter == null ? null : ((CouponAdapter) adapter).getList();
					if (list != null) {
						for (JSONObject o : list) {
							o.put("select", selectedId == o.getLongValue("coupon_list_id") ? 1 : 0);
						}
					}

					// Pushes the updated list back, so the row views redraw with their new select
					// flags.
					setList(list);
				}
			};


	//Data handle >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
	@Override
	public void initData() {
		super.initData();
	}

	@Override
	public void getListAsync(int page) {
		// The page is passed negated as the request code. onHttpResponse negates it back when
		// reporting a failure through onLoadFailed.
		HttpManager.getMemberCoupon("" + coupon_list_id,detail,real_detail, -page, this);
	}

	@Override
	public List<JSONObject> parseArray(String json) {
		return JSON.parseArray(json, JSONObject.class);
	}

	/**
	 * Resets the selection, then takes the first non-null row whose select flag is true. A coupon
	 * preselected by the server therefore becomes the current choice, and a list with no flagged
	 * row leaves selectedId at 0.
	 */
	@Override
	public synchronized void onLoadSucceed(int page, final List<JSONObject> newList) {
		//select<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
		selectedId = 0;
		selectedItem = null;
		if (newList != null) {
			for (JSONObject o : newList) {
				if (o != null && o.getBooleanValue("select")) {
					selectedId = o.getLongValue("coupon_list_id");
					selectedItem = o;
					break;
				}
			}
		}
		//select>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
		super.onLoadSucceed(page, newList);
	}
	//Data handle<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<

	@Override
	public void initEvent() {
		super.initEvent();
		// Consuming touches on the content keeps them from reaching the root listener, which would
		// close the window.
		vBaseBottomWindowContent.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		// A touch anywhere outside the content closes the sheet through the animated finish.
		vBaseBottomWindowRoot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				finish();
				return true;
			}
		});

		llUseCouponTab0.setOnClickListener(this);
		llUseCouponTab1.setOnClickListener(this);
		btnUseCouponVerify.setOnClickListener(this);
		btnUseCouponConfirm.setOnClickListener(this);

		// Starts on the coupon-list tab. This clears code and calls onRefresh in addition to the
		// autoRefresh in onCreate, since initEvent runs first.
		onClick(llUseCouponTab0);
	}


	@Override
	public void onHttpResponse(int requestCode, String resultJson, Exception e) {
		// The reply must parse and carry code 200, otherwise its message becomes the exception
		// text. On success only the datas string reaches the base class, which parses it with
		// parseArray. Any failure, including a transport exception passed in e, goes to
		// onLoadFailed with the request code turned back into the page number.
		try {

			if (e != null) {
				throw e;
			}
			JSONObject object = JSON.parseObject(resultJson);
			if (object == null || object.getIntValue("code") != 200) {
				throw new Exception(object == null ? "empty data" : object.getString("message"));
			}
			super.onHttpResponse(requestCode, object.getString("datas"), e);

		} catch (final Exception e1) {
			Log.d(TAG, "onHttpResponse  } catch (Exception e1) {\n" + e1.getMessage());
			onLoadFailed(-requestCode, e1);
		}
	}


	//系统自带<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
		case R.id.llUseCouponTab0:
			tvUseCouponTab0.setTextSize(14);
			tvUseCouponTab0.setTextColor(getResources().getColor(R.color.black));
			tvUseCouponTab1.setTextSize(12);
			tvUseCouponTab1.setTextColor(getResources().getColor(R.color.c9aa5ad));
			ivUseCouponTab0.setVisibility(View.VISIBLE);
			ivUseCouponTab1.setVisibility(View.INVISIBLE);
			llUseCouponInput.setVisibility(View.GONE);
			EditTextUtil.hideKeyboard(context, etUseCouponCode);

			// Clears any code entered on the other tab before reloading the full list.
			code = null;
			onRefresh();
			
			break;
		case R.id.llUseCouponTab1:
			tvUseCouponTab0.setTextSize(12);
			tvUseCouponTab0.setTextColor(getResources().getColor(R.color.c9aa5ad));
			tvUseCouponTab1.setTextSize(14);
			tvUseCouponTab1.setTextColor(getResources().getColor(R.color.black));
			ivUseCouponTab0.setVisibility(View.INVISIBLE);
			ivUseCouponTab1.setVisibility(View.VISIBLE);
			llUseCouponInput.setVisibility(View.VISIBLE);
			EditTextUtil.showKeyboard(context, etUseCouponCode);

			// Empties the list, so the code tab starts blank and shows the error text until a code
			// is verified.
			setList((List<JSONObject>) null);
			
			break;
		case R.id.btnUseCouponVerify:
			// Takes the typed text as code and reloads through onRefresh.
			code = StringUtil.get(etUseCouponCode);
			EditTextUtil.hideKeyboard(context, etUseCouponCode);
			onRefresh();
			
			break;
		case R.id.btnUseCouponConfirm:
			// Returns the selection to the caller. selectedId <= 0 maps to -1, and currency and
			// discount are read from the selected row's JSON.
			setResult(Activity.RESULT_OK
					, new Intent()
							.putExtra(RESULT_ID, selectedId <= 0 ? -1 : selectedId)
							.putExtra(RESULT_CURRENCY, selectedItem == null ? null : selectedItem.getString("currency"))
							.putExtra(RESULT_AMOUNT, selectedItem == null ? null : selectedItem.getString("discount")));
			finish();

			break;
		default:
			break;
		}
	}

	/**销毁自己
	 */
	@Override
	public void finish() {
		Log.d(TAG, "finish >>> isExit = " + isExit);
		if (isExit == false) {
			isExit = true;
			EditTextUtil.hideKeyboard(context, etUseCouponCode);

			vBaseBottomWindowContent.startAnimation(AnimationUtils.loadAnimation(context, R.anim.bottom_window_exit));
			vBaseBottomWindowContent.setVisibility(View.GONE);
			exitHandler.sendEmptyMessageDelayed(0, 200);
		}
	}
}
