// Stand-in for ZBLibrary's recycler activity, written from the app's calls.
package zuo.biao.library.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import zuo.biao.library.R;

/** A paged list shown in the layout's rvBaseRecycler; scrolling to its end loads the next page while isHaveMore. */
public abstract class BaseRecyclerActivity<T, RV extends RecyclerView, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends BasePagedActivity<T, A> {
    protected RV rvBaseRecycler;

    @Override
    public void initView() {
        rvBaseRecycler = findView(R.id.rvBaseRecycler);
        if (rvBaseRecycler.getLayoutManager() == null) rvBaseRecycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        rvBaseRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && isHaveMore && !recyclerView.canScrollVertically(1)) {
                    isHaveMore = false;
                    onLoadMore();
                }
            }
        });
    }

    @Override
    public void setAdapter(A adapter) {
        this.adapter = adapter;
        rvBaseRecycler.setAdapter(adapter);
    }
}
