/*
 * Inflates the empty-list layout, keeps its title, content and button text views, and fills them
 * from an Empty, falling back to built-in strings for any blank field.
 */
package com.transsion.shopnc.member.history;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.PriceUtil;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.util.StringUtil;

/**列表为空时显示的view
 */
public class EmptyView extends BaseViewHolder<Empty> {


    public TextView tvEmptyViewTitle;
    public TextView tvEmptyViewContent;
    /**
     * Public so the host screen can attach its own click listener to the button.
     */
    public TextView tvEmptyViewButton;

    public EmptyView(Activity context) {
        super(context, R.layout.empty_view);
    }

    @Override
    public View createView() {
        tvEmptyViewTitle = (TextView) findView(R.id.tvEmptyViewTitle);
        tvEmptyViewContent = (TextView) findView(R.id.tvEmptyViewContent);
        tvEmptyViewButton = (TextView) findView(R.id.tvEmptyViewButton);
        return super.createView();
    }

    @Override
    public void bindView(Empty empty) {
        // A null Empty is replaced by a new one, so each field below falls back to its default
        // string.
        super.bindView((empty == null? new Empty():empty));
        // A blank title shows no_record, and the same rule gives go_and_have_a_look and
        // have_a_look for content and button.
        tvEmptyViewTitle.setText(StringUtil.isEmpty(data.getTitle()) ? PriceUtil.getStringByid(R.string.no_record) : StringUtil.get(data.getTitle()));
        tvEmptyViewContent.setText(StringUtil.isEmpty(data.getContent()) ? PriceUtil.getStringByid(R.string.go_and_have_a_look) : StringUtil.get(data.getContent()));
        tvEmptyViewButton.setText(StringUtil.isEmpty(data.getButton()) ? PriceUtil.getStringByid(R.string.have_a_look) : StringUtil.get(data.getButton()));
    }
}
