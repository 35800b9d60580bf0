/*
 * Lists the service providers available in one country, each with a logo, a name and a status mark
 * on the provider the country reports as selected. The country is set at construction or through
 * setSelected, which reloads the providers and refreshes the list. The country must not be null,
 * because loading reads its providers directly.
 */
package com.transsion.mirabex.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.transsion.mirabex.R;

import java.util.ArrayList;
import java.util.List;

import mirabex.payment.CountryInfo;
import mirabex.payment.ServiceProviderInfo;

public class SpinnerAdapter extends BaseAdapter {
    /**
     * This list is public and mutable, and getCount and getView read it directly, so changes made
     * from outside need notifyDataSetChanged.
     */
    public List<ServiceProviderInfo> items=new ArrayList<ServiceProviderInfo>() ;
    private Context context;
    private CountryInfo selected;

    public SpinnerAdapter(Context context,CountryInfo country){
        this.selected = country;
        this.context = context;
        loadItems();
    }

    /**
     * Rebuilds the list from the current country; clearing first keeps a reload from appending
     * duplicates.
     */
    private void loadItems() {
        items.clear();
        items.addAll(selected.getAvailableProviders());
    }
    public void setSelected(CountryInfo country) {
        this.selected = country;
        if (items.size()>0){
            items.clear();
        }
        loadItems();
        notifyDataSetChanged();
    }
    public CountryInfo getSelected() {
        return selected;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    public ServiceProviderInfo getItemAt(int position) {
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

        SpinnerHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinfo_item, null);
            holder = new SpinnerHolder();
            convertView.setTag(holder);
            holder.icon = (RecyclingImageView) convertView.findViewById(R.id.imageView_sp);
            holder.title = (TextView) convertView.findViewById(R.id.textView_sp);
            holder.statusIcon=(ImageView) convertView.findViewById(R.id.iv_status);
        } else {
            holder = (SpinnerHolder) convertView.getTag();
        }
        ServiceProviderInfo item = getItemAt(position);
        item.loadLogo(holder.icon);
        holder.title.setText(item.getSpName());
        // A row is marked only when its position equals the country's selected index and there is
        // more than one provider. Example: 3 providers with selected index 1 put the mark on row 1
        // only, and with a single provider no row is marked. Unmarked rows get the transparent
        // color resource, so a recycled row loses an earlier mark.
        holder.statusIcon.setImageResource(selected.getSelectedIndex()==position
                &&getCount()>1?R.drawable.pay_on:R.color.pay_tran);

        return convertView;
    }


    private final class SpinnerHolder {
      RecyclingImageView icon;
      TextView title;
      ImageView statusIcon;
    }


}
