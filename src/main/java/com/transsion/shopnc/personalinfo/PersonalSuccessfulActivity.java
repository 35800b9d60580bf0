/*
 * Shows the success page at the end of the personal-information flow. Closing it with the close
 * icon, the enter-page label or the back key posts the string "personalInfoFinish" on the default
 * EventBus and then finishes this page. Other flow screens that subscribe to that string, such as
 * ShopImageActivity, finish as well, so the whole chain closes together.
 */
package com.transsion.shopnc.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息填写成功页面
 */
public class PersonalSuccessfulActivity extends GXNewBaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.tvEnterPage)
    TextView tvEnterPage;

    private int type;

    /**
     * The caller's type goes in as the "type" extra, and onCreate reads it back with 0 as the
     * default.
     */
    public static void nextActivity(Context context, int type) {
        Intent nextIntent = new Intent(context, PersonalSuccessfulActivity.class);
        nextIntent.putExtra("type", type);
        context.startActivity(nextIntent);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_personal_successful;
    }

    @Override
    public void initsViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Binding comes after super.onCreate, so the fields and click handlers are wired before
        // the first click can reach onViewClicked.
        ButterKnife.bind(this);

        type = getIntent().getIntExtra("type", 0);
    }

    @OnClick({R.id.ivClose, R.id.tvEnterPage})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both buttons do the same thing: they tell the other flow screens to close and then
            // close this one.
            case R.id.ivClose:
                EventBus.getDefault().post("personalInfoFinish");
                finish();
                break;
            case R.id.tvEnterPage:
                EventBus.getDefault().post("personalInfoFinish");
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key broadcasts the same event, so leaving by back also closes the earlier flow
        // screens instead of returning to them.
        super.onBackPressed();
        EventBus.getDefault().post("personalInfoFinish");
        finish();
    }
}
