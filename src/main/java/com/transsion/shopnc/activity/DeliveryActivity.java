/*
 * Shows the delivery progress of one record and lets the user call the delivery contact or confirm
 * receipt. onCreate reads the id extra, finds the views, sends the info request, attaches click
 * listeners, and then renders an empty JSON object so the screen starts blank. onHttpResponse
 * routes replies by request code. HTTP_GET feeds setContent, which caches the status, phone, name
 * and step array in fields and rebuilds the step rows on the UI thread. HTTP_CONFIRM reports the
 * confirmation and, on success, finishes with RESULT_OK. The phone dialog reads the cached fields,
 * and on API 23+ it waits for the CALL_PHONE permission result.
 */
package com.transsion.shopnc.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseActivity;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.goods.detail.PhoneListDialog;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.DeliveryStateView;

import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.StringUtil;

/**
 * Delivery Page
 */
public class DeliveryActivity extends BaseActivity implements View.OnClickListener,OnHttpResponseListener {
	private static final String TAG = "DeliveryActivity";

	public static Intent createIntent(Context context) {
		return new Intent(context, DeliveryActivity.class);
	}

	public static Intent createIntent(Context context, String id) {
		return createIntent(context).putExtra("INTENT_ID", id);
	}
	/**
	 * Step rows pick icons by index as ICONS[i % 3], so a fourth step (i = 3) reuses the first
	 * icon.
	 */
	private static final int[] ICONS = new int[]{
			R.mipmap.circular_yellow,
			R.mipmap.circular_red,
			R.mipmap.circular_blue,
	};
	private String id = "";
	private JSONObject data = null;

	/**
	 * Passed to HttpManager and handed back to onHttpResponse, which uses them to tell a fetch
	 * reply from a confirm reply.
	 */
	public static final int HTTP_GET = 1;
	public static final int HTTP_CONFIRM = 2;
	private ImageView ivDeliveryGoods;
	private TextView tvDeliveryState;
	private TextView tvDeliveryDBR;
	private TextView tvDeliveryPhone;
	public ViewGroup llDeliveryContainer;
	private TextView tvDeliverySubmit;

	/**
	 * Filled by setContent and read by the phone dialog; until the first reply they hold values
	 * taken from an empty object.
	 */
	private String status, phone, dbrName;
	private JSONArray stateList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.delivery_activity);

		intent = getIntent();
		id = intent.getStringExtra("INTENT_ID");

		initView();
		initData();
		initEvent();
		// The request has already been sent by initData; this blank render gives empty texts and
		// no step rows until the reply arrives.
		setContent(new JSONObject());
	}

	@Override
	public void initView() {
		ivDeliveryGoods = findView(R.id.ivDeliveryGoods);
		tvDeliveryState = findView(R.id.tvDeliveryState);
		tvDeliveryDBR = findView(R.id.tvDeliveryDBR);
		tvDeliveryPhone = findView(R.id.tvDeliveryPhone);
		llDeliveryContainer = findView(R.id.llDeliveryContainer);
		tvDeliverySubmit = findView(R.id.tvDeliverySubmit);
	}

	private void setContent(JSONObject content) {
		// nullToEmpty turns a null payload into an empty object, so every lookup below reads
		// missing keys instead of throwing.
		data = JSON.nullToEmpty(content);
		status = data.getString("status");
		phone = StringUtil.get(data.getString("phone"));
		dbrName = StringUtil.get(data.getString("delivery_dbr"));
		stateList = data.getJSONArray("step");
		// Counted here so that a missing "step" array gives zero rows rather than a null
		// dereference inside the Runnable.
		final int count = stateList == null ? 0 : stateList.size();
		runUiThread(new Runnable() {
			@Override
			public void run() {
				Glide.with(context).load(data.getString("goods_image")).into(ivDeliveryGoods);

				tvDeliveryState.setText(StringUtil.get(data.getString("status")));
				tvDeliveryDBR.setText(getString(R.string.Delivery_DBR$) + " " + StringUtil.get(data.getString("delivery_dbr")));
				tvDeliveryPhone.setText(getString(R.string.Phone$) + " " + phone);

				// fastjson's getBooleanValue reads a missing key as false, so the confirm button
				// stays hidden unless the server sends confirm=true.
				tvDeliverySubmit.setVisibility(data.getBooleanValue("confirm") ? View.VISIBLE : View.GONE);

				// Clearing first keeps a later reply from appending its rows after the earlier
				// ones.
				llDeliveryContainer.removeAllViews();


				if (count > 0) {
					for (int i = 0; i < count; i++) {
						DeliveryStateView stateView = new DeliveryStateView(context);
						llDeliveryContainer.addView(stateView.createView());
						// The top connector is hidden on the first row and the bottom one on the
						// last. With 3 steps, row 0 shows only the bottom, row 1 shows both and
						// row 2 shows only the top; a single step shows neither.
						stateView.vDeliveryStateViewTopDivider.setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
						stateView.vDeliveryStateViewDivider.setVisibility(i < count - 1 ? View.VISIBLE : View.INVISIBLE);

						stateView.ivDeliveryStateViewState.setImageResource(ICONS[i % ICONS.length]);

						stateView.bindView(stateList.getJSONObject(i));
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		HttpManager.orderDeliveryInfo(id, HTTP_GET, this);
	}

	@Override
	public void initEvent() {
		tvDeliveryPhone.setOnClickListener(this);
		tvDeliverySubmit.setOnClickListener(this);
	}

	/**
	 * If the permission is missing on API 23+, this only requests it and returns; the dialog then
	 * opens from onRequestPermissionsResult once the permission is granted.
	 */
	public void onCallPhoneClick() {
		StatisticsUtil.clickEvent2("Order Details","Order Details_Phone");
		//打电话
		if (Build.VERSION.SDK_INT >= 23) {
			int checkCallPhonePermission = ContextCompat.checkSelfPermission(context,Manifest.permission.CALL_PHONE);
			if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CODE_ASK_CALL_PHONE);
				return;
			} else {
				// The dialog text is built as "name:phone/" from the fields cached by setContent.
				showCallPhoneList(dbrName + ":" + phone + "/");
			}
		} else {
			showCallPhoneList(dbrName + ":" + phone + "/");
		}

	}

	/**
	 * Shared by requestPermissions and onRequestPermissionsResult to match the permission reply.
	 */
	public static final int REQUEST_CODE_ASK_CALL_PHONE = 123;

	public void showCallPhoneList(String phoneString) {
		PhoneListDialog phoneDialog = null;
		phoneDialog = new PhoneListDialog.Builder(this).create(phoneString, 3);
		phoneDialog.show();
		VdsAgent.showDialog((Dialog) phoneDialog);

	}

	@Override
	public void onHttpResponse(final int requestCode, String resultJson, Exception e) {
		// Both null-safe layers mean that a missing body or a missing "datas" object yields an
		// empty object.
		final JSONObject data = JSON.nullToEmpty(JSON.nullToEmpty(JSON.parseObject(resultJson)).getJSONObject("datas"));
		// An exception message wins, with its toString used when the message is empty; otherwise
		// the server's "error" field is used.
		final String error = e != null ? (StringUtil.isEmpty(e.getMessage()) ? e.toString() : e.getMessage()) : data.getString("error");
		// Any error is shown and ends handling, so neither request branch runs.
		if (!StringUtil.isEmpty(error)) {
			runUiThread(new Runnable() {
				@Override
				public void run() {
					GXToast.showToast(context,error);
				}
			});
			return;
		}
		switch (requestCode) {
			case HTTP_GET:
				// setContent posts its own view work to the UI thread, so none is needed here.
				setContent(data);
				break;
			case HTTP_CONFIRM:
				runUiThread(new Runnable() {
					@Override
					public void run() {
						if (data.getBooleanValue("success")) {
							GXToast.showToast(context,getResources().getString(R.string.send_succeed));
							// A caller that started this screen for a result receives RESULT_OK
							// before it closes.
							setResult(RESULT_OK);
							finish();
						} else {
							GXToast.showToast(context,error);
						}
					}
				});
				break;
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			case R.id.tvDeliveryPhone:
				onCallPhoneClick();
				break;
			case R.id.tvDeliverySubmit:
				// Sends the receipt confirmation for this record; the reply comes back under
				// HTTP_CONFIRM.
				HttpManager.orderDeliveryReceive(id, HTTP_CONFIRM, this);
				break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// An empty grant array, as when the request is interrupted, is ignored.
		if (grantResults == null || grantResults.length < 1) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_ASK_CALL_PHONE:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					showCallPhoneList(dbrName + ":" + phone + "/");
				} else {
					GXToast.show(context, getString(R.string.call_phone_denied));
				}
				break;
			default:
				// Codes other than the call permission go to the base class.
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}
}
