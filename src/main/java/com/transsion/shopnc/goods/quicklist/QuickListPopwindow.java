/*
 * Shows a full-screen popup that lists QuicklistKeepBean choices, highlights the chosen one in red
 * with its marker image, and reports row taps through QuickListCallBack. The constructor inflates
 * the content, attaches the list adapter and makes a tap on the root view dismiss the popup.
 * Callers change the highlighted row by passing a new choice to notifyDataSetChanged. A row tap
 * neither changes the choice nor dismisses the popup by itself.
 */
package com.transsion.shopnc.goods.quicklist;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.goods.QuicklistKeepBean;
import com.transsion.shopnc.utils.LogUtils;

import java.util.List;

public class QuickListPopwindow extends PopupWindow {
    private Context mContext;
    private List<QuicklistKeepBean> dataList;
    private ListView lv;
    private QuicklistKeepBean choiceItem;
    private MBaseAdapter mBaseAdapter;
    private QuickListCallBack quickListCallBack;

    public QuickListPopwindow(Context context, List<QuicklistKeepBean> dataList, QuicklistKeepBean choiceItem, QuickListCallBack quickListCallBack) {
        super(context);
        this.dataList = dataList;
        this.choiceItem = choiceItem;
        this.mContext = context;
        this.quickListCallBack = quickListCallBack;

        View view = LayoutInflater.from(context).inflate(R.layout.pop_quicklist, null);

        initsView(view);
        this.setContentView(view);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable());
        this.setOutsideTouchable(false);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                dismiss();
            }
        });
    }

    public void initsView(View view) {
        lv = (ListView) view.findViewById(R.id.lv_popquicklist);
        mBaseAdapter = new MBaseAdapter();
        lv.setAdapter(mBaseAdapter);
    }

    /**
     * On API 24 and later the height is cut to the screen space below the anchor's visible bottom
     * before the popup shows. For example, a 1920-pixel screen with the anchor bottom at 300 gives
     * a 1620-pixel popup. Earlier versions keep MATCH_PARENT.
     */
    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
        VdsAgent.showAsDropDown((PopupWindow) this, anchor);
    }

    /**
     * Replaces the highlighted choice and redraws the rows. The list data itself is unchanged.
     */
    public void notifyDataSetChanged(QuicklistKeepBean choiceItem){
        this.choiceItem = choiceItem;
        mBaseAdapter.notifyDataSetChanged();
    }

    class MBaseAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Each row is freshly inflated, so its colour and marker start from layout defaults and
         * only the chosen row needs changing. A tap passes the callback a new bean holding the
         * row's name, id and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View mView = View.inflate(mContext, R.layout.item_quicklist_pop, null);
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if(quickListCallBack!=null){
                        quickListCallBack.call(new QuicklistKeepBean(dataList.get(position).getName(),dataList.get(position).getId(),position));
                    }
                }
            });
            TextView tv = (TextView) mView.findViewById(R.id.tv_itempopquicklist);
            tv.setText(dataList.get(position).getName());
            ImageView iv = (ImageView) mView.findViewById(R.id.iv_itempopquicklist);
            //显示确认item
            LogUtils.e("mytag",String.valueOf(choiceItem));
            // If the choice has an id or a non-negative position, the row at that position is
            // highlighted; the ids are not compared. Otherwise the row whose id is "0" is
            // highlighted, so a choice with an empty id and position -1 marks that entry. A null
            // choice marks nothing.
            if(choiceItem!=null){
                if ((!TextUtils.isEmpty(choiceItem.getId()) || choiceItem.getPosition() >= 0)) {
                    if(choiceItem!=null && position == choiceItem.getPosition()){
                        tv.setTextColor(Color.parseColor("#ff0000"));
                        iv.setVisibility(View.VISIBLE);
                    }
                }else{
                    if(dataList!=null && dataList.get(position)!=null && "0".equals(dataList.get(position).getId())){
                        tv.setTextColor(Color.parseColor("#ff0000"));
                        iv.setVisibility(View.VISIBLE);
                    }
                }
            }

            return mView;
        }

    }

}
