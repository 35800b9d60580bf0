// Stand-in for ZBLibrary's HTTP list activity, written from the app's calls.
package zuo.biao.library.base;

import android.widget.AbsListView;
import android.widget.ListAdapter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import zuo.biao.library.R;

/** The paged list inside the layout's srlBaseHttpList: pulling down reloads page 1, pulling up loads the next page while isHaveMore. */
public abstract class BaseHttpListActivity<T, LV extends AbsListView, A extends ListAdapter> extends BaseListActivity<T, LV, A>
        implements OnRefreshListener, OnLoadMoreListener {
    protected SmartRefreshLayout srlBaseHttpList;

    @Override
    public void initView() {
        super.initView();
        srlBaseHttpList = findView(R.id.srlBaseHttpList);
    }

    @Override
    public void initEvent() {
        super.initEvent();
        srlBaseHttpList.setOnRefreshListener(this);
        srlBaseHttpList.setOnLoadMoreListener(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        onRefresh();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public void onStopRefresh() {
        srlBaseHttpList.finishRefresh();
        srlBaseHttpList.finishLoadMore();
        srlBaseHttpList.setEnableLoadMore(isHaveMore);
    }
}
