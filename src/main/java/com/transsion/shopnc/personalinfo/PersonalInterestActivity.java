/*
 * Lets a registering user pick personal interests from wrapped rows of toggle buttons, add new
 * interests through a dialog, and then submit the registration form. onCreate reads the
 * RegisterInfoBean from the intent and appends an "Add" entry that stays last in
 * personal_interests. showContent then builds one CheckedTextView per entry into buttonArrayList,
 * in list order, and packs the buttons into rows sized to the screen width. Because selectBtn maps
 * a button to its bean by index, buttonArrayList and personal_interests must stay in the same
 * order. On Next, the shop images are uploaded or deleted one after another before registerInfo
 * posts the form.
 */
package com.transsion.shopnc.personalinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

import ug.transsion.shopnc.R;

public class PersonalInterestActivity extends GXNewBaseActivity {
    /**
     * Buttons in the same order as registerInfoBean.personal_interests; selectBtn depends on that
     * index match, so this list is rebuilt whenever the interest list changes.
     */
    private ArrayList<CheckedTextView> buttonArrayList;
    @BindView(R.id.jq)
    ImageView ivBack;
    @BindView(com.transsion.shopnc.R.id.llTypeContent)
    LinearLayout llTypeContent;
    /**
     * Comes in through the intent; the interest flags set on this screen are read back from it
     * when Next is pressed.
     */
    private RegisterInfoBean registerInfoBean;
    @BindView(com.transsion.shopnc.R.id.tvNext)
    TextView tvNext;

    /**
     * Starts this screen with the bean as a Serializable extra, under the key that onCreate reads.
     */
    public static void nextActivity(Context context , RegisterInfoBean registerInfoBean){
        Intent nextIntent = new Intent(context, PersonalInterestActivity.class);
        nextIntent.putExtra("registerInfoBean" , registerInfoBean);
        context.startActivity(nextIntent);
    }
    @Override
    public int getGXContentView() {
        return com.transsion.shopnc.R.layout.activity_personal_interest;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        registerInfoBean = (RegisterInfoBean) getIntent().getSerializableExtra("registerInfoBean");

        // Added with type false so it never enters the selected list; creatBtn recognises it only
        // by its position as the last entry.
        RegisterInfoBean.PersonalInterests personalInterests = new RegisterInfoBean.PersonalInterests();
        personalInterests.name = "Add";
        personalInterests.type = false;
        registerInfoBean.personal_interests.add(registerInfoBean.personal_interests.size(),personalInterests);

        buttonArrayList = new ArrayList<>();
        showContent();

    }

    /**
     * Clears the old rows, then appends buttons and lays them out; animotionAddBtn only appends,
     * so buttonArrayList needs to be empty before this call.
     */
    private void showContent() {
        llTypeContent.removeAllViews();
        animotionAddBtn();
        messureAndLoad();
    }

    @Override
    public void initsViews() {

    }


    @OnClick({R.id.jq, com.transsion.shopnc.R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jq:
                finish();
                break;
            case com.transsion.shopnc.R.id.tvNext:
                showProgressDialog();
                // Rebuilds the comma-joined names of flagged interests from scratch, e.g. Music
                // and Sport flagged give "Music,Sport" once the trailing comma is cut; with
                // nothing flagged the value stays empty.
                registerInfoBean.selectPersonalInterests = "";
                for (RegisterInfoBean.PersonalInterests data : registerInfoBean.personal_interests) {
                    if (data.type) {
                        registerInfoBean.selectPersonalInterests += data.name + ",";
                    }
                }
                if (registerInfoBean.selectPersonalInterests.endsWith(",")) {
                    registerInfoBean.selectPersonalInterests = registerInfoBean.selectPersonalInterests.substring(0, registerInfoBean.selectPersonalInterests.length() - 1);
                }


                // An image value that is empty or has no "http" counts as a local change still to
                // be sent, so it goes through an upload step. If the front image is already a
                // remote URL the chain starts at the overall image, and if both are remote it goes
                // straight to registerInfo.
                if(TextUtils.isEmpty(registerInfoBean.shop_front_signage) || (!TextUtils.isEmpty(registerInfoBean.shop_front_signage) && !registerInfoBean.shop_front_signage.contains("http"))){
                    updateFrontImage(registerInfoBean.shop_front_signage);
                }else if(TextUtils.isEmpty(registerInfoBean.overall_shop_image) || (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && !registerInfoBean.overall_shop_image.contains("http"))){
                    updateOveralImage(registerInfoBean.overall_shop_image);
                }else{
                    registerInfo();
                }
                break;
        }
    }

    /**
     * Sends the front signage as a file when a path is given; otherwise it sends del_image_name
     * with the stored name and no file.
     */
    private void updateFrontImage(String img) {
        List<File> mfile = new ArrayList<File>();
        HashMap<String, String> form = new HashMap<>();

        if(!TextUtils.isEmpty(img)){
            mfile.add(new File(img));
        }else{
            form.put("del_image_name", registerInfoBean.del_front_signage);
        }
        form.put("key", HttpNetwork.key);
        form.put("member_name", registerInfoBean.memberName);


        // Both outcomes continue to the overall image or to registerInfo using the same test, so a
        // failed upload does not stop the registration.
        HttpNetwork.getFilesRequest(ApiUrl.updateInfoPicture(), mfile, form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if(TextUtils.isEmpty(registerInfoBean.overall_shop_image) || (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && !registerInfoBean.overall_shop_image.contains("http"))){
                    updateOveralImage(registerInfoBean.overall_shop_image);
                }else {
                    registerInfo();
                }
            }

            @Override
            public void onSuccess(String body) {
                if(TextUtils.isEmpty(registerInfoBean.overall_shop_image) || (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && !registerInfoBean.overall_shop_image.contains("http"))){
                    updateOveralImage(registerInfoBean.overall_shop_image);
                }else {
                    registerInfo();
                }
            }
        });
    }

    private void updateOveralImage(String img) {
        List<File> mfile = new ArrayList<File>();
        HashMap<String, String> form = new HashMap<>();

        if(!TextUtils.isEmpty(img)){
            mfile.add(new File(img));
        }else{
            form.put("del_image_name", registerInfoBean.del_shop_image);
        }
        form.put("key", HttpNetwork.key);
        form.put("member_name", registerInfoBean.memberName);
        // This is the last upload step; success and failure both go on to registerInfo, which
        // dismisses the progress dialog.
        HttpNetwork.getFilesRequest(ApiUrl.updateInfoOverallPicture(), mfile, form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                registerInfo();
            }

            @Override
            public void onSuccess(String body) {
                registerInfo();
            }
        });
    }

    private void registerInfo() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);
        requestForm.put("member_name", registerInfoBean.memberName);
        // The operating times are turned into text by string concatenation before they are sent.
        requestForm.put("shop_operation_start_time", "" + registerInfoBean.shop_operation_start_time);
        requestForm.put("shop_operation_end_time", "" + registerInfoBean.shop_operation_end_time);
        requestForm.put("stores_number", registerInfoBean.stores_number);
        requestForm.put("area_size", registerInfoBean.area_size);
        requestForm.put("monthly_sales", registerInfoBean.member_monthly_sales);
        requestForm.put("scope_of_business", registerInfoBean.selectShopType);
        requestForm.put("personal_interest", registerInfoBean.selectPersonalInterests);
        HttpNetwork.asyncPost(ApiUrl.updateInfo(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                dismissProgressDialog();
                LogUtils.e("" , "");
                // runOnUiThread shows the toast on the UI thread, whatever thread the callback
                // runs on.
                PersonalInterestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.toast(PersonalInterestActivity.this, getString(com.transsion.shopnc.R.string.notice_getinfofromnet_error));
                    }
                });
            }

            @Override
            public void onSuccess(String body) {

                PersonalInterestActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Opens the success screen with the registration type taken from the bean.
                        PersonalSuccessfulActivity.nextActivity(PersonalInterestActivity.this , registerInfoBean.type);
                    }
                });
            }
        });
    }


    /**
     * 测量并且加载好排版
     */
    public void messureAndLoad() {

        // Row packing: a button joins the current row while lineWidth plus its width plus 100 is
        // below the screen width, and each added button adds its width plus 20. For example, on a
        // 1080 px screen with 300 px buttons, lineWidth goes 20, 340, 660, 980. The fourth button
        // gives 980+300+100 = 1380, so it starts a new row whose lineWidth begins at 300.
        int ScreanWidth = getWindowWidth(this);//手机屏幕宽度
        int lineWidth = 20;//当前行宽
        LinearLayout layout1 = creatLinearLayout();
        for (int i = 0; i < buttonArrayList.size(); i++) {
            int buttonWidth = theBtnWidth(buttonArrayList.get(i));
            CheckedTextView button = buttonArrayList.get(i);
            System.out.println(i + "lineWidth:" + lineWidth);
            System.out.println(i + "buttonWidth:" + buttonWidth);
            if (lineWidth < ScreanWidth && (lineWidth + buttonWidth + 100 < ScreanWidth)) {
                layout1.addView(button);
                lineWidth = lineWidth + buttonWidth + 20;//20是之间的间距
                // The last button's row is attached here because no later pass of the loop will
                // attach it.
                if (i == buttonArrayList.size() - 1) {
                    llTypeContent.addView(layout1);
                }
            } else {           //当计算出来这一行的累加宽度超过屏幕宽度时
                // The filled row is attached before a new row is started for the button that did
                // not fit.
                llTypeContent.addView(layout1);
                layout1 = creatLinearLayout();
                layout1.addView(button);
                lineWidth = buttonWidth;
                if (i == buttonArrayList.size() - 1) {
                    llTypeContent.addView(layout1);
                }
            }
        }

    }

    /**
     * 生成按钮
     */
    public void animotionAddBtn() {
        // Creates one button per entry, in list order, including the trailing Add entry.
        for (int i = 0; i < registerInfoBean.personal_interests.size(); i++) {
            CheckedTextView button = creatBtn(registerInfoBean.personal_interests.get(i));
            buttonArrayList.add(button);
        }
    }

    /**
     * 创建一个横行线性布局
     */
    public LinearLayout creatLinearLayout() {
        LinearLayout temp = new LinearLayout(this);
        // Each row spans the parent width, with 5 dp above it and 10 dp below.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        lp.setMargins(0, dip2px(this, 5), 0, dip2px(this, 10));
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        temp.setLayoutParams(lp);
        temp.setOrientation(LinearLayout.HORIZONTAL);
        return temp;
    }

    public CheckedTextView creatBtn(final RegisterInfoBean.PersonalInterests personalInterests) {


        final CheckedTextView button = new CheckedTextView(this);
        button.setText(personalInterests.name);
        button.setTextSize(14);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The add entry is recognised as the last entry of personal_interests, both here and in
        // the click handler.
        final boolean isAddButton = personalInterests == registerInfoBean.personal_interests.get(registerInfoBean.personal_interests.size() - 1);
        if(isAddButton){
            button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c54b1f2));
            button.setBackgroundResource(com.transsion.shopnc.R.mipmap.dottedline_two);
        }else{
            if (personalInterests.type) {
                button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.cf1453d));
                button.setChecked(true);
                button.setBackgroundResource(com.transsion.shopnc.R.drawable.type_checkbox);
            } else {
                button.setChecked(false);
                button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c9aa5ad));
                button.setBackgroundResource(com.transsion.shopnc.R.drawable.type_checkbox);
            }
        }

        // Each button has a fixed 30 dp height, a 20 dp left margin and 20 dp of padding on each
        // side; the measured width used for row packing includes the padding but not the margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 30));
        layoutParams.setMargins(dip2px(this, 20), 0, 0, 0);
        button.setPadding(dip2px(this, 20), 0, dip2px(this, 20), 0);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(layoutParams);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(final View view) {
                VdsAgent.onClick(this, view);
                // A regular entry toggles; the Add entry opens a dialog that asks for a new
                // interest name.
                if (!isAddButton) {

                    selectBtn(view);
                }else {
                    final TypeAddDialog typeAddDialog = TypeAddDialog.newInstance();
                    typeAddDialog.setOnClickListener(new TypeAddDialog.OnClickListener() {
                        @Override
                        public void onClick(String content) {
                            // The new interest is inserted just before the Add entry and flagged
                            // as selected. The buttons are then rebuilt from a fresh list so the
                            // indices line up again.
                            llTypeContent.removeAllViews();
                            buttonArrayList = new ArrayList<CheckedTextView>();
                            RegisterInfoBean.PersonalInterests personalInterests = new RegisterInfoBean.PersonalInterests();

                            personalInterests.name = content;
                            personalInterests.type = true;
                            registerInfoBean.personal_interests.add(registerInfoBean.personal_interests.size() - 1, personalInterests);
                            showContent();
                            typeAddDialog.dismiss();
                        }
                    });
                    FragmentManager manger = getSupportFragmentManager();
                    typeAddDialog.show(manger, "TypeAddDialog");
                    VdsAgent.showDialogFragment(typeAddDialog, manger, "TypeAddDialog");

                    // After a 300 ms wait on a background thread, the soft keyboard is toggled on
                    // the UI thread while the dialog is showing.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SystemClock.sleep(300);
                            PersonalInterestActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    InputMethodManager imm = (InputMethodManager) getSystemService(PersonalInterestActivity.this.INPUT_METHOD_SERVICE);
                                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                }
                            });
                        }
                    }).start();
                }
            }
        });

        return button;
    }


    /**
     * Finds the tapped view by its position in buttonArrayList and flips both the button and the
     * bean at that same index, so the two lists must line up; a view that is not in the list
     * changes nothing.
     */
    public void selectBtn(View mtv) {

        for (int i = 0; i < buttonArrayList.size(); i++) {
            if (mtv.equals(buttonArrayList.get(i))) {

                if (buttonArrayList.get(i).isChecked()) {
                    buttonArrayList.get(i).setChecked(false);
                    registerInfoBean.personal_interests.get(i).type = false;
                    buttonArrayList.get(i).setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c9aa5ad));
                } else {
                    buttonArrayList.get(i).setTextColor(getResources().getColor(com.transsion.shopnc.R.color.cf1453d));
                    buttonArrayList.get(i).setChecked(true);
                    registerInfoBean.personal_interests.get(i).type = true;
                }

                break;

            }
        }
    }

    /**
     * 获取一个按钮的宽度
     */
    public int theBtnWidth(TextView button) {

        // Measuring with UNSPECIFIED specs gives the button's natural width, text plus padding,
        // before it is attached to any row.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        button.measure(w, h);
        int width = button.getMeasuredWidth();
        return width;

    }

    /**
     * 获得当前屏幕的宽度
     */
    public static int getWindowWidth(Context context) {
        // The context must be an Activity because of this cast; the width returned is in pixels.
        WindowManager wm = (WindowManager) ((Activity) context).getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        return width;
    }

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 30 dp at density 2.0
        // gives 60.5, which becomes 60, and 5 dp at density 1.5 gives 8.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
    @Subscribe
    public void onEvent(String event) {
        if ("personalInfoFinish".equals(event)) {
            finish();
        }
    }
}
