// Stand-in for ZBLibrary's adapter, written from the app's calls.
package zuo.biao.library.base;

import android.app.Activity;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of T shown through BaseViewHolders, both as a RecyclerView adapter and as a ListView
 * adapter. Subclasses create the holder; the holder binds the item.
 */
public abstract class BaseAdapter<T, BV extends BaseViewHolder<T>> extends RecyclerView.Adapter<BV> implements ListAdapter {
    public final Activity context;
    protected List<T> list = new ArrayList<>();
    private final DataSetObservable observable = new DataSetObservable();
    private AdapterView.OnItemClickListener onItemClickListener;
    private AdapterView.OnItemLongClickListener onItemLongClickListener;
    private BaseViewHolder.OnViewClickListener onViewClickListener;
    private BaseViewHolder.OnDataChangedListener onDataChangedListener;

    public BaseAdapter(Activity context) {
        this.context = context;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }
        });
    }

    public abstract BV createView(int viewType, ViewGroup parent);

    public synchronized void refresh(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnViewClickListener(BaseViewHolder.OnViewClickListener listener) {
        onViewClickListener = listener;
    }

    public void setOnDataChangedListener(BaseViewHolder.OnDataChangedListener listener) {
        onDataChangedListener = listener;
    }

    public void bindView(final int position, BV holder) {
        holder.onViewClickListener = onViewClickListener;
        holder.onDataChangedListener = onDataChangedListener;
        holder.itemView.setOnLongClickListener(onItemLongClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener.onItemLongClick(null, v, position, getItemId(position));
            }
        });
        holder.bindView(getItem(position), position, getItemViewType(position));
    }

    // ListView

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BV holder = convertView == null ? null : (BV) convertView.getTag();
        if (holder == null) {
            holder = createView(getItemViewType(position), parent);
            convertView = holder.createView();
            convertView.setTag(holder);
        }
        holder.onItemClickListener = onItemClickListener != null || !(parent instanceof AdapterView)
                ? onItemClickListener : ((AdapterView<?>) parent).getOnItemClickListener();
        bindView(position, holder);
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    // RecyclerView

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public BV onCreateViewHolder(ViewGroup parent, int viewType) {
        BV holder = createView(viewType, parent);
        holder.createView();
        holder.onItemClickListener = onItemClickListener;
        return holder;
    }

    @Override
    public void onBindViewHolder(BV holder, int position) {
        bindView(position, holder);
    }
}
