// Stand-in for ZBLibrary's view holder, written from the app's calls.
package zuo.biao.library.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * Holds one inflated layout and binds a T to it. Subclasses find their views in createView(), which
 * runs once, and fill them in bindView(T). Usable as a RecyclerView holder, a ListView row or a plain view.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final Activity context;
    protected T data;
    public int position;
    protected AdapterView.OnItemClickListener onItemClickListener;
    protected OnViewClickListener onViewClickListener;
    protected OnDataChangedListener onDataChangedListener;

    public interface OnViewClickListener {
        void onViewClick(BaseViewHolder bvh, View v);
    }

    public interface OnDataChangedListener {
        void onDataChanged(BaseViewHolder bvh);
    }

    public BaseViewHolder(Activity context, int layoutResId) {
        super(LayoutInflater.from(context).inflate(layoutResId, new FrameLayout(context), false));
        this.context = context;
    }

    public View createView() {
        return itemView;
    }

    public View createView(int viewType) {
        return createView();
    }

    public void bindView(T data) {
        this.data = data;
    }

    public void bindView(T data, int position, int viewType) {
        this.position = position;
        bindView(data);
    }

    public T getData() {
        return data;
    }

    public void setVisibility(int visibility) {
        itemView.setVisibility(visibility);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findView(int id) {
        return (V) itemView.findViewById(id);
    }

    public <V extends View> V findView(int id, View.OnClickListener listener) {
        V v = findView(id);
        v.setOnClickListener(listener);
        return v;
    }

    public String getString(int id) {
        return context.getString(id);
    }

    public int getColor(int id) {
        return context.getResources().getColor(id);
    }

    public void toActivity(Intent intent) {
        context.startActivity(intent);
    }

    public void toActivity(Intent intent, int requestCode) {
        context.startActivityForResult(intent, requestCode);
    }

    public void toActivity(Intent intent, boolean showAnimation) {
        context.startActivity(intent);
        if (!showAnimation) context.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        if (onViewClickListener != null) onViewClickListener.onViewClick(this, v);
    }
}
