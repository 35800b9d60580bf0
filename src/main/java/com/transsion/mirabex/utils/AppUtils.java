/*
 * Groups static helpers for screens and data: a full-screen loading dialog, number formatting,
 * status bar styling, clearing input method references to a closing context, and hex MD5 digests.
 * The methods share no state and can be called in any order.
 */
package com.transsion.mirabex.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.transsion.mirabex.R;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class AppUtils {
    /**
     * Builds a cancelable loading dialog that shows the given text. The context must be an
     * Activity, because the screen size is read from its window manager.
     */
    public static Dialog createLoadingDialog(Context context, String content) {
        LayoutInflater inflater = LayoutInflater.from(context);
        Dialog dialog = new Dialog(context, R.style.pay_MDialog_loading);
        View v = inflater.inflate(R.layout.pay_dialog_item, null);

        TextView tv = (TextView) v.findViewById(R.id.dialog_notice);// 提示文字
        tv.setText(content);// 设置加载信息
        Window window = dialog.getWindow();
        dialog.setContentView(v);
        dialog.setCancelable(true);
        // The back key can still cancel the dialog, but touches outside it do not.
        dialog.setCanceledOnTouchOutside(false);
		Display display = ((Activity)context).getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
		WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
		// Width and height are taken from the default display, so the dialog window covers the
		// whole screen.
		p.height = (int) (display.getHeight()*1);   //高度设置为屏幕
		p.width = display.getWidth();    //宽度设置为屏幕
		window.setAttributes(p);     //设置生效
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Detaches the inflated view on dismissal so it keeps no parent reference
                // afterwards.
                if (v.getParent() != null) {
                    ((ViewGroup) v.getParent()).removeView(v);
                }
            }
        });
        return dialog;
    }

    /**
     * 格式化四舍五入到小数点后两位
     */
    public static String formatNumber(double d) {

        // Whole numbers print without decimals and all others with exactly two, using English
        // digits. Example: 3.0 gives "3" and 2.5 gives "2.50". A value outside int range converts
        // to a clamped int, so the difference is non-zero and it takes the two-decimal path.
        return (new Double(d)).intValue() - d == 0 ? String.valueOf((new Double(d)).intValue()) : String.format(Locale.ENGLISH, "%.2f", d);

    }
    /**
     * On API 23 and above, turns dark status bar icons on or off, changing only that flag and
     * keeping the other visibility flags. Older versions are left untouched.
     */
    public static void setLightStatusBar(@NonNull Window window, boolean lightDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View view=window.getDecorView();
            if (view!=null){
                int flag=view.getSystemUiVisibility();
                if (lightDarkFont) {
                    // The window has to draw the system bar background for the light status bar
                    // flag to take effect.
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }else {
                    flag &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                view.setSystemUiVisibility(flag);
            }
        }
    }
    /**
     * 沉浸式设计
     */
    public static void setStatusBarColor(@NonNull Activity activity, int color) {
        // The color argument is a color resource id, resolved with the activity theme on API 23
        // and above. Nothing happens below API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                window.setStatusBarColor(activity.getResources().getColor(color,activity.getTheme()));
            }else {
                window.setStatusBarColor(activity.getResources().getColor(color));
            }
            activity.setImmersive(true);
        }
    }

    /**
     * Uses reflection to null the input method manager's view fields that still point at views of
     * the given context, so the manager stops referencing a closing screen.
     */
    public static void fixInputMethodLeak(Context context) {
        if (context == null) {
            return;
        }

        InputMethodManager ims = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (ims == null) {
            return;
        }

        // A field name that does not exist on the running platform throws, and the empty catch
        // below skips it.
        final String[] needFieldNames = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};

        Field field = null;

        for (String name : needFieldNames) {
            try {
                field = ims.getClass().getDeclaredField(name);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }

                Object fieldObj = field.get(ims);
                if (fieldObj != null
                        && fieldObj instanceof View) {
                    View fieldView = (View) fieldObj;
                    // Only views from this exact context are cleared, so views of other screens
                    // stay referenced.
                    if (fieldView.getContext() == context) {
                        field.set(ims, null);
                    }
                }

            } catch (Exception e) {
            }
        }

    }

    /**
     * Returns the digest as lowercase hex with two characters per byte, or an empty string if
     * hashing fails.
     */
    public static String md5(byte[] data) {
        String md5Str = "";
        try {
            MessageDigest aMd5 = MessageDigest.getInstance("MD5");
            aMd5.update(data);
            byte[] md5 = aMd5.digest();
            StringBuffer md5sb = new StringBuffer();
            for (int i = 0; i < md5.length; i++) {
                // A byte below 16 gives a single hex digit, so the added leading zero keeps the
                // result at 32 characters.
                if (Integer.toHexString(0xFF & md5[i]).length() == 1) {
                    md5sb.append("0").append(Integer.toHexString(0xFF & md5[i]));
                } else {
                    md5sb.append(Integer.toHexString(0xFF & md5[i]));
                }
            }
            md5Str = md5sb.toString();
        } catch (NoSuchAlgorithmException e) {
        } catch (Exception e) {
        }
        return md5Str;
    }

}
