/*
 * Shows the second step of area selection: it reads an area code, a running detail string and an
 * edit flag from the launching Intent, then fetches and lists that area's children. loadData
 * starts the request, and its callback stores the parsed AreaBeans in a field and posts 0 or 1 to
 * netHandler. The handler then either shows the error page or builds the adapter. Tapping a row
 * opens SelectAreaLevel3 under request 10001, and onActivityResult passes that screen's result
 * back unchanged and closes this one. The handler uses views found in initsViews, so those must be
 * bound before a response arrives.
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
import com.transsion.shopnc.env.widget.TitleView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXToast;

public class SelectAreaLevel2 extends GXNewBaseActivity {

    private RecyclerView recyclerView;
    private AreaBeans areaBeans;

    private TitleView titleView;
    private TextView topTitle;
    private ImageView  ivBack;
    private RelativeLayout rlError;
    private Button btReload;

    private AreaAdapter mAda;
    /**
     * Both are re-read from the Intent on every loadData call. At each level areaDetail grows by a
     * space and the picked area's name.
     */
    private String areaCode, areaDetail;
    /**
     * Chooses between the keyed address-area URL and the plain area URL. It is passed on to
     * SelectAreaLevel3 so that both levels query the same way.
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
                SelectAreaLevel2.this.finish();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_selectarea);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btReload = (Button) findViewById(R.id.bt_errorpage_reload);
        btReload.setOnClickListener(new View.OnClickListener() {
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Retry re-runs loadData only when the network check passes; otherwise it only
                // toasts and the error page stays up.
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
                // Parses with the key "datas". A null result is not filtered here but by the null
                // check in the handler's case 0.
                areaBeans = GXJsonUtils.getBeanFromJson(string, AreaBeans.class, "datas");
                netHandler.sendEmptyMessage(0);

            }
        });

    }

    /**
     * Built with the no-argument constructor, so messages are handled on the looper of the thread
     * that created the activity. Message 1 means the call failed; message 0 means areaBeans holds
     * the parsed response.
     */
    public Handler netHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    rlError.setVisibility(View.VISIBLE);
                    break;
                case 0:
                    // A successful call whose body parsed to null is treated like a failure.
                    if (areaBeans == null) {
                        rlError.setVisibility(View.VISIBLE);
                        break;
                    }
                    rlError.setVisibility(View.GONE);
                    mAda = new AreaAdapter(areaBeans.getArea_list());
                    mAda.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Intent mIntent = new Intent(mActivity, SelectAreaLevel3.class);
                            mIntent.putExtra("isEditAddress", withKey);
                            // position indexes the same list the adapter was built from, so the
                            // clicked row's id becomes the next level's AREACODE. For example,
                            // areaDetail "A" and the name "B" give "A B".
                            mIntent.putExtra("AREACODE", areaBeans.getArea_list().get(position).getArea_id());
                            mIntent.putExtra("AREADETAIL", areaDetail+" "+areaBeans.getArea_list().get(position).getArea_name());
                            // Request code 10001 must match the check in onActivityResult.
                            IntentControl.toSelectArea(mActivity, 10001, mIntent);
                        }
                    });
                    recyclerView.setAdapter(mAda);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result that carries data is forwarded. Leaving level 3 with back sets no result,
        // so data is null and this screen stays open.
        if (requestCode == 10001 && data != null) {
            setResult(10001, data);
            mActivity.finish();
        }
    }
}
