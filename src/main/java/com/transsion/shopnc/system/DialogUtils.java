/*
 * Builds and shows styled alert dialogs, and builds spinner progress dialogs. showAlertDialog
 * creates the dialog, shows it, then calls setStyles, which reads the four shared public color
 * fields. Callers can change those fields before a call and restore them with setToDefaultStyle,
 * and a change applies to every later dialog. The createProgressDialog overloads only configure a
 * ProgressDialog and return it without showing it.
 */
package com.transsion.shopnc.system;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;

import java.lang.reflect.Field;

public class DialogUtils {


    /**
     * Mutable shared colors, resolved from the application's resources when the class initializes;
     * these initial values must stay in step with setToDefaultStyle.
     */
    static public int colorPositive = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_red);
    static public int colorNegative = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_blue);
    static public int colorTittle = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_black);
    static public int colorContent = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_gray);


    /**
     * Resets all four colors to the same resources as their initializers, undoing any caller
     * changes.
     */
    static public void setToDefaultStyle() {
        colorPositive = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_red);
        colorNegative = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_blue);
        colorTittle = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_black);
        colorContent = ShopApplicationLike.getInstance().getApplication().getResources().getColor(R.color.text_gray);
    }


    /**
     * A null context makes this return without doing anything. An empty or null positive or
     * negative text omits that button, so with both empty the dialog closes only by cancelling,
     * which setCancelable(true) allows. callBack may be null, and then a click only dismisses.
     */
    static public void showAlertDialog(Context context, String tittle, String content, String positiveStr, String negativeStr, final DialogCallBack callBack) {
        if (context == null) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // An empty or null title is still set, as an empty string, rather than left unset.
        if (!TextUtils.isEmpty(tittle)) builder.setTitle(tittle);
        else builder.setTitle("");

        if (!TextUtils.isEmpty(content)) builder.setMessage(content);

        if (!TextUtils.isEmpty(positiveStr)) builder.setPositiveButton(positiveStr, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (callBack != null) callBack.onPositive();
            }
        });

        if (!TextUtils.isEmpty(negativeStr)) builder.setNegativeButton(negativeStr, new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (callBack != null) callBack.onNegative();
            }
        });

        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // show() must come before setStyles, because AlertDialog creates its button views only
        // when first shown, so getButton would return null earlier.
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);

        setStyles(dialog);
    }

    /**
     * Gives both buttons 14sp text in colorPositive and colorNegative, skipping any button the
     * dialog lacks. It then uses reflection on the private mAlert controller of the support
     * AlertDialog to reach its message and title TextViews.
     */
    static private void setStyles(AlertDialog dialog) {

        if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(14);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(colorPositive);
        }

        if (dialog.getButton(DialogInterface.BUTTON_NEGATIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(14);
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(colorNegative);
        }

        Field mAlert = null;

        // If a field name is not found, the exception is printed and the rest of the message and
        // title styling is skipped; button styling is already applied by then.
        try {
            mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            // Null views are skipped; the title gets only a color, not a text size.
            if (mMessageView != null) {
                mMessageView.setTextColor(colorContent);
                mMessageView.setTextSize(14);
            }

            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);
            TextView mTitleView = (TextView) mTitle.get(mAlertController);
            if (mTitleView != null)
                mTitleView.setTextColor(colorTittle);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults: neither the back key nor an outside touch cancels the dialog.
     */
    public static ProgressDialog createProgressDialog(Activity context) {
        return createProgressDialog(context, false);
    }

    public static ProgressDialog createProgressDialog(Activity context, boolean cancelable) {
        return createProgressDialog(context, cancelable, false);
    }

    /**
     * 创建默认样式的等待进度框
     *
     * @param context
     * @return ProgressDialog
     */
    public static ProgressDialog createProgressDialog(Activity context, boolean cancelable, boolean canceledOnTouchOutside) {
        // Takes the please_wait text from the activity's resources; nothing here calls show(), so
        // the caller must show and dismiss the returned dialog.
        ProgressDialog mProgressDialog = new ProgressDialog(context);
        // 设置样式为转轮样式
        mProgressDialog
                .setIndeterminate(true);
        // 设置进度条内的文字
        mProgressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        // 设置进度条是否可以按退回按键取消（点击进度框以外区域可以取消请调用setCanceledOnTouchOutside）
        mProgressDialog.setCancelable(cancelable);
        // 设置点击进度框外区域取消
        mProgressDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        // 设置滚动条样式
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        return mProgressDialog;
    }

}
