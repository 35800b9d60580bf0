/*
 * Shows the first level of a region picker. It fetches the top-level area list for area id "0",
 * lists it, and on a tap opens SelectAreaLevel2 for the chosen area. The network callbacks store
 * the parsed list in a field and post message 0 or 1 to a Handler, which then builds the adapter
 * or shows the error page. When the next level returns a result with request code 10001, that
 * result is passed back unchanged and this screen closes, so the chosen area flows back to the
 * caller.
 */
package com.transsion.shopnc.member;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.GXNetStateUtil;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;
import java.util.Map;

public class SelectAreaLevel1 extends GXNewBaseActivity {

	/**
	 * An extra key read from the starting intent and forwarded to the next level, so both levels
	 * read the same flag.
	 */
	public static final String IS_EDIT_ADDRESS="isEditAddress";
	private RelativeLayout rlError;
	private ImageView ivBack;
	private Button btReload;
	private int areaCode;
	private RecyclerView recyclerView;
	private TextView topTitle;
	private AreaAdapter mAda;
	/**
	 * Written by the HTTP success callback before message 0 is sent, then read by the handler and
	 * by the item click listener.
	 */
	private AreaBeans areaBeans;
	private boolean withKey=false;
	private boolean fromAddress=true;

	/**
	 * Built with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates the activity. Message 0 means data arrived, and 1 means the request failed.
	 */
	public Handler netHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 0:
					rlError.setVisibility(View.GONE);
					// Parsing can yield null; the list is then not built, and the error page stays
					// hidden.
					if (areaBeans != null) {
						mAda=new AreaAdapter(areaBeans.getArea_list());
						mAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
							@Override
							public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
								Intent mIntent=new Intent(mActivity,SelectAreaLevel2.class);
								// The position indexes the same area list that was given to the
								// adapter.
								mIntent.putExtra("AREACODE",areaBeans.getArea_list().get(position).getArea_id());
								mIntent.putExtra(IS_EDIT_ADDRESS,withKey);
								mIntent.putExtra("AREADETAIL",areaBeans.getArea_list().get(position).getArea_name());
								// Request code 10001 is the code onActivityResult checks for.
								IntentControl.toSelectArea(mActivity,10001,mIntent);
							}
						});
						recyclerView.setAdapter(mAda);
					}
					break;
				case 1:
					rlError.setVisibility(View.VISIBLE);
					break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public int getGXContentView() {
		return R.layout.activity_selectarea;
	}

	@Override
	public void initsViews() {
		Intent intent=this.getIntent();
		if (intent != null) {
			areaCode=intent.getIntExtra("areaCode",0);
			withKey=intent.getBooleanExtra(IS_EDIT_ADDRESS,false);

		}
		rlError=(RelativeLayout) this.findViewById(R.id.rl_errorpage);

		topTitle=(TextView) this.findViewById(R.id.topTitle);
		topTitle.setText(getString(R.string.t_selectregion));
		ivBack=(ImageView) this.findViewById(R.id.back);
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				SelectAreaLevel1.this.finish();
			}
		});
		recyclerView=(RecyclerView) this.findViewById(R.id.rv_selectarea);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		btReload=(Button) this.findViewById(R.id.bt_errorpage_reload);
		btReload.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// A reload is attempted only when the network is available; otherwise a toast is
				// shown and the error page stays.
				if(GXNetStateUtil.networkIsAvailable(mActivity)){
					loadData();
				}else {
					GXToast.showToast(mActivity,getString(R.string.notice_nonet_toast));
				}
			}
		});
	}



	@Override
	public void loadData() {
		// Both branches request area id "0"; the second branch uses the keyed URL only when
		// withKey is set.
		if (fromAddress) {
			Map<String, String> map = new HashMap<>();
			map.put("area_id", "0");
			map.put("key", HttpNetwork.key);
			HttpNetwork.asyncGet(ApiUrl.getAddressAreaList("0", HttpNetwork.key), new HttpCallback() {
						@Override
						public void onFailure(int taskId, Exception e) {
							SelectAreaLevel1.this.netHandler.sendEmptyMessage(1);
						}
						@Override
						public void onSuccess(String msg) {
							areaBeans=GXJsonUtils.getBeanFromJson(msg, AreaBeans.class, "datas");
							SelectAreaLevel1.this.netHandler.sendEmptyMessage(0);
						}
					});
		}else {
			String areaUrl =withKey?ApiUrl.getAddressAreaList("0",HttpNetwork.key):ApiUrl.getAreaUrl("0");
			HttpNetwork.asyncGet(areaUrl,new HttpCallback() {
						@Override
						public void onFailure(int taskId, Exception e) {
							SelectAreaLevel1.this.netHandler.sendEmptyMessage(1);
						}
						@Override
						public void onSuccess(String msg) {
							areaBeans=GXJsonUtils.getBeanFromJson(msg, AreaBeans.class, "datas");
							SelectAreaLevel1.this.netHandler.sendEmptyMessage(0);
						}
					});
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without data, or with another request code, leaves this screen open.
		if (requestCode==10001 && data != null) {
			// 二级返回，那么再掉用自己的返回。 （一级）
			setResult(10001,data);
			mActivity.finish();
		}
	}
}
