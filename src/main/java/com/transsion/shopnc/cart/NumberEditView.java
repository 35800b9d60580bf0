/*
 * Drives a cart quantity stepper whose remove and add buttons change the count by one, and whose
 * count field opens a NumberEditDialog for typed input. Both the inline text watcher and the
 * button handlers funnel values into onTextChanged, which checks them against min, max and stock
 * before reporting accepted changes through OnEditTextChangeListener. While the dialog is open,
 * values are only kept in dialog.data, and pressing ensure feeds that text back through
 * onTextChanged after the dialog is closed. Nothing is validated or reported until
 * setEnabled(true) has been called.
 */
package com.transsion.shopnc.cart;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.GXTextWatch;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.utils.GXToast;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * Also serves as the click listener for the dialog's buttons, so one onClick handles view and
 * dialog ids alike.
 */
public class NumberEditView extends BaseViewHolder<Integer> implements
        View.OnClickListener, TextWatcher {
    private static final String TAG = "NumberEditView";
    public LinearLayout lineFrameView;
    public TextView tvNumberEditViewRemove;
    public TextView tvNumberEditViewAdd;
    public TextView etNumberEditViewCount;
    public View viewLine1;
    public View viewLine2;
    //和Dialog弹窗共享数据
    public int min = 1;//最小购买数量
    public int max = 0;//最大购买数量 <=0时表示无限
    /**
     * A negative value turns off the stock check in onTextChanged.
     */
    public int stock = -1;
    public String goodsId;
    public String goodsName;

    /**
     * Shared by every instance, so isShowingDialog is true in all of them while any one of them
     * has its dialog open.
     */
    public static NumberEditDialog dialog = null;//静态此方法仅保持一个弹窗
    /**
     * The first non-empty text after this is true is stored as data without limit checks or
     * listener calls.
     */
    public boolean isInitData = true;
    public boolean hasFocus = false;

    private OnEditTextChangeListener onEditTextChangeListener;


    public NumberEditView setOnEditTextChangeListener(OnEditTextChangeListener onEditTextChangeListener) {
        this.onEditTextChangeListener = onEditTextChangeListener;
        return this;
    }

    private OnEditFocusChangeTouchListener onFocusChangeListener;


    public NumberEditView setOnFocusChangeListener(OnEditFocusChangeTouchListener onFocusChangeListener) {
        this.onFocusChangeListener = onFocusChangeListener;
        return this;
    }

    private OnEditTouchListener onTouchListener;

    public NumberEditView setOnTouchListener(OnEditTouchListener onTouchListener) {
        this.onTouchListener = onTouchListener;
        return this;
    }

    public NumberEditView(Activity context) {
        super(context, R.layout.number_edit_view);
    }

    @Override
    public View createView() {
        lineFrameView = findView(R.id.lineFrameView);
        etNumberEditViewCount = findView(R.id.etNumberEditViewCount, this);
        tvNumberEditViewRemove = findView(R.id.tvNumberEditViewRemove, this);
        tvNumberEditViewAdd = findView(R.id.tvNumberEditViewAdd, this);
        viewLine1 = findView(R.id.viewLine1);
        viewLine2 = findView(R.id.viewLine2);

        etNumberEditViewCount.addTextChangedListener(this);


        return super.createView();
    }

    /**
     * 返回当前购买数量
     *
     * @return
     */
    @NonNull
    @Override
    public Integer getData() {
        // When nothing is bound yet the result falls back to min and is stored back into data.
        data = super.getData();
        if (data == null) {
            data = min;
        }
        return data;
    }

    @Override
    public void bindView(Integer data) {
        // This fires onTextChanged, which ignores it unless isEnable is already true, so the
        // enabled state should be set before binding.
        etNumberEditViewCount.setText(StringUtil.get(data));
        Log.e("mytag", "isEnable" + isEnable);
        lineFrameView.setBackgroundResource(isEnable ? R.drawable.shape_cart_normal : R.drawable.shape_cart_rewritegray);
        // The remove button is shaded once the count reaches min, and the add button once it
        // reaches a positive max; with max of 0 add stays white.
        tvNumberEditViewRemove.setBackgroundResource(isEnable ?
                (getData() <= min ? R.color.cf3f3f3 : R.color.cffffff) : R.color.transparent);
        tvNumberEditViewAdd.setBackgroundResource(isEnable ?
                (max <= 0 || getData() < max ? R.color.cffffff : R.color.cf3f3f3) : R.color.transparent);
    }

    /**
     * 控制是否允许继续修改商品数量
     */
    private boolean isEnable;

    /**
     * Only changes colours here; the click and text handlers read isEnable directly, and bindView
     * uses it for backgrounds.
     */
    public void setEnabled(boolean isEnable) {
        this.isEnable = isEnable;
        viewLine1.setBackgroundResource(isEnable ? R.color.c000000 : R.color.cc9c9c9);
        viewLine2.setBackgroundResource(isEnable ? R.color.c000000 : R.color.cc9c9c9);
        tvNumberEditViewRemove.setTextColor(getColor(isEnable ? R.color.c424242 : R.color.cc9c9c9));
        tvNumberEditViewAdd.setTextColor(getColor(isEnable ? R.color.c424242 : R.color.cc9c9c9));
        etNumberEditViewCount.setTextColor(getColor(isEnable ? R.color.c424242 : R.color.cc9c9c9));
    }

    public boolean isShowingDialog() {
        return dialog != null && dialog.isShowing();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        Log.e("mytag", "hello");
        if (!isEnable) {//不可编辑
            return;
        }
        // With the dialog open the step starts from the dialog's pending value, not from the bound
        // data.
        Integer count = isShowingDialog() ? dialog.data : getData();
        switch (v.getId()) {
            case R.id.tvNumberEditDialogRemove:
            case R.id.tvNumberEditViewRemove:
                TrackHelper.track().dimension(20, goodsId).dimension(21, goodsName).event("Cart", "Click")
                        .name("Cart_Minus Product Number").value(1.0F)
                        .with(ShopApplicationLike.getInstance().getTracker());
                if (isShowingDialog()) {
                    // Setting the dialog text goes through mDialogTextWatch, which updates
                    // dialog.data.
                    dialog.etNumberEditDialogCount.setText("" + (count - 1));
                    if (dialog != null && dialog.etNumberEditDialogCount != null &&
                            dialog.etNumberEditDialogCount.getText() != null &&
                            !TextUtils.isEmpty(dialog.etNumberEditDialogCount.getText().toString())) {
                        dialog.etNumberEditDialogCount.setSelection(dialog.etNumberEditDialogCount.getText().toString().length());
                    }
                } else {
                    // The stepped value is validated and reported to the listener without writing
                    // it into the count field.
                    onTextChanged(("" + (count - 1)), 0, 0, 0);
                }
                break;
            case R.id.tvNumberEditDialogAdd:
            case R.id.tvNumberEditViewAdd:
                TrackHelper.track().dimension(20, goodsId).event("Cart", "Click").name("Cart_Add Product Number")
                        .value(1.0F).with(ShopApplicationLike.getInstance().getTracker());
                if (isShowingDialog()) {
                    dialog.etNumberEditDialogCount.setText("" + (count + 1));
                    if (dialog != null && dialog.etNumberEditDialogCount != null &&
                            dialog.etNumberEditDialogCount.getText() != null &&
                            !TextUtils.isEmpty(dialog.etNumberEditDialogCount.getText().toString())) {
                        dialog.etNumberEditDialogCount.setSelection(dialog.etNumberEditDialogCount.getText().toString().length());
                    }
                } else {
                    onTextChanged(("" + (count + 1)), 0, 0, 0);
                }
                break;

            case R.id.etNumberEditViewCount:
                StatisticsUtil.clickEvent("Cart", "Cart_Modify the quantity");
                dialog = new NumberEditDialog(context);
                dialog.data = data.intValue();
                // The dismiss callback clears the static reference only if it still points to this
                // dialog, so closing an older dialog cannot drop a newer one.
                final NumberEditDialog shownDialog = dialog;
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        if (dialog == shownDialog) {
                            dialog = null;
                        }
                    }
                });

                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
                dialog.tvNumberEditDialogTitle.setText("Modify the quantity");
                dialog.tvNumberEditDialogAdd.setOnClickListener(this);
                dialog.tvNumberEditDialogRemove.setOnClickListener(this);
                dialog.tvNumberEditDialogCancel.setOnClickListener(this);
                dialog.tvNumberEditDialogEnsure.setOnClickListener(this);
                // The watcher is attached before the initial text is set, so that text also passes
                // through it.
                dialog.etNumberEditDialogCount.addTextChangedListener(new mDialogTextWatch());
                dialog.etNumberEditDialogCount.setText("" + String.valueOf(data));
                if (dialog != null && dialog.etNumberEditDialogCount != null &&
                        dialog.etNumberEditDialogCount.getText() != null &&
                        !TextUtils.isEmpty(dialog.etNumberEditDialogCount.getText().toString())) {
                    dialog.etNumberEditDialogCount.setSelection(dialog.etNumberEditDialogCount.getText().toString().length());
                }
                break;


            case R.id.tvNumberEditDialogCancel:
            case R.id.tvNumberEditDialogEnsure:
                if (dialog != null) {
                    // The text is read before dismissing, and dialog is cleared before
                    // onTextChanged, so the ensure value takes the listener path rather than only
                    // updating dialog.data.
                    CharSequence series = dialog.etNumberEditDialogCount.getText();
                    dialog.dismiss();
                    dialog = null;

                    if (v.getId() == R.id.tvNumberEditDialogEnsure) {
                        onTextChanged(series, 0, 0, 0);
                    }
                }
                break;

        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!isEnable) {//不可编辑，getData里面的数据赋值过来的数据
            return;
        }
        // Empty text, such as a cleared field, is ignored and keeps the previous data.
        if (s != null && s.length() > 0) {
            int number = Integer.parseInt(s.toString());
            if (isShowingDialog()) {
                int l = StringUtil.length(dialog.etNumberEditDialogCount, false);
                dialog.etNumberEditDialogCount.setSelection(l);
            }
            if (isInitData) {//TODO 暂未初始化数据，此处处理是否不好
                isInitData = false;
                this.data = number;
                return;
            }
            // Example: min 1, max 0, stock 5 and input 7 takes the stock branch, so max becomes 5,
            // an over-limit toast is shown and the field is reset to 5, which re-enters here and
            // passes.
            if (number < min) {
                onOverLimit(false, min);
            } else if (max > 0 && number > max) {
                onOverLimit(true, max);//max,有可能会出现数量变化
            } else if (stock >= 0 && number > stock) {//超过库存
                // Copying stock into max makes later values above it hit the max branch.
                max = stock;
                onOverLimit(true, max);//max,有可能会出现数量变化
            } else {
                data = getData();
                // The listener is called only when the value actually differs from the current
                // data and a listener is registered.
                if (data != number && onEditTextChangeListener != null) {
                    if (isShowingDialog()) {
                        dialog.data = number;
                    } else {
                        onEditTextChangeListener.onEditTextChange(this, etNumberEditViewCount, number);
                    }
                }
            }
        }
    }

    /**
     * Shows the over or under toast, then resets the inline field to the limit, which triggers
     * onTextChanged again with a value in range.
     */
    private void onOverLimit(boolean over, int limit) {


        GXToast.showToast(context, over ? getString(R.string.over_order_limits) : getString(R.string.under_order_limits));
        // A limit of zero or less is not written back, and while the dialog is open its own text
        // is left alone.
        if (limit <= 0 || isShowingDialog()) {
            return;
        }
        etNumberEditViewCount.setText("" + limit);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 弹窗输入框的文字监听
     */
    class mDialogTextWatch extends GXTextWatch {
        /**
         * Checks only the lower bound of 1 inside the dialog; min, max and stock are checked when
         * ensure sends the text to the outer onTextChanged.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isEnable) {
                return;
            }
            if (s != null && s.length() > 0) {
                int number = Integer.parseInt(s.toString());
                if (isShowingDialog()) {
                    int l = StringUtil.length(dialog.etNumberEditDialogCount, false);
                    dialog.etNumberEditDialogCount.setSelection(l);
                }
                if (isInitData) {//TODO 暂未初始化数据，此处处理是否不好
                    isInitData = false;
                    NumberEditView.this.data = number;
                    return;
                }
                if (number < 1) {
                    GXToast.showToast(context, getString(R.string.under_order_limits));
                    if (isShowingDialog()) {
                        // Resetting to 1 re-enters this watcher, which then stores 1 as the
                        // pending value.
                        dialog.etNumberEditDialogCount.setText("1");
                    }
                } else {
                    // The pending dialog value changes only when an edit-change listener is
                    // registered.
                    if (dialog.data != number && onEditTextChangeListener != null) {
                        if (isShowingDialog()) {
                            dialog.data = number;
                        }
                    }
                }
            }
        }
    }

    /**
     * 加减触摸监听
     */
    public interface OnEditTouchListener<T> {
        /**
         * 编辑触摸监听
         *
         * @param holder
         * @param view
         * @param event
         * @return
         */
        boolean onEditTouch(BaseViewHolder<T> holder, EditText view, MotionEvent event);
    }

    /**
     * 加减焦点编辑监听
     */
    public interface OnEditFocusChangeTouchListener<T> {
        /**
         * 编辑焦点改变监听
         *
         * @param holder
         * @param view
         * @param hasFocus
         */
        void onEditFocusChange(BaseViewHolder<T> holder, EditText view, boolean hasFocus);
    }

    /**
     * 加减内容变化监听
     *
     * @param <T>
     */
    public interface OnEditTextChangeListener<T> {

        /**
         * editContext carries the accepted new quantity as parsed from the text.
         */
        public void onEditTextChange(BaseViewHolder holder, TextView tvView, int editContext);
    }
}
