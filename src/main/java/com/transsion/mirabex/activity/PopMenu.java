/*
 * Shows a drop-down list of countries under an anchor view and records the tapped country as the
 * current one. The constructor inflates the menu layout, fills an inner adapter with a copy of the
 * given countries and builds the popup window. A tap stores the country code through
 * MiraBexManager, moves the check mark and dismisses the menu. Dismissal detaches the content view
 * and drops the window, so the next show builds a new window whose height is recalculated from the
 * current item count.
 */
package com.transsion.mirabex.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.core.CoreUtil;
import com.transsion.mirabex.R;
import com.transsion.mirabex.utils.MiraBexManager;

import java.util.ArrayList;
import java.util.List;

import mirabex.payment.CountryInfo;

public class PopMenu {
    private Context context;
    private PopupWindow popupWindow;
    private ListView listView;
    private ItemAdapter adapter;
    private int itemHeight;
    View contentView;

    public PopMenu(Context context, List<CountryInfo> items) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.pay_popmenu, null);
        // Row height in pixels; both the list height and each row's layout params use it, so the
        // rows exactly fill the list.
        itemHeight = CoreUtil.getContext().getResources().getDimensionPixelSize(R.dimen.pay_dimen_48);

        listView = (ListView) contentView.findViewById(R.id.popup_view_listView);
        adapter = new ItemAdapter(items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                // The position indexes the adapter's own copy of the list, which is what the rows
                // were built from.
                CountryInfo item = adapter.getItemAt(position);
                MiraBexManager.getInstance().setCountry(item.getCountryCode());
                // Updating the adapter before dismissing redraws the check mark, so it is already
                // correct the next time the menu opens.
                adapter.setSelected(item);
                dismiss();
            }
        });
        createPopupWindow();
    }

    /**
     * Replaces the adapter's rows, and a null list is ignored. The window height is not changed
     * here; it is only recomputed when a new window is built after a dismissal.
     */
    public void setItems(List<CountryInfo> items) {
        if (adapter != null) {
            adapter.setItems(items);
        }
    }

    private void createPopupWindow() {
        // The content view can still be attached to a previous window's container, and a view that
        // has a parent cannot be given to a new PopupWindow, so it is detached first.
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        ViewGroup.LayoutParams lp = listView.getLayoutParams();
        // Example: 4 countries with a 144 px row height give a 576 px list, and the window uses
        // the same height.
        lp.height = itemHeight * adapter.getCount();
        listView.setLayoutParams(lp);

        popupWindow = new PopupWindow(contentView, (int) context.getResources().getDimensionPixelSize(R.dimen.pay_popmenu_width), lp.height);
        // Together with setOutsideTouchable in show, a non-null background lets a touch outside
        // the menu close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (contentView.getParent() != null) {
                    ((ViewGroup) contentView.getParent()).removeView(contentView);
                }
                // Cleared so that show builds a fresh window instead of reusing a dismissed one.
                popupWindow = null;
            }
        });

    }

    public void show(View anchor) {
        // The field is null after any dismissal. It is already set right after construction.
        if (popupWindow == null) {
            createPopupWindow();
        }
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        int yOffset = context.getResources().getDimensionPixelSize(R.dimen.pay_popmenu_yoff);
        // Places the menu below the anchor, 10 px to the right and shifted down by the dimension
        // read above.
        popupWindow.showAsDropDown(anchor, 10, yOffset);
        // Passes the same arguments to the VdsAgent instrumentation; the popup is already on
        // screen from the line above.
        VdsAgent.showAsDropDown(popupWindow, anchor, 10, yOffset);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Holds the rows and the selected country. The selection is compared by reference, so the
     * check mark shows only when the selected object is the very instance held in the list.
     */
    private final class ItemAdapter extends BaseAdapter {
        List<CountryInfo> items = new ArrayList<CountryInfo>();
        CountryInfo selected;

        public ItemAdapter(List<CountryInfo> items) {
            if (items != null) {
                this.items.addAll(items);
            }
            // Starts from the country the manager currently reports; if that is null, no row gets
            // its check mark set.
            selected = MiraBexManager.getInstance().getCountryConfig();
        }

        public void setSelected(CountryInfo info) {
            selected = info;
            notifyDataSetChanged();
        }

        public void setItems(List<CountryInfo> items) {
            if (items != null) {
                this.items.clear();
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CountryInfo getItemAt(int position) {
            return items.get(position);
        }

        @Override
        public Object getItem(int position) {
            return getItemAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.pay_popmenu_item, null);
                holder = new ItemHolder();
                convertView.setTag(holder);
                holder.title = (TextView) convertView.findViewById(R.id.textView_sp);
                holder.icon = (RecyclingImageView) convertView.findViewById(R.id.imageView_sp);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.imageView_select);
                // Forces every row to the same height the list was sized with.
                convertView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            CountryInfo item = getItemAt(position);
            holder.title.setText(item.getDisplayName());
            item.loadIcon(holder.icon);
            // With no selection, the check mark's visibility is left as it was, which on a
            // recycled row is whatever its last use set.
            if (selected != null) {
                holder.selectIcon.setVisibility(item == selected ? View.VISIBLE : View.INVISIBLE);
            }

            return convertView;
        }

        private final class ItemHolder {
            RecyclingImageView icon;
            TextView title;

            ImageView selectIcon;
        }

    }
}
