// Stand-in for ZBLibrary's base activity, written from the app's calls.
package zuo.biao.library.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import zuo.biao.library.R;

/**
 * Activity with the library's helpers: the title (tvBaseTitle) and notice dot (ivBaseNotice) found
 * by setContentView, onReturnClick/onForwardClick for the top bar's android:onClick, toasts, a
 * progress dialog, threads and the transition played by finish().
 */
public abstract class BaseActivity extends FragmentActivity {
    protected Activity context;
    protected Intent intent;
    protected FragmentManager fragmentManager;
    protected TextView tvBaseTitle;
    protected View ivBaseNotice;
    protected int enterAnim, exitAnim;
    private ProgressDialog progressDialog;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        intent = getIntent();
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        tvBaseTitle = findView(R.id.tvBaseTitle);
        ivBaseNotice = findView(R.id.ivBaseNotice);
    }

    public Activity getActivity() {
        return this;
    }

    /** Shows the "INTENT_TITLE" extra, when there is one, as the title. */
    public void autoSetTitle() {
        String title = getIntent().getStringExtra("INTENT_TITLE");
        if (tvBaseTitle != null && title != null) tvBaseTitle.setText(title);
    }

    public <V extends View> V findView(int id) {
        return findViewById(id);
    }

    public <V extends View> V findView(int id, View.OnClickListener listener) {
        V v = findView(id);
        v.setOnClickListener(listener);
        return v;
    }

    public <V extends View> V findViewById(int id, View.OnClickListener listener) {
        return findView(id, listener);
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    public void runUiThread(Runnable runnable) {
        if (isAlive()) runOnUiThread(runnable);
    }

    public void runThread(String name, Runnable runnable) {
        new Thread(runnable, name).start();
    }

    public void showShortToast(final String text) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void showShortToast(int resId) {
        showShortToast(getString(resId));
    }

    public void showProgressDialog() {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog == null) progressDialog = new ProgressDialog(context);
                progressDialog.show();
            }
        });
    }

    public void dismissProgressDialog() {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    public void toActivity(Intent intent) {
        toActivity(intent, -1, true);
    }

    /** A negative requestCode starts without waiting for a result; without animation no transition plays. */
    public void toActivity(Intent intent, int requestCode, boolean showAnimation) {
        if (requestCode < 0) startActivity(intent);
        else startActivityForResult(intent, requestCode);
        if (!showAnimation) overridePendingTransition(0, 0);
    }

    public void onReturnClick(View v) {
        finish();
    }

    public void onForwardClick(View v) {
    }

    @Override
    public void finish() {
        super.finish();
        if (enterAnim != 0 || exitAnim != 0) overridePendingTransition(enterAnim, exitAnim);
    }
}
