// Stand-in for ZBLibrary's HTTP recycler fragment, written from the app's calls (the app adds nothing that uses more).
package zuo.biao.library.base;

import android.support.v7.widget.RecyclerView;

public abstract class BaseHttpRecyclerFragment<T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>> extends BaseFragment {
}
