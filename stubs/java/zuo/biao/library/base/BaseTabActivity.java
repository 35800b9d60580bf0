// Stand-in for ZBLibrary's tab activity, written from the app's calls.
package zuo.biao.library.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import zuo.biao.library.R;

/**
 * One fragment per tab in flBaseTabFragmentContainer, created on first selection and then hidden
 * and shown. When the layout has a llBaseTabTabContainer, a tab per getTabNames() entry is put in it.
 */
public abstract class BaseTabActivity extends BaseActivity implements View.OnClickListener {
    protected int currentPosition;
    protected boolean needReload;
    private Fragment[] fragments;
    private TextView[] tabViews;

    public abstract String getTitleName();

    public abstract String getReturnName();

    public abstract String getForwardName();

    protected abstract String[] getTabNames();

    protected abstract Fragment getFragment(int position);

    protected void onCreate(Bundle savedInstanceState, int layoutResID) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
    }

    public String getCurrentTab() {
        String[] names = getTabNames();
        return names != null && currentPosition < names.length ? names[currentPosition] : null;
    }

    @Override
    public void initView() {
        if (tvBaseTitle != null && getTitleName() != null) tvBaseTitle.setText(getTitleName());
        ViewGroup container = findView(R.id.llBaseTabTabContainer);
        String[] names = getTabNames();
        if (container == null || names == null) return;
        tabViews = new TextView[names.length];
        for (int i = 0; i < names.length; i++) {
            tabViews[i] = new TextView(context);
            tabViews[i].setText(names[i]);
            tabViews[i].setGravity(Gravity.CENTER);
            tabViews[i].setPadding(0, 24, 0, 24);
            tabViews[i].setOnClickListener(this);
            container.addView(tabViews[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    @Override
    public void initData() {
        selectFragment(currentPosition);
    }

    @Override
    public void initEvent() {
    }

    /** A click on a tab selects its fragment. */
    @Override
    public void onClick(View v) {
        for (int i = 0; tabViews != null && i < tabViews.length; i++) if (tabViews[i] == v) selectFragment(i);
    }

    public void selectFragment(int position) {
        if (fragments == null) fragments = new Fragment[getTabNames() == null ? 1 : getTabNames().length];
        if (currentPosition == position && fragments[position] != null) {
            if (!needReload && fragments[position].isVisible()) return;
            if (needReload) {
                fragmentManager.beginTransaction().remove(fragments[position]).commit();
                fragments[position] = null;
            }
        }
        if (fragments[position] == null) fragments[position] = getFragment(position);
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragments[currentPosition] != null) ft.hide(fragments[currentPosition]);
        if (!fragments[position].isAdded()) ft.add(R.id.flBaseTabFragmentContainer, fragments[position]);
        ft.show(fragments[position]).commit();
        currentPosition = position;
        for (int i = 0; tabViews != null && i < tabViews.length; i++) tabViews[i].setSelected(i == position);
    }
}
