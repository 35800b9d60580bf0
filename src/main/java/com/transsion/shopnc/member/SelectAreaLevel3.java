/*
 * Shows the last step of area selection: it reads the parent area code, the running detail string
 * and the edit flag from the Intent, then fetches and lists that area's children. loadData's
 * callback stores the parsed AreaBeans and posts 1 if the call failed or parsing gave null,
 * otherwise 0. netHandler then shows the error page or fills the list. Picking a row sets result
 * code 10001 with the chosen id, the parent code and the full detail text, then finishes;
 * SelectAreaLevel2's onActivityResult forwards that result.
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
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.GXNetStateUtil;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.TitleView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;

public class SelectAreaLevel3 extends GXNewBaseActivity {

    private RecyclerView recyclerView;
    private AreaBeans areaBeans;

    private TitleView titleView;
    private TextView topTitle;
    private ImageView  ivBack;
    private RelativeLayout rlError;
    private Button btReload;

    private AreaAdapter mAda;
    private String areaCode, areaDetail;
    /**
     * Selects the keyed endpoint. It is copied from the flag SelectAreaLevel2 put in the Intent.
     */
    private boolean withKey;

    @Override
    public int getGXContentView() {
        return R.layout.activity_selectarea;
    }

    @Override
    public void initsViews() {

        rlError = (RelativeLayout) findViewById(R.id.rl_errorpage);
        topTitle=(TextView)findViewById(R.id.topTitle);
        topTitle.setText(getString(R.string.t_selectregion));
        ivBack=(ImageView)findViewById(R.id.back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                SelectAreaLevel3.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_selectarea);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        btReload = (Button) findViewById(R.id.bt_errorpage_reload);
        btReload.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Retry re-reads the Intent and refetches only when the network is available;
                // otherwise it shows a toast.
                if (GXNetStateUtil.networkIsAvailable(mActivity)) {
                    loadData();
                } else {
                    GXToast.showToast(mActivity, getString(R.string.notice_nonet_toast));
                }
            }
        });
    }

    @Override
    public void loadData() {
        Intent intent = getIntent();
        areaCode = intent.getStringExtra("AREACODE");
        areaDetail = intent.getStringExtra("AREADETAIL");
        withKey = intent.getBooleanExtra("isEditAddress",false);
        // 获取地址列表 ,key 不为空 表示编辑地址，存在于地址页面跳转
        HttpNetwork.asyncGet(withKey ? ApiUrl.getAddressAreaList(areaCode, HttpNetwork.key) : ApiUrl.getAreaUrl(areaCode), new HttpCallback() {
            @Override
            public void onFailure(int errorNo, Exception strMsg) {
                netHandler.sendEmptyMessage(1);
            }

            @Override
            public void onSuccess(String string) {
                areaBeans = GXJsonUtils.getBeanFromJson(string, AreaBeans.class, "datas");
                // The null check happens before posting, which is why case 0 below uses areaBeans
                // without testing it.
                netHandler.sendEmptyMessage(areaBeans == null ? 1 : 0);
            }
        });
    }

    /**
     * Runs on the looper of the thread that created the activity, so the views are changed there
     * and not inside the network callback.
     */
    public Handler netHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rlError.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    rlError.setVisibility(View.GONE);

                    mAda = new AreaAdapter(areaBeans.getArea_list());
                    mAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent mIntent = new Intent();
                            // AREAID is the picked child. CITYID is this screen's own AREACODE,
                            // the parent chosen at level 2.
                            mIntent.putExtra("AREAID", areaBeans.getArea_list().get(position).getArea_id());
                            mIntent.putExtra("CITYID", areaCode);
                            // The name is appended to the text built so far; for example "A B" and
                            // "C" give "A B C".
                            mIntent.putExtra("AREADETAIL", areaDetail+" "+areaBeans.getArea_list().get(position).getArea_name());
                            // The result code equals the request code 10001 that SelectAreaLevel2
                            // checks. The Intent has no target and only carries extras.
                            setResult(10001, mIntent);
                            mActivity.finish();
                        }
                    });
                    recyclerView.setAdapter(mAda);
                    break;
            }
            super.handleMessage(msg);
        }
    };

}
