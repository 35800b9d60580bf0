/*
 * Turns an array of phone-entry strings into list rows that each show a number and a name, with a
 * divider above every row except the first. Each entry is parsed at display time, either as
 * "number(name)" or as "name:number".
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.transsion.shopnc.R;

public class PhoneListAdapter extends BaseAdapter {
	private String[] phoneList;
	private Activity activity;

	/**
	 * A null array becomes an empty one, so getCount returns 0 and getView is never asked for a
	 * row.
	 */
	public PhoneListAdapter(Activity activity, String[] phoneList) {
		this.activity = activity;
		this.phoneList = phoneList;
		if (this.phoneList == null) {
			this.phoneList = new String[0];
		}
	}

	@Override
	public int getCount() {
		return phoneList.length;
	}

	@Override
	public Object getItem(int position) {
		return phoneList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so no state carries
		// over between rows.
		View view = View.inflate(activity, R.layout.item_phonelist, null);
		TextView tvPhoneNo = (TextView) view.findViewById(R.id.tv_itemphonelist_no);
		TextView tvPhoneName = (TextView) view.findViewById(R.id.tv_itemphonelist_name);
		View viewLine = view.findViewById(R.id.view_itemphonelist);

		// The divider line is hidden only on the first row, so the list does not start with a
		// separator.
		if (position == 0) {
			viewLine.setVisibility(View.GONE);
		} else {
			viewLine.setVisibility(View.VISIBLE);
		}

        // entries are either "number(name)" or "name:number"
        if(phoneList[position].indexOf("(") != -1) {
            // For "0800123(Sales)" the number is "0800123" and the name is "Sales"; a ')' must
            // follow the '(' or the substring bounds are invalid.
            tvPhoneNo.setText(phoneList[position].substring(0, phoneList[position].indexOf("(")));
            tvPhoneName.setText(phoneList[position].substring(phoneList[position].indexOf("(") + 1, phoneList[position].indexOf(")")));
        } else {
            // For "Sales: 123" the name is "Sales" and the number "123"; an entry without ':' has
            // no phone[1] and is shown as the number alone.
            String[] phone = phoneList[position].split(":");
            // Only phone[1] is shown, so "Sales:1:2" displays the number "1".
            if (phone.length > 1) {
                tvPhoneName.setText(phone[0]);
                tvPhoneNo.setText(phone[1].trim());
            } else {
                tvPhoneName.setText("");
                tvPhoneNo.setText(phoneList[position].trim());
            }
        }

		return view;
	}
}
