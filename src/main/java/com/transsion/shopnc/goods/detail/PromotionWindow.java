/*
 * Activity shown as a bottom window that displays an optional title, subtitle and multi-line note
 * above a plain list of strings, all taken from intent extras that createIntent fills. onCreate
 * runs initView, initData and initEvent in that order, because initData writes into the views that
 * initView looks up. If no items arrive, the window finishes before any adapter is set. Tapping
 * the close icon finishes it.
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import java.util.ArrayList;
import java.util.Arrays;

import zuo.biao.library.base.BaseBottomWindow;
import zuo.biao.library.util.StringUtil;

/**活动
 */
public class PromotionWindow extends BaseBottomWindow implements View.OnClickListener {
	private static final String TAG = "PromotionWindow";

	/**
	 * Items go in as a String array; initData also accepts an ArrayList<String> under the same
	 * "INTENT_ITEMS" key.
	 */
	public static Intent createIntent(Context context, String title, String subtitle, String remind, String[] items) {
		return new Intent(context, PromotionWindow.class).putExtra("INTENT_TITLE", title)
				.putExtra(INTENT_SUBTITLE, subtitle).putExtra(INTENT_REMIND, remind).putExtra("INTENT_ITEMS", items);
	}

	private String title;
	private String subtitle;
	public static final String INTENT_SUBTITLE = "INTENT_SUBTITLE";
	private String remind;
	public static final String INTENT_REMIND = "INTENT_REMIND";

	private ArrayList<String> nameList;

	private ArrayAdapter<String> adapter;

	@Override
	public Activity getActivity() {
		// The window is itself the Activity the base class asks for.
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promotion_window);

	
		// Running initData before initView would dereference text views that are still null.
		initView();// 必须在onCreate方法内
		initData();// 必须在onCreate方法内
		initEvent();// 必须在onCreate方法内
	}

	private ListView lvPromotionWindow;
	private TextView tvPromotionWindowRemind, tvPromotionWindowDate;

	@Override
	public void initView() {// 必须调用
		super.initView();

		lvPromotionWindow = (ListView) findViewById(R.id.lvPromotionWindow);
		// 去掉ListView item之间的分割线
		lvPromotionWindow.setDividerHeight(0);

		tvPromotionWindowRemind = (TextView) findViewById(R.id.tvPromotionWindowRemind);
		tvPromotionWindowDate = (TextView) findViewById(R.id.tvPromotionWindowDate);

		ivPromotionWindowClose = (ImageView) findViewById(R.id.ivPromotionWindowClose);
		ivPromotionWindowClose.setOnClickListener(this);
	}

	/**获取传下来数据
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void initData() {// 必须调用
		super.initData();

		// The intent is stored in a field inherited from the base window.
		intent = getIntent();

		title = intent.getStringExtra("INTENT_TITLE");
		if (StringUtil.isEmpty(title)) {
			// 隐藏Title
			tvBaseTitle.setVisibility(View.GONE);
		} else {
			// 显示Title
			tvBaseTitle.setVisibility(View.VISIBLE);
			// The displayed text is whatever StringUtil.getCurrentString() returns right after the
			// isEmpty check on the same value, not the title variable itself.
			tvBaseTitle.setText(StringUtil.getCurrentString());
		}

		subtitle = intent.getStringExtra(INTENT_SUBTITLE);
		if (StringUtil.isEmpty(subtitle)) {
			tvPromotionWindowDate.setVisibility(View.GONE);
		} else {
			tvPromotionWindowDate.setVisibility(View.VISIBLE);
			tvPromotionWindowDate.setText(StringUtil.getCurrentString());
		}

		remind = intent.getStringExtra(INTENT_REMIND);
		if (StringUtil.isEmpty(remind)) {
			tvPromotionWindowRemind.setVisibility(View.GONE);
		} else {
			tvPromotionWindowRemind.setVisibility(View.VISIBLE);
			String myRemind = StringUtil.getCurrentString();
			String result = "";
			if (!TextUtils.isEmpty(myRemind)) {
				// Each ';' becomes a line break, and every piece, including the last, gets a
				// trailing newline: "Buy 2;Get 1" shows as "Buy 2\nGet 1\n". Text without ';' is
				// shown as it is.
				if (myRemind.contains(";")) {
					String[] lines = myRemind.split(";");
					if (lines.length > 0) {
						for (int i = 0; i < lines.length; i++) {
							result += lines[i] + "\n";
						}
					}
				} else {
					result = myRemind;
				}
			}
			tvPromotionWindowRemind.setText(result);
		}

		// 初始化 ListView Adapter
		String[] items = intent.getStringArrayExtra("INTENT_ITEMS");
		// A non-empty String array extra takes priority; otherwise the ArrayList extra is read,
		// which may be null.
		if (items != null && items.length > 0) {
			nameList = new ArrayList<String>(Arrays.asList(items));
		} else {
			nameList = intent.getStringArrayListExtra("INTENT_ITEMS");
		}

		// With no items the window closes at once and the adapter is never created.
		if (nameList == null || nameList.size() <= 0) {
			Log.e(TAG, "init   nameList == null || nameList.size() <= 0 >> finish();return;");
			finish();
			return;
		}

		// Each item is drawn with bottom_menu_item, and its text goes into tvBottomMenuItem.
		adapter = new ArrayAdapter<String>(this, R.layout.bottom_menu_item, R.id.tvBottomMenuItem, nameList);
		lvPromotionWindow.setAdapter(adapter);

	}

	@Override
	protected void setResult() {
		// 不存在返回结果
	}

	ImageView ivPromotionWindowClose;

	@Override
	public void initEvent() {// 必须调用
		super.initEvent();

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The close icon is the only view registered with this listener, and any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.ivPromotionWindowClose:
			finish();
			break;

		default:
			break;
		}

	}

}
