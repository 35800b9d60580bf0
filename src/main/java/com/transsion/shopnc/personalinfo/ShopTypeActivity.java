/*
 * Lets the user pick shop types from toggle buttons laid out in wrapped rows, with a trailing Add
 * entry that opens a dialog for a custom type, and carries the choice forward in the shared
 * RegisterInfoBean. onCreate appends the Add entry to shop_type and calls showContent, which
 * creates one CheckedTextView per entry and packs the buttons into rows by measured width against
 * the screen width. Button index i mirrors shop_type index i, and that is how selection flags
 * reach the bean. On Next the checked names are joined into selectShopType. In the India
 * configuration the two shop images are then uploaded in sequence before the profile is posted;
 * otherwise the bean goes to the personal interest screen.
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
import com.transsion.shopnc.env.Config;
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

public class ShopTypeActivity extends GXNewBaseActivity {

    @BindView(R.id.jq)
    ImageView ivBack;
    @BindView(com.transsion.shopnc.R.id.tvNext)
    TextView tvNext;
    @BindView(com.transsion.shopnc.R.id.llTypeContent)
    LinearLayout llTypeContent;

    /**
     * Read from the intent extra in onCreate. Its shop_type list is both the data behind the
     * buttons and the place where checked flags are written back, so the extra must be present or
     * the list access in onCreate throws NullPointerException.
     */
    private RegisterInfoBean registerInfoBean;
    /**
     * Holds the buttons in the same order as shop_type, and selectBtn relies on that shared index.
     */
    private ArrayList<CheckedTextView> buttonArrayList;
    private TypeAddDialog typeAddDialog;

    /**
     * Passes the bean as a Serializable extra under the key that onCreate reads back.
     */
    public static void nextActivity(Context context, RegisterInfoBean registerInfoBean) {
        Intent intent = new Intent(context, ShopTypeActivity.class);
        intent.putExtra("registerInfoBean", registerInfoBean);
        context.startActivity(intent);
    }

    @Override
    public int getGXContentView() {
        return com.transsion.shopnc.R.layout.activity_shop_type;
    }

    @Override
    public void initsViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        registerInfoBean = (RegisterInfoBean) getIntent().getSerializableExtra("registerInfoBean");
        // The Add pseudo-entry is appended last and unchecked, so it never contributes to
        // selectShopType. creatBtn recognises it only by its position as the last element.
        RegisterInfoBean.ShopType shopType = new RegisterInfoBean.ShopType();
        shopType.name = "Add";
        shopType.type = false;
        registerInfoBean.shop_type.add(registerInfoBean.shop_type.size(), shopType);
        buttonArrayList = new ArrayList<>();
        showContent();
    }

    /**
     * Rebuilds the whole grid by clearing the rows, creating buttons for every shop_type entry and
     * then packing them. animotionAddBtn appends to buttonArrayList, so a caller that rebuilds
     * must reset that list first or the old buttons would be laid out again.
     */
    private void showContent() {
        llTypeContent.removeAllViews();
        animotionAddBtn();
        messureAndLoad();
    }

    @OnClick({R.id.jq, com.transsion.shopnc.R.id.tvNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jq:
                finish();
                break;
            case com.transsion.shopnc.R.id.tvNext:
                // Starts empty and appends every checked name followed by a comma, then drops the
                // trailing comma. For checked A, unchecked B and checked C this gives "A,C".
                registerInfoBean.selectShopType = "";
                for (RegisterInfoBean.ShopType data : registerInfoBean.shop_type) {
                    if (data.type) {
                        registerInfoBean.selectShopType = registerInfoBean.selectShopType + data.name + ",";
                    }
                }
                if (registerInfoBean.selectShopType.endsWith(",")) {
                    registerInfoBean.selectShopType = registerInfoBean.selectShopType.substring(0, registerInfoBean.selectShopType.length() - 1);
                }

                // The progress dialog shown here is dismissed only in registerInfo's callbacks.
                if (Config.isIndiaUrl()){
                    showProgressDialog();
                    // A path containing "http" is treated as already on the server and its upload
                    // is skipped. Any other path goes through the chain: front signage first, then
                    // the overall image, then registerInfo.
                    if (!TextUtils.isEmpty(registerInfoBean.shop_front_signage) && registerInfoBean.shop_front_signage.contains("http")) {
                        if (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && registerInfoBean.overall_shop_image.contains("http")) {
                            registerInfo();
                        } else {
                            updateOveralImage(registerInfoBean.overall_shop_image);
                        }
                    } else {
                        updateFrontImage(registerInfoBean.shop_front_signage);
                    }
                }else {
                    // In this branch no request is sent; the bean, now holding selectShopType,
                    // moves on to the interest screen.
                    PersonalInterestActivity.nextActivity(this, registerInfoBean);
                }
                break;
        }
    }

    /**
     * Uploads the front signage file, or, when the path is empty, sends del_image_name with
     * del_front_signage instead. Success and failure continue the chain in the same way, so an
     * upload error does not stop the profile from being posted.
     */
    private void updateFrontImage(String img) {
        List<File> mfile = new ArrayList<>();
        HashMap<String, String> form = new HashMap<>();
        if (!TextUtils.isEmpty(img)) {
            mfile.add(new File(img));
        } else {
            form.put("del_image_name", registerInfoBean.del_front_signage);
        }

        form.put("key", HttpNetwork.key);
        form.put("member_name", registerInfoBean.memberName);
        HttpNetwork.getFilesRequest(ApiUrl.updateInfoPicture(), mfile, form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && registerInfoBean.overall_shop_image.contains("http")) {
                    registerInfo();
                } else {
                    updateOveralImage(registerInfoBean.overall_shop_image);
                }
            }

            @Override
            public void onSuccess(String body) {
                if (!TextUtils.isEmpty(registerInfoBean.overall_shop_image) && registerInfoBean.overall_shop_image.contains("http")) {
                    registerInfo();
                } else {
                    updateOveralImage(registerInfoBean.overall_shop_image);
                }
            }
        });
    }

    /**
     * Follows the same pattern for the overall shop image, using del_shop_image, and both outcomes
     * end in registerInfo.
     */
    private void updateOveralImage(String img) {
        List<File> mfile = new ArrayList<>();
        HashMap<String, String> form = new HashMap<>();
        if (!TextUtils.isEmpty(img)) {
            mfile.add(new File(img));
        } else {
            form.put("del_image_name", registerInfoBean.del_shop_image);
        }

        form.put("key", HttpNetwork.key);
        form.put("member_name", registerInfoBean.memberName);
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

    /**
     * Posts the collected profile fields as a form, including scope_of_business from
     * selectShopType. The start and end times become strings by concatenation with an empty
     * string. On success the success screen opens with the bean's type; on failure an error toast
     * is shown.
     */
    private void registerInfo() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("key", HttpNetwork.key);
        requestForm.put("member_name", registerInfoBean.memberName);
        requestForm.put("shop_operation_start_time", registerInfoBean.shop_operation_start_time +"");
        requestForm.put("shop_operation_end_time", registerInfoBean.shop_operation_end_time +"");
        requestForm.put("stores_number", registerInfoBean.stores_number);
        requestForm.put("area_size", registerInfoBean.area_size);
        requestForm.put("monthly_sales", registerInfoBean.member_monthly_sales);
        requestForm.put("scope_of_business", registerInfoBean.selectShopType);
        requestForm.put("personal_interest", registerInfoBean.selectPersonalInterests);
        HttpNetwork.asyncPost(ApiUrl.updateInfo(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                dismissProgressDialog();
                LogUtils.e("", "");
                // The toast is posted with runOnUiThread, as is the success navigation below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.toast(ShopTypeActivity.this, getString(com.transsion.shopnc.R.string.notice_getinfofromnet_error));
                    }
                });
            }

            @Override
            public void onSuccess(String body) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        PersonalSuccessfulActivity.nextActivity(ShopTypeActivity.this, registerInfoBean.type);
                    }
                });
            }
        });
    }

    /**
     * 按屏幕宽度把按钮逐行排列到 llTypeContent 中
     */
    public void messureAndLoad() {
        // A button joins the current row only while row width plus button width plus 100 px stays
        // below the screen width, and each placed button adds its width plus a 20 px gap. With a
        // 1080 px screen and widths 300, 400 and 250: 20+300+100=420 fits (row becomes 340),
        // 340+400+100=840 fits (row becomes 760), and 760+250+100=1110 does not, so the third
        // button starts a new row with lineWidth 250.
        int ScreanWidth = getWindowWidth(this);
        int lWidth = 20;
        int lineWidth = lWidth;
        // 动态生成的布局
        LinearLayout temp = creatLinearLayout();
        // 动态生成的按钮
        CheckedTextView btn;
        for (int i = 0; i < buttonArrayList.size(); i++) {
            int buttonWidth = theBtnWidth(buttonArrayList.get(i));
            btn = buttonArrayList.get(i);
            System.out.println(i + "lineWidth:" + lineWidth);
            System.out.println(i + "buttonWidth:" + buttonWidth);
            if (lineWidth < ScreanWidth && (lineWidth + buttonWidth + 100) < ScreanWidth) {
                temp.addView(btn);
                lineWidth = lineWidth + buttonWidth + 20;
                // 最后一个按钮
                if (i == (buttonArrayList.size() - 1)) {
                    llTypeContent.addView(temp);
                }
            } else {
                // A row is attached only when it is closed here or after the last button, so with
                // an empty list no row is attached at all.
                llTypeContent.addView(temp);
                // 新创建一个水平布局
                temp = creatLinearLayout();
                temp.addView(btn);
                lineWidth = buttonWidth;
                if (i == (buttonArrayList.size() - 1)) {
                    llTypeContent.addView(temp);
                }
            }
        }
    }

    /**
     * Creates one button per shop_type entry in list order and appends each to buttonArrayList,
     * which keeps index i of both lists aligned.
     */
    public void animotionAddBtn() {
        for (int i = 0; i < registerInfoBean.shop_type.size(); i++) {
            CheckedTextView btn = creatBtn(registerInfoBean.shop_type.get(i));// 动态生成一个按钮+
            buttonArrayList.add(btn);
        }
    }

    /**
     * Each row spans the parent width, lays its buttons out horizontally, and has 5 dp of margin
     * above and 10 dp below.
     */
    public LinearLayout creatLinearLayout() {
        LinearLayout temp = new LinearLayout(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 0);
        lp.setMargins(0, dip2px(this, 5), 0, dip2px(this, 10));
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        temp.setLayoutParams(lp);
        temp.setOrientation(LinearLayout.HORIZONTAL);
        return temp;
    }

    /**
     * Add gets the dotted background and its own text color. Other entries get the checkbox
     * background, with checked state and color taken from shopType.type. Each button is
     * wrap-content wide and 30 dp tall, with a 20 dp left margin and 20 dp padding on each side,
     * and theBtnWidth's measurement includes that padding.
     */
    public CheckedTextView creatBtn(final RegisterInfoBean.ShopType shopType) {

        final CheckedTextView button = new CheckedTextView(this);
        button.setText(shopType.name);
        button.setTextSize(14);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The "Add" entry is recognised as the last entry of shop_type. It gets the dotted style
        // and is never set checked.
        final boolean isAddButton = shopType == registerInfoBean.shop_type.get(registerInfoBean.shop_type.size() - 1);
        if(isAddButton){
            button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c54b1f2));
            button.setBackgroundResource(com.transsion.shopnc.R.mipmap.dottedline_two);
        }else {
            if(shopType.type){
                button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.cf1453d));
                button.setChecked(true);
                button.setBackgroundResource(com.transsion.shopnc.R.drawable.type_checkbox);
            }else {
                button.setChecked(false);
                button.setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c9aa5ad));
                button.setBackgroundResource(com.transsion.shopnc.R.drawable.type_checkbox);
            }
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, dip2px(this, 30));
        layoutParams.setMargins(dip2px(this, 20), 0, 0, 0);
        button.setPadding(dip2px(this, 20), 0, dip2px(this, 20), 0);
        button.setGravity(Gravity.CENTER);
        button.setLayoutParams(layoutParams);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Passes the click to VdsAgent before handling it.
                VdsAgent.onClick(this, v);
                if (!isAddButton) {
                    selectBtn(v);
                } else {
                        // A new dialog is created on each tap. Its callback resets the button
                        // list, inserts the typed name as a checked entry and rebuilds the grid.
                        typeAddDialog = TypeAddDialog.newInstance();
                        typeAddDialog.setOnClickListener(new TypeAddDialog.OnClickListener() {
                            @Override
                            public void onClick(String data) {
                                llTypeContent.removeAllViews();
                                buttonArrayList = new ArrayList<>();
                                RegisterInfoBean.ShopType shopType = new RegisterInfoBean.ShopType();
                                shopType.name = data;
                                shopType.type = true;
                                // Inserting at size() - 1 keeps Add last, so [A, Add] becomes [A,
                                // New, Add] and the identity check in creatBtn still finds Add.
                                registerInfoBean.shop_type.add(registerInfoBean.shop_type.size() - 1, shopType);
                                showContent();
                                typeAddDialog.dismiss();
                            }
                        });
                TypeAddDialog dialog = typeAddDialog;
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                dialog.show(supportFragmentManager, "TypeAddDialog");
                VdsAgent.showDialogFragment(dialog, supportFragmentManager, "TypeAddDialog");
                        // Waits 300 ms on a background thread and then toggles the soft keyboard
                        // on the UI thread, so the toggle happens after the dialog has been shown.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                //弹出软键盘的代码
                                SystemClock.sleep(300);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * 选择一个按钮
     *
     * @param v
     */
    public void selectBtn(View v) {
        // Finds the tapped view by its position in buttonArrayList, then flips the checked state,
        // text color and the shop_type flag at that same index. The loop stops at the first match.
        for (int i = 0; i < buttonArrayList.size(); i++) {
            if (v.equals(buttonArrayList.get(i))) {
                if (buttonArrayList.get(i).isChecked()) {
                    buttonArrayList.get(i).setChecked(false);
                    registerInfoBean.shop_type.get(i).type = false;
                    buttonArrayList.get(i).setTextColor(getResources().getColor(com.transsion.shopnc.R.color.c9aa5ad));
                }else {
                    buttonArrayList.get(i).setTextColor(getResources().getColor(com.transsion.shopnc.R.color.cf1453d));
                    buttonArrayList.get(i).setChecked(true);
                    registerInfoBean.shop_type.get(i).type = true;
                }
                break;
            }
        }
    }

    /**
     * 计算控件的宽度
     *
     * @param view
     * @return
     */
    public int theBtnWidth(TextView view) {
        // UNSPECIFIED specs let the view take its natural size, so the width covers the text plus
        // the side padding set in creatBtn.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(w, h);
        int width = view.getMeasuredWidth();// 计算控件的宽度
        return width;
    }

    /**
     * 获取屏幕宽度
     *
     * @return
     */
    public static int getWindowWidth(Context mContext) {
        // The context must be an Activity, or the cast throws ClassCastException. Returns the
        // display width in pixels.
        Activity activity = (Activity) mContext;
        WindowManager wm = activity.getWindowManager();
        Display display = wm.getDefaultDisplay();
        // 声明一个Point对象
        Point outSize = new Point();
        display.getSize(outSize);
        return outSize.x;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Multiplies dp by the display density and adds 0.5 so the int cast rounds to nearest. For
        // example, 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, which becomes 14.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Receives string events through EventBus, and the screen finishes only on
     * "personalInfoFinish".
     */
    @Subscribe()
    public void onEvent(String msg) {
        if ("personalInfoFinish".equals(msg))
            finish();
    }
}
