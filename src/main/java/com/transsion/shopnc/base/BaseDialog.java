package com.transsion.shopnc.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * Dialog whose content comes from setContent(); the view is set up while the dialog is built,
 * so subclasses can use it in their constructors. show(Activity) opens it at the bottom.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        init(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(setContent(), null);
        setContentView(view);
        initView(view, context);
        initData();
    }

    protected abstract int setContent();

    protected abstract void initView(View view, Context context);

    protected abstract void initData();

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
    }
}
