/*
 * Builds a dialog that lists phone numbers from one slash-separated string and places a call when
 * a row is tapped. Builder.create inflates the layout and shows either a no-data text or a list
 * backed by PhoneListAdapter. A tap splits the same string again, takes the tapped entry and pulls
 * out the number according to the type argument. Depending on that type it may log a statistics
 * event, then it starts an ACTION_CALL intent and closes the dialog. A cancel row closes the
 * dialog as well.
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;

import java.util.HashMap;
import java.util.Map;

public class PhoneListDialog extends Dialog {

    public PhoneListDialog(Context context) {
        super(context);
    }

    public PhoneListDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Create the custom dialog
         */
        public PhoneListDialog create(final String phoneListStr, final int type) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final PhoneListDialog dialog = new PhoneListDialog(context, R.style.Dialog);
            // The gravity is set on the dialog's window before any content is attached.
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            View layout = inflater.inflate(R.layout.dg_callphonelist, null);

            TextView tv_no_data = (TextView) layout.findViewById(ug.transsion.shopnc.R.id.vs);

            LinearLayout lineCancel = (LinearLayout) layout.findViewById(R.id.dg_line_callphone);
            ListView lvCarIds = (ListView) layout.findViewById(R.id.lv_phonelist);
            View v_phone = layout.findViewById(R.id.v_phone);

            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A null or empty string shows only the no-data text, and both the list and the
            // v_phone view are hidden.
            if (TextUtils.isEmpty(phoneListStr)) {
                tv_no_data.setVisibility(View.VISIBLE);
                lvCarIds.setVisibility(View.GONE);
                v_phone.setVisibility(View.GONE);
            } else {
                tv_no_data.setVisibility(View.GONE);
                lvCarIds.setVisibility(View.VISIBLE);
                // The context passed to the Builder must be an Activity or this cast fails;
                // "123(Sales)/456(Support)" gives two rows.
                lvCarIds.setAdapter(new PhoneListAdapter((Activity) context, phoneListStr.split("/")));
                v_phone.setVisibility(View.GONE);
            }

            lvCarIds.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @Instrumented
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    VdsAgent.onItemClick(this, parent, view, position, id);
                    try {
                        // The listener is attached even when the list is hidden, so an empty
                        // string simply returns here.
                        if (TextUtils.isEmpty(phoneListStr)) {
                            return;
                        }

                        // Splitting on "/" exactly as the adapter did keeps position pointing at
                        // the same entry the user tapped.
                        String phoneStr = phoneListStr.split("/")[position];
                        Map<Integer, String> map = new HashMap<>();
                        String phone = "";

                        // Types 1, 3 and 4 take the text after the first ':', so "Sales: 0800"
                        // gives "0800", and an entry without ':' yields the whole trimmed entry.
                        // Type 2 takes the text before '(' and throws if there is none. Any other
                        // type leaves phone empty and still dials "tel:".
                        switch (type) {
                            case 1:
                                phone = phoneStr.substring(phoneStr.indexOf(":") + 1, phoneStr.length()).trim();
                                // Types 1 and 4 log under key 48 with different page names, type 2
                                // logs a click event, and type 3 logs nothing.
                                map.put(48, phone);
                                StatisticsUtil.event("Home", "Click", "Home_Hotline_Popup_Call", null, map);
                                break;
                            case 2:
                                phone = phoneStr.substring(0, phoneStr.indexOf("(")).trim();
                                StatisticsUtil.clickEvent2("Order Details", "Order Details_Phone_Call");
                                break;
                            case 3:
                                phone = phoneStr.substring(phoneStr.indexOf(":") + 1, phoneStr.length()).trim();
                                break;
                            case 4:
                                phone = phoneStr.substring(phoneStr.indexOf(":") + 1, phoneStr.length()).trim();
                                map.put(48, phone);
                                StatisticsUtil.event("Slide Menu", "Click", "Home_Hotline_Popup_Call", null, map);
                                break;
                        }

                        // An exception raised anywhere in this block, including from
                        // startActivity, is swallowed, and the dialog is still dismissed below.
                        callSomeonePhone(phone);
                    } catch (Exception e) {
                    }

                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);
            // Touching outside the dialog cancels it without a call.
            dialog.setCanceledOnTouchOutside(true);
            lineCancel.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The cancel row always logs the Order Details cancel event, whatever type the
                    // dialog was built with.
                    StatisticsUtil.clickEvent2("Order Details", "Order Details_Phone_Cancel");
                    dialog.dismiss();
                }
            });
            return dialog;
        }

        /**
         * ACTION_CALL dials straight away instead of opening the dialer, and it is started from
         * the Builder's context.
         */
        public void callSomeonePhone(String phoneNo) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNo));
            context.startActivity(intent);
        }

    }

}
