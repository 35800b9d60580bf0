// Stand-in for ZBLibrary's base fragment, written from the app's calls.
package zuo.biao.library.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Fragment whose subclasses call super.onCreateView, then setContentView(layout), and return view.
 * Helpers: findView, runUiThread (only while alive), toasts, toActivity.
 */
public abstract class BaseFragment extends Fragment {
    protected Activity context;
    protected View view;
    protected LayoutInflater inflater;
    protected ViewGroup container;

    public abstract void initView();

    public abstract void initData();

    public abstract void initEvent();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        this.inflater = inflater;
        this.container = container;
        return view;
    }

    public void setContentView(int layoutResID) {
        view = inflater.inflate(layoutResID, container, false);
    }

    public <V extends View> V findView(int id) {
        return view.findViewById(id);
    }

    public <V extends View> V findViewById(int id) {
        return findView(id);
    }

    public boolean isAlive() {
        return view != null && isAdded();
    }

    public void runUiThread(Runnable runnable) {
        if (isAlive()) getActivity().runOnUiThread(runnable);
    }

    public void showShortToast(final String text) {
        runUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void toActivity(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }
}
