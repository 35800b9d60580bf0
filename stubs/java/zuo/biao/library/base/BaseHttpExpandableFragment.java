// Stand-in for ZBLibrary's HTTP expandable list fragment, written from the app's calls.
package zuo.biao.library.base;

import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

import zuo.biao.library.R;
import zuo.biao.library.interfaces.OnHttpResponseListener;

/**
 * Groups shown in the layout's lvBaseExpandable. onRefresh asks getListAsync(1); the answer goes
 * through parseArray to setList on the UI thread. srlBaseHttpExpandable is optional.
 */
public abstract class BaseHttpExpandableFragment<T, A extends ExpandableListAdapter> extends BaseFragment
        implements OnHttpResponseListener, OnRefreshListener {
    protected A adapter;
    protected ExpandableListView lvBaseExpandable;
    protected SmartRefreshLayout srlBaseHttpExpandable;
    protected boolean isHaveMore;

    public abstract void setList(List<T> list);

    public abstract void getListAsync(int page);

    public abstract List<T> parseArray(String json);

    @Override
    public void initView() {
        lvBaseExpandable = findView(R.id.lvBaseExpandable);
        srlBaseHttpExpandable = findView(R.id.srlBaseHttpExpandable);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        if (srlBaseHttpExpandable != null) srlBaseHttpExpandable.setOnRefreshListener(this);
    }

    public void setAdapter(A adapter) {
        this.adapter = adapter;
        lvBaseExpandable.setAdapter(adapter);
    }

    public void onRefresh() {
        getListAsync(1);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    public void onStopRefresh() {
        if (srlBaseHttpExpandable != null) srlBaseHttpExpandable.finishRefresh();
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        final List<T> list = e == null ? parseArray(resultJson) : null;
        final boolean failed = e != null;
        runUiThread(new Runnable() {
            @Override
            public void run() {
                if (!failed) setList(list);
                onStopRefresh();
            }
        });
    }
}
