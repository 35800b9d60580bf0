/*
 * Builds one child per adapter item in setAdapter, then measures and places them in rows that wrap
 * at the available width. Tags in a row and the rows themselves are separated by the same 8 dp
 * gap. Each child's click reports its adapter position.
 */
package com.transsion.shopnc.goods;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays its adapter's tags out left to right, wrapping to a new line when a tag no longer fits, and
 * reports a tap on a tag by its position.
 */
public class FlowTagView extends ViewGroup {

    public interface TagItemClickListener {
        void itemClick(int position);
    }

    private TagItemClickListener itemClickListener;
    /**
     * The gap in pixels, used both between tags in a row and between rows.
     */
    private final int space;

    public FlowTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
    }

    public void setItemClickListener(TagItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setAdapter(BaseAdapter adapter) {
        // Old tags are removed first, so calling this again replaces the tags rather than adding
        // to them; getView gets no convertView, so no views are reused.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied into a final local so each listener keeps its own index.
            final int position = i;
            View tag = adapter.getView(i, null, this);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.itemClick(position);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width left for tags inside the padding; with an UNSPECIFIED spec that size means
        // nothing, so bounded turns wrapping off and all tags go in one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int x = 0, lineHeight = 0, height = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // Wraps only when the row already holds a tag, so a tag wider than maxWidth takes a
            // row of its own instead of leaving an empty row before it.
            if (bounded && x > 0 && x + w > maxWidth) {
                height += lineHeight + space;
                x = 0;
                lineHeight = 0;
            }
            // x includes a trailing gap, which width takes back out: tags 100 and 60 wide with an
            // 8 px gap give x=108, width=100, then x=176, width=168.
            x += w + space;
            width = Math.max(width, x - space);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last row's height is added here because the loop adds a row only when it wraps; with
        // no children the height is just the vertical padding.
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        width += getPaddingLeft() + getPaddingRight();
        // resolveSize keeps the wanted size under an AT_MOST limit and uses an EXACTLY size as
        // given.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Rows use the final width r - l and always wrap, so they match what onMeasure counted
        // only when that width equals the width measured with.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as when measuring: a row's first tag is placed even if it overflows.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            // Each tag is placed at the row's top, so shorter tags are not centred against taller
            // ones.
            child.layout(x, y, x + w, y + h);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
