/*
 * Shows the user's wallet: three cashback totals with their currency, and two collapsible lists of
 * cashback records. onCreate inflates the layout, looks up the views, wires the toggle and back
 * handlers, then issues one asynchronous GET to the wallet URL built from HttpNetwork.key. On
 * success, the body's "datas" node is parsed into WalletDataBean on the UI thread, and the header
 * and both lists are filled from it. A failure is only logged. Each list toggle records a
 * statistics event and swaps its arrow icon.
 */
package com.transsion.shopnc.member.wallet;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.LogUtils;

public class MyWalletActivity extends AppCompatActivity {

    ImageView ivBaseReturn;
    TextView tvCashBack,
            tvCashBackHad,
            tvCashBackUsed,
            tvCurrency1,
            tvCurrency2,
            tvCurrency3;
    RelativeLayout rlGetCashBack, rlUsedCashBack;
    RecyclerView recyclerView1, recyclerView2;
    ImageView ivArrowGet;
    ImageView ivArrowUsed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);

        // Order matters here: setListener and initTittle dereference the fields that findViews
        // fills. loadData runs last, so its callback finds every view already assigned.
        findViews();
        setListener();
        initTittle();
        loadData();
    }

    private void findViews() {
        ivBaseReturn = findViewById(R.id.ivBaseReturn);
        tvCashBack = findViewById(R.id.tvCashBack);
        tvCurrency1 = findViewById(R.id.tvCurrency1);
        tvCashBackHad = findViewById(R.id.tvCashBackHad);
        tvCurrency2 = findViewById(R.id.tvCurrency2);
        tvCashBackUsed = findViewById(R.id.tvCashBackUsed);
        tvCurrency3 = findViewById(R.id.tvCurrency3);
        rlGetCashBack = findViewById(R.id.rlGetCashBack);
        rlUsedCashBack = findViewById(R.id.rlUsedCashBack);
        recyclerView1 = findViewById(R.id.recyclerView1);
        recyclerView2 = findViewById(R.id.recyclerView2);
        ivArrowGet = findViewById(R.id.ivArrowGet);
        ivArrowUsed = findViewById(R.id.ivArrowUsed);
    }

    private void setListener() {
        rlGetCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to the GrowingIO SDK before the screen's own handling.
                VdsAgent.onClick(this, v);
                // The list's current visibility decides the direction. A visible list is collapsed
                // with the member_arrow icon, and a hidden one is expanded with member_arrow_down.
                // The event label records which way the user toggled.
                if (recyclerView1.getVisibility() == View.VISIBLE) {
                    StatisticsUtil.event("My Wallet", "Click", "My Wallet_Got Cashback details Close Icon");
                    recyclerView1.setVisibility(View.GONE);
                    ivArrowGet.setImageResource(R.mipmap.member_arrow);
                } else {
                    StatisticsUtil.event("My Wallet", "Click", "My Wallet_Got Cashback details Open Icon");
                    recyclerView1.setVisibility(View.VISIBLE);
                    ivArrowGet.setImageResource(R.mipmap.member_arrow_down);
                }
            }
        });
        // Same toggle as above, applied to recyclerView2 and ivArrowUsed, with "Used Cashback"
        // event labels.
        rlUsedCashBack.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (recyclerView2.getVisibility() == View.VISIBLE) {
                    StatisticsUtil.event("My Wallet", "Click", "My Wallet_Used Cashback details Close Icon");
                    recyclerView2.setVisibility(View.GONE);
                    ivArrowUsed.setImageResource(R.mipmap.member_arrow);
                } else {
                    StatisticsUtil.event("My Wallet", "Click", "My Wallet_Used Cashback details Open Icon");
                    recyclerView2.setVisibility(View.VISIBLE);
                    ivArrowUsed.setImageResource(R.mipmap.member_arrow_down);
                }
            }
        });
    }

    private void initTittle() {
        ivBaseReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatisticsUtil.event("My Wallet", "Click", "My Wallet_Back");
                // Closes this screen only after the back event has been logged.
                finish();
            }
        });
    }

    private void loadData() {
        // The request URL carries the session key held in HttpNetwork.key.
        String url = ApiUrl.getMyWalletDataUrl(HttpNetwork.key);
        HttpNetwork.asyncGet(url, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // A failure leaves every view showing its layout defaults; nothing is retried or
                // shown to the user.
                LogUtils.i(MyWalletActivity.class.getSimpleName(), e.getMessage());
            }

            @Override
            public void onSuccess(final String body) {
                LogUtils.i(MyWalletActivity.class.getSimpleName(), body);
                // All parsing and view updates are posted with runOnUiThread, so the views are
                // touched on the main thread whichever thread delivers the callback.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final WalletDataBean bean = GXJsonUtils.getBeanFromJson(body, WalletDataBean.class, "datas");
                        // If parsing yields no bean, the whole screen stays at its layout
                        // defaults.
                        if (bean != null) {
                            setDataPart1(bean);
                            setRecyclerView1(bean);
                            setRecyclerView2(bean);
                        }
                    }
                });
            }
        });
    }

    //    填充布局的第一部分： 页头
    private void setDataPart1(WalletDataBean bean) {
        // Each value is set only when non-null, so an absent field keeps its layout text. The
        // single currency string labels all three totals.
        if (bean.getCurrency() != null) {
            tvCurrency1.setText(bean.getCurrency());
            tvCurrency2.setText(bean.getCurrency());
            tvCurrency3.setText(bean.getCurrency());
        }
        if (bean.getMember_cashback() != null)
            tvCashBack.setText(bean.getMember_cashback());
        if (bean.getMember_cashback_had() != null)
            tvCashBackHad.setText(bean.getMember_cashback_had());
        if (bean.getMember_cashback_used() != null)
            tvCashBackUsed.setText(bean.getMember_cashback_used());
    }

//    填充布局的第二部分： 拿到的现金返利
    private void setRecyclerView1(WalletDataBean bean) {
        if (bean.getMember_cashback_get_records() != null) {
            // Vertical scrolling is turned off for this list's layout manager, so the rows are not
            // scrolled inside the RecyclerView itself.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView1.setLayoutManager(linearLayoutManager);
            // A fresh adapter is built on each call, and the record list and currency are handed
            // over directly. With no get-records list, recyclerView1 gets no adapter at all.
            CashBackRVAdapter adapter = new CashBackRVAdapter(this, bean.getMember_cashback_get_records(), bean.getCurrency());
            recyclerView1.setAdapter(adapter);
        }
    }

//    填充布局的第三部分： 使用的现金返利
    private void setRecyclerView2(WalletDataBean bean) {
        // Mirrors setRecyclerView1 for the used records and recyclerView2.
        if (bean.getMember_cashback_used_records() != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            recyclerView2.setLayoutManager(linearLayoutManager);
            CashBackRVAdapter adapter = new CashBackRVAdapter(this, bean.getMember_cashback_used_records(), bean.getCurrency());
            recyclerView2.setAdapter(adapter);
        }
    }
}
