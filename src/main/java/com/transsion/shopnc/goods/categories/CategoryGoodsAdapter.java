/*
 * Binds each third-level category item into a grid cell. convert loads the item's image with
 * Glide, shows its name parsed as HTML, and installs a click listener. The listener records a
 * Category_3 click event and, while the fragment is still attached, opens either the native
 * product list (India) or an H5 category page built from the item's gc_id.
 */
package com.transsion.shopnc.goods.categories;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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

public class CategoryGoodsAdapter extends BaseQuickAdapter<CategoryGoodsClassItem, BaseViewHolder> {
    /**
     * Used only to reach the hosting activity when a cell is tapped.
     */
    private Fragment fragment;

    public CategoryGoodsAdapter(Fragment fragment, List<CategoryGoodsClassItem> data) {
        super(R.layout.layout_category_goods_class_item, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, final CategoryGoodsClassItem item) {
        final ImageView ivCategoryChildItem = (ImageView) helper.getView(R.id.ivCategoryChildItem);
        // The gray square is shown while the image loads and also when the load fails.
        Glide.with(ivCategoryChildItem.getContext()).load(item.getImage())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.square_gray)
                        .error(R.drawable.square_gray))
                .into(ivCategoryChildItem);
        // The name may contain HTML markup, so it is parsed rather than set as plain text.
        helper.setText(R.id.title, Html.fromHtml(item.getGc_name()));
        helper.getView(R.id.llCategoryChildItem).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // getActivity returns null once the fragment is detached; the whole click is then
                // ignored, including the statistics event.
                Activity ctx = fragment.getActivity();
                if (ctx != null) {
                    final String tag = "CategoryFragment";
                    HashMap<String, Float> kv = new HashMap<>();
                    kv.put(item.getGc_id(), 1f);
                    float kVeluf = 1f;
                    // A gc_id of "25" gives 25.0f as the event value; a non-numeric or null id
                    // leaves the default 1f, and the exception is only printed.
                    try {
                        kVeluf =  Float.parseFloat(item.getGc_id());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    kv.put(item.getGc_name(), kVeluf);
                    StatisticsUtil.clickEvent(tag, "Category_3", item.getGc_name(), kVeluf);
                    // The India build navigates natively by id, while other builds open a web page
                    // whose URL ApiUrl derives from the same id.
                    if (Config.isIndia()) {
                        String gc_id = item.getGc_id();
                        ProductListActivity.goProductListActivityByGcId(ctx, gc_id);
                    } else {
                        String url = ApiUrl.getCategoryGoodsListHtmlUrl(item.getGc_id());
                        IntentControl.toH5Activity(ctx, url);
                    }

                }
            }
        });
    }
}
