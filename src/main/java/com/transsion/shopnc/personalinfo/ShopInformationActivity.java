/*
 * Collects a shop's operating details for a registration flow: opening and closing times, number
 * of offline stores, area size and a monthly sales bracket. onCreate reads a RegisterInfoBean from
 * the launching intent, fills the views from it and builds the sales picker from the bean's
 * monthly_sales list. Clicks open an hour-minute picker or the sales picker, and the next button
 * writes the edited values back into the same bean before passing it to ShopTypeActivity. The bean
 * and the two Date fields are the state shared by the pickers and the save step, and a
 * "personalInfoFinish" string event received by onEvent closes the screen.
 */
package com.transsion.shopnc.personalinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;

import zuo.biao.library.util.StringUtil;

public class ShopInformationActivity extends GXNewBaseActivity {

    @BindView(ug.transsion.shopnc.R.id.jq)
    ImageView ivBack;
    @BindView(R.id.tvNext)
    TextView tvNext;
    @BindView(R.id.tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.tvCloseTime)
    TextView tvCloseTime;

    @BindView(R.id.etOfflineStores)
    EditText etOfflineStores;
    @BindView(R.id.etAreaSize)
    EditText etAreaSize;
    @BindView(R.id.tvSize)
    TextView tvSize;
    @BindView(R.id.tvMonthlyCurrency)
    TextView tvMonthlyCurrency;
    @BindView(R.id.tvMonthlySales)
    TextView tvMonthlySales;//月销售量
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.rlMonthlySales)
    RelativeLayout rlMonthlySales;

    @BindView(R.id.tvMonthlyCurrency1)
    TextView tvMonthlyCurrency1;
    @BindView(R.id.tvMonthlySales1)
    TextView tvMonthlySales1;//月销售量
    @BindView(R.id.ivArrow1)
    ImageView ivArrow1;
    @BindView(R.id.rlMonthlySales1)
    LinearLayout rlMonthlySales1;

    private RegisterInfoBean registerInfoBean;
    /**
     * Opening time chosen or restored from the bean; it stays null until one of those happens, and
     * only a non-null value is copied back to the bean on next.
     */
    private Date beginDataCurrentTime;
    /**
     * Closing time, with the same null rule as beginDataCurrentTime.
     */
    private Date endDataCurrentTime;
    /**
     * initDialog rebuilds this on every time-field click, so it only ever holds the most recently
     * opened picker.
     */
    private TimePickerView pvTime;
    /**
     * initSelector builds this once and showGradeSelector reuses it, so it must exist before any
     * sales row is clicked.
     */
    OptionsPickerView pvOptions;
    /**
     * Read from shared preferences when the activity instance is constructed, defaulting to "en";
     * the value "kt" switches onCreate to the alternate sales row.
     */
    String language = GXSharedPrefeUtils.getSharedPreferencesString("egt-lang", "en");


    @Override
    public int getGXContentView() {
        return R.layout.activity_shop_information;
    }

    /**
     * Starts this screen with the bean as an extra under "registerInfoBean", the same key onCreate
     * reads back with getSerializableExtra.
     */
    public static void nextActivity(Context mContext, RegisterInfoBean registerInfoBean) {
        Intent intent = new Intent(mContext, ShopInformationActivity.class);
        intent.putExtra("registerInfoBean", registerInfoBean);
        mContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        // Must run before any view field is used below, because every @BindView field is null
        // until binding.
        ButterKnife.bind(this);//绑定Activity到ButterKnife
        // The extra must be present, since every following step reads fields of this bean
        // directly.
        registerInfoBean = (RegisterInfoBean) getIntent().getSerializableExtra("registerInfoBean");
        StringUtil.setHintTextViewSize(tvStartTime, getResources().getString(R.string.start_time), 13);
        StringUtil.setHintTextViewSize(tvCloseTime, getResources().getString(R.string.close_time), 13);
        // Times are kept as epoch milliseconds, and null or 0 means not set, which leaves the hint
        // text in place. Example: a stored value that falls at 9:05 local time is shown as "09 :
        // 05".
        if (registerInfoBean.shop_operation_start_time != null && registerInfoBean.shop_operation_start_time != 0) {
            beginDataCurrentTime = new Date(registerInfoBean.shop_operation_start_time);
            tvStartTime.setText(new SimpleDateFormat("HH : mm").format(beginDataCurrentTime));
        }
        if (registerInfoBean.shop_operation_end_time != null && registerInfoBean.shop_operation_end_time != 0) {
            endDataCurrentTime = new Date(registerInfoBean.shop_operation_end_time);
            tvCloseTime.setText(new SimpleDateFormat("HH : mm").format(endDataCurrentTime));
        }
        etOfflineStores.setText(registerInfoBean.stores_number);
        // With "kt" only the LinearLayout row is visible, otherwise the currency, value and arrow
        // of the RelativeLayout row are. Both rows are filled with the same text below, so
        // whichever one is visible shows the current choice.
        if(language.equals("kt")){
            rlMonthlySales1.setVisibility(View.VISIBLE);
            tvMonthlyCurrency.setVisibility(View.GONE);
            tvMonthlySales.setVisibility(View.GONE);
            ivArrow.setVisibility(View.GONE);
        } else{
            rlMonthlySales1.setVisibility(View.GONE);
            tvMonthlyCurrency.setVisibility(View.VISIBLE);
            tvMonthlySales.setVisibility(View.VISIBLE);
            ivArrow.setVisibility(View.VISIBLE);
        }
        tvMonthlyCurrency.setText(registerInfoBean.currency);
        tvMonthlyCurrency1.setText(registerInfoBean.currency);
        etAreaSize.setText(registerInfoBean.area_size);
        // A previously saved bracket takes priority. Otherwise the first entry of monthly_sales is
        // the default, or empty text when that list is null or empty.
        if (!TextUtils.isEmpty(registerInfoBean.member_monthly_sales)) {
            tvMonthlySales.setText(registerInfoBean.member_monthly_sales);
            tvMonthlySales1.setText(registerInfoBean.member_monthly_sales);
        } else {
            // 月销售量默认值
            tvMonthlySales.setText(registerInfoBean.monthly_sales != null && registerInfoBean.monthly_sales.size() > 0 ? registerInfoBean.monthly_sales.get(0).name : "");
            tvMonthlySales1.setText(registerInfoBean.monthly_sales != null && registerInfoBean.monthly_sales.size() > 0 ? registerInfoBean.monthly_sales.get(0).name : "");
        }
        // Depends on registerInfoBean, so it has to run after the bean is read above.
        initSelector();
        etOfflineStores.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text that parses to zero, such as "0" or "00", is cleared, so the field
                // never holds a zero count. The setText call fires this watcher again with empty
                // text, and the isEmpty check ends that second pass.
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) == 0) {    //输入0，不显示
                    etOfflineStores.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etAreaSize.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Applies the same zero-clearing rule to the area size field.
                if (!TextUtils.isEmpty(s) && Integer.parseInt(s.toString()) == 0) {   //输入0，不显示
                    etAreaSize.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    // 初始化月销售量选择器
    private void initSelector() {
        // Builds a single-column picker. options1 indexes registerInfoBean.monthly_sales directly,
        // which is correct only because strList below is filled in that list's order. The chosen
        // name goes into both sales rows.
        pvOptions = new OptionsPickerBuilder(ShopInformationActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                tvMonthlySales.setText(registerInfoBean.monthly_sales.get(options1).name);
                tvMonthlySales1.setText(registerInfoBean.monthly_sales.get(options1).name);
            }
        })
                .setSubmitText(getString(R.string.ensure))//确定按钮文字
                .setCancelText(getString(R.string.t_cancel))//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(0xFFFF6767)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setTitleSize(45)//标题文字大小
                .setContentTextSize(18)//滚轮文字大小
                .setTextColorCenter(0xFF333333)//设置选中项文字颜色
                .setTextColorOut(0xFF999999)//未选中项文字颜色
                .setDividerColor(0xFFEEEEEE)
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)
                .setLineSpacingMultiplier((float) 2.5)
                .build();
        ArrayList<String> strList = new ArrayList<>();
        // Expects monthly_sales to be non-null, so picker row i is always monthly_sales.get(i).
        for (RegisterInfoBean.MonthlySales monthlySales : registerInfoBean.monthly_sales) {
            strList.add(monthlySales.name);
        }
        pvOptions.setPicker(strList);
    }

    // 显示月销售量选择器
    public void showGradeSelector() {
        // Selects the first row whose name equals the displayed text. If no name matches, the
        // picker opens without its selected index being changed.
        String montylySale = tvMonthlySales.getText().toString().trim();
        for (int i = 0; i < registerInfoBean.monthly_sales.size(); i++) {
            if (registerInfoBean.monthly_sales.get(i).name.equals(montylySale)) {
                pvOptions.setSelectOptions(i);
                break;
            }
        }
        pvOptions.show();
    }

    @Override
    public void initsViews() {

    }

    /**
     * A flag of 0 edits the opening time and any other value edits the closing time. The picker
     * starts at that field's stored time, or at the current time if none is stored. A new picker
     * is built on each call, and its callback captures flag to choose which Date field and label
     * to update.
     */
    private void initDialog(final int flag) {
        Calendar startDate = Calendar.getInstance();
        startDate.get(Calendar.HOUR_OF_DAY);
        Calendar endDate = Calendar.getInstance();
        endDate.get(Calendar.HOUR_OF_DAY);

        Calendar nowDate = Calendar.getInstance();
        nowDate.setTime(new Date());
        if (flag == 0) {
            if (beginDataCurrentTime != null) {
                nowDate.setTime(beginDataCurrentTime);
            }
        } else {
            if (endDataCurrentTime != null) {
                nowDate.setTime(endDataCurrentTime);
            }
        }

        //时间选择器
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                if (flag == 0) {
                    beginDataCurrentTime = date;
                    tvStartTime.setText(new SimpleDateFormat("HH : mm").format(date));
                } else {
                    endDataCurrentTime = date;
                    tvCloseTime.setText(new SimpleDateFormat("HH : mm").format(date));
                }
            }
        }).setType(new boolean[]{false, false, false, true, true, false})// 只显示时和分
                .setRangDate(startDate, endDate)
                .setSubmitText(getString(R.string.ensure))//确定按钮文字
                .setCancelText(getString(R.string.t_cancel))//取消按钮文字
                .setSubCalSize(16)//确定和取消文字大小
                .setSubmitColor(0xFFFF6767)//确定按钮文字颜色
                .setCancelColor(0xFF999999)//取消按钮文字颜色
                .setTitleBgColor(0xFFF4F4F4)//标题背景颜色
                .setTitleSize(45)//标题文字大小
                .setContentTextSize(20)//滚轮文字大小
                .setTextColorCenter(0xFF333333)//设置选中项文字颜色
                .setTextColorOut(0xFF999999)//未选中项文字颜色
                .setDividerColor(0xFFEEEEEE)
                .setLabel("", "", "", "", "", "")
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .setLineSpacingMultiplier((float) 2.5)
                .build();
        // Positions the wheels on the chosen starting time before the picker is shown.
        pvTime.setDate(nowDate);
        pvTime.show();

    }


    /**
     * Every branch except back first hides the soft keyboard before acting.
     */
    @OnClick({ug.transsion.shopnc.R.id.jq, R.id.tvNext, R.id.tvStartTime, R.id.tvCloseTime, R.id.rlMonthlySales, R.id.rlMonthlySales1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case ug.transsion.shopnc.R.id.jq:
                finish();
                break;
            case R.id.tvNext:
                clearETFocus();
                // 店铺经营时间
                if (beginDataCurrentTime != null) {
                    registerInfoBean.shop_operation_start_time = beginDataCurrentTime.getTime();
                }
                if (endDataCurrentTime != null) {
                    registerInfoBean.shop_operation_end_time = endDataCurrentTime.getTime();
                }
                // 店铺经营总数
                registerInfoBean.stores_number = etOfflineStores.getText().toString().trim();
                // 区域范围
                registerInfoBean.area_size = etAreaSize.getText().toString().trim();
                // 月销售量
                registerInfoBean.member_monthly_sales = tvMonthlySales.getText().toString().trim();
                // This activity is not finished here, so going back returns to it. It closes on
                // the back icon or on the finish event.
                ShopTypeActivity.nextActivity(ShopInformationActivity.this, registerInfoBean);
                break;
            case R.id.tvStartTime:
                clearETFocus();
                initDialog(0);
                break;
            case R.id.tvCloseTime:
                clearETFocus();
                initDialog(1);
                break;
            case R.id.rlMonthlySales:
                clearETFocus();
                showGradeSelector();
                break;
            case R.id.rlMonthlySales1:
                clearETFocus();
                showGradeSelector();
                break;
            default:
                break;

        }
    }

    /**
     * Hides the soft keyboard for whichever view has focus but does not clear the focus itself.
     * Does nothing when no view is focused.
     */
    private void clearETFocus() {
        View view = ShopInformationActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Subscribe
    public void onEvent(String str) {
        // Every other string is ignored.
        if ("personalInfoFinish".equals(str)) {
            finish();
        }
    }

}
