// Stand-in for ZBLibrary's list activity, written from the app's calls.
package zuo.biao.library.base;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import zuo.biao.library.R;

/** A paged list shown in the layout's lvBaseList; item clicks come to onItemClick. */
public abstract class BaseListActivity<T, LV extends AbsListView, A extends ListAdapter> extends BasePagedActivity<T, A>
        implements AdapterView.OnItemClickListener {
    protected LV lvBaseList;

    @Override
    public void initView() {
        lvBaseList = findView(R.id.lvBaseList);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        lvBaseList.setOnItemClickListener(this);
    }

    @Override
    public void setAdapter(A adapter) {
        this.adapter = adapter;
        lvBaseList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
