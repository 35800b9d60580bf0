// Stand-in for ZBLibrary's HTTP recycler activity, written from the app's calls.
package zuo.biao.library.base;

import android.support.v7.widget.RecyclerView;

/** The recycler list fed by HTTP answers (see BasePagedActivity.onHttpResponse). */
public abstract class BaseHttpRecyclerActivity<T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
        extends BaseRecyclerActivity<T, RecyclerView, A> {
}
