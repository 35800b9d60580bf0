/*
 * Renders each spec as a row whose values are tappable chips in a flex layout. Tapping a chip
 * marks it and its spec as selected and clears the other chips in that row. It then tells the
 * owning GoodsDetailActivity which goods id now applies: either the id carried by the chip, or one
 * looked up from the selected value ids of every spec in the adapter's data. Selection lives in
 * the Spec and SpecItem models, so a rebound row redraws as last chosen.
 */
package com.transsion.shopnc.goods.detail;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexboxLayout;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailSpecAdapter extends BaseQuickAdapter<GoodsDetail.Spec, BaseViewHolder> {

    private GoodsDetailActivity detailActivity;

    public GoodsDetailSpecAdapter(GoodsDetailActivity activity, List<GoodsDetail.Spec> data) {
        super(R.layout.layout_goods_detail_spec_item, data);
        this.detailActivity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, final GoodsDetail.Spec item) {
        helper.setText(R.id.specName, item.getName());
        List<GoodsDetail.SpecItem> specItems = item.getList();
        final FlexboxLayout specFlex = (FlexboxLayout)helper.getView(R.id.specFlex);
        // Clearing first keeps a reused row from holding chips of the spec it showed before. It
        // also makes child index i line up with list index i, which the click handler depends on.
        specFlex.removeAllViews();
        // With no values, the flex is left empty.
        if(specItems != null && specItems.size() >0){
            for(final GoodsDetail.SpecItem specItem : specItems){
                View view = LayoutInflater.from(detailActivity).inflate(R.layout.layout_goods_detail_spec_item_sub, specFlex, false);
                final TextView textView = (TextView)view.findViewById(R.id.tv);
                textView.setText(specItem.getValue());
                textView.setSelected(specItem.isSelected());
                // Selected chips get white text and the others the category colour, matching the
                // selected flag set just above.
                textView.setTextColor(specItem.isSelected() ? Color.WHITE : textView.getContext().getResources().getColor(R.color.category_type));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        TextView textView = (TextView)v.findViewById(R.id.tv);
                        textView.setSelected(true);
                        specItem.setSelected(true);
                        item.setSelectedItem(specItem);

                        textView.setTextColor(Color.WHITE);
                        // The other chips in this row are restyled and marked as unselected. The
                        // spec's choice is held by setSelectedItem above.
                        int count = specFlex.getChildCount();
                        for(int i=0; i<count; i++){
                            View subView = specFlex.getChildAt(i);
                            if(subView != v){
                                // The child position is used to index the spec's list, so this
                                // holds only while chips are added in list order, as the binding
                                // loop does.
                                item.getList().get(i).setSelected(false);
                                TextView tv = (TextView)subView.findViewById(R.id.tv);
                                tv.setSelected(false);
                                tv.setTextColor(tv.getContext().getResources().getColor(R.color.category_type));
                            }
                        }
                        String goods_id = specItem.getGoods_id();
                        // A chip with its own goods id switches directly to that id. Otherwise the
                        // id is resolved from the combination of all current selections.
                        if(!TextUtils.isEmpty(goods_id)){
                            detailActivity.setGoodsId(goods_id);
                        }else{
                            int specCount = mData.size();
                            List<String> kList = new ArrayList<>();
                            // Ids are gathered in spec order and specs with no selection are
                            // skipped, so the list can be shorter than the spec count. For
                            // example, selections "12" and "30" in the first two of three specs
                            // give ["12", "30"].
                            for(int i=0; i<specCount; i++){
                                GoodsDetail.Spec spec = mData.get(i);
                                GoodsDetail.SpecItem selectItem = spec.getSelectedItem();
                                if(selectItem != null){
                                    String key = selectItem.getId();
                                    kList.add(key);
                                }
                            }
                            detailActivity.setGoodsId(detailActivity.getIdBySpec(kList));
                        }

                    }
                });
                specFlex.addView(view);
            }

        }
    }
}
