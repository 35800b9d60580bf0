// Stand-in for ZBLibrary's expandable list adapter, written from the app's calls.
package zuo.biao.library.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import java.util.ArrayList;
import java.util.List;

/** Groups of type T with children of type C, each row shown through a BaseViewHolder kept in the row's tag. */
public abstract class BaseExpandableAdapter<T, C, GVH extends BaseViewHolder<T>, CVH extends BaseViewHolder<C>> extends BaseExpandableListAdapter {
    public final Activity context;
    protected List<T> list = new ArrayList<>();

    public BaseExpandableAdapter(Activity context) {
        this.context = context;
    }

    public abstract GVH createGroupView(int groupPosition, int type, boolean isEmpty, ViewGroup parent);

    public abstract CVH createChildView(int groupPosition, int childPosition, int type, boolean isEmpty, ViewGroup parent);

    @Override
    public abstract C getChild(int groupPosition, int childPosition);

    public synchronized void refresh(List<T> list) {
        this.list = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public T getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    public void bindGroupView(int groupPosition, int type, boolean isEmpty, GVH view) {
        view.bindView(getGroup(groupPosition), groupPosition, type);
    }

    public void bindChildView(int groupPosition, int childPosition, int type, boolean isEmpty, CVH view) {
        view.bindView(getChild(groupPosition, childPosition), childPosition, type);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        int type = getGroupType(groupPosition);
        boolean isEmpty = getChildrenCount(groupPosition) == 0;
        GVH holder = convertView == null ? null : (GVH) convertView.getTag();
        if (holder == null) {
            holder = createGroupView(groupPosition, type, isEmpty, parent);
            convertView = holder.createView(type);
            convertView.setTag(holder);
        }
        bindGroupView(groupPosition, type, isEmpty, holder);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        int type = getChildType(groupPosition, childPosition);
        boolean isEmpty = getChildrenCount(groupPosition) == 0;
        CVH holder = convertView == null ? null : (CVH) convertView.getTag();
        if (holder == null) {
            holder = createChildView(groupPosition, childPosition, type, isEmpty, parent);
            convertView = holder.createView(type);
            convertView.setTag(holder);
        }
        bindChildView(groupPosition, childPosition, type, isEmpty, holder);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
