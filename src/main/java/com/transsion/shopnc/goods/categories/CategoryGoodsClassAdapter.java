/*
 * Renders the right-hand list of second-level categories. Each view type 0 row is a
 * CategoryGoodsSection, shown as a heading plus a nested three-column grid of its children driven
 * by a CategoryGoodsAdapter. Tapping the heading records a Category_2 click event and opens that
 * section's goods, natively through goProductListActivityByGcId2 for India and otherwise as an H5
 * page from getCategoryGoodsListHtmlUrl2.
 */
package com.transsion.shopnc.goods.categories;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.goods.productlist.ProductListActivity;

import java.util.HashMap;
import java.util.List;

public class CategoryGoodsClassAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Passed on to every nested CategoryGoodsAdapter, and used to get the activity for the grid
     * layout manager and for navigation.
     */
    private Fragment fragment;

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        helper.getLayoutPosition();
        // Only type 0 has a layout registered in the constructor, and type 1 rows get no binding
        // here.
        switch (helper.getItemViewType()) {
            case 0:
                // Every type 0 item must be a CategoryGoodsSection, since it is cast without a
                // check.
                final CategoryGoodsSection category = (CategoryGoodsSection)item;
                RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.section);
                // A fresh adapter and layout manager are built on every bind, so a recycled row
                // shows the current section's children instead of the ones it showed before.
                CategoryGoodsAdapter categoryGoodsAdapter = new CategoryGoodsAdapter(fragment, category.getList());
                GridLayoutManager layoutManager = new GridLayoutManager(fragment.getActivity(), 3);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(categoryGoodsAdapter);
                helper.setText(R.id.name, category.getGc_name());
                helper.getView(R.id.name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        Activity ctx = fragment.getActivity();
                        // With the fragment detached there is no activity, so the tap records
                        // nothing and opens nothing.
                        if (ctx != null) {
                            final String tag = "CategoryFragment";
                            HashMap<String, Float> kv = new HashMap<>();
                            kv.put(category.getGc_id(), 1f);
                            float kVeluf = 1f;
                            try {
                                // A numeric gc_id such as "7" becomes 7.0f; a non-numeric or null
                                // id keeps 1f.
                                kVeluf =  Float.parseFloat(category.getGc_id());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            kv.put(category.getGc_name(), kVeluf);
                            StatisticsUtil.clickEvent(tag, "Category_2", category.getGc_name(), kVeluf);
                            if (Config.isIndia()) {
                                String gc_id = category.getGc_id();
                                ProductListActivity.goProductListActivityByGcId2(ctx, gc_id);
                            } else {
                                String url = ApiUrl.getCategoryGoodsListHtmlUrl2(category.getGc_id());
                                IntentControl.toH5Activity(ctx, url);
                            }
                        }
                    }
                });
                break;
            case 1:
                break;
        }
    }

    /**
     * The type-to-layout mapping has to be registered here, before any row is bound.
     */
    public CategoryGoodsClassAdapter(Fragment fragment, List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.fragment_category_section);
        this.fragment = fragment;
    }
}
