/*
 * Works as a RecyclerView decoration in three passes. getItemOffsets opens a bar-high gap above
 * each header row, onDraw paints the bar into that gap, and onDrawOver paints the current group's
 * bar over the list at the top. All three passes read the same headers map, keyed by adapter
 * position.
 */
package com.transsion.shopnc.member.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

import java.util.LinkedHashMap;

/**
 * Draws a letter bar above each row whose position is a key of headers, and keeps the bar of the
 * first visible group pinned to the top of the list. headers is read on every draw, so the caller
 * may refill it.
 */
public class FloatingBarItemDecoration extends RecyclerView.ItemDecoration {
    private final LinkedHashMap<Integer, String> headers;
    private final int barHeight;
    private final int textLeft;
    private final Paint barPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public FloatingBarItemDecoration(Context context, LinkedHashMap<Integer, String> headers) {
        this.headers = headers;
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes are converted from dp to pixels and truncated; at density 2.0 the bar is 56 px
        // tall and the text starts 32 px in.
        barHeight = (int) (28 * density);
        textLeft = (int) (16 * density);
        barPaint.setColor(0xFFF2F2F2);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, headers.containsKey(position) ? barHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            String title = headers.get(parent.getChildAdapterPosition(child));
            if (title != null) {
                // child.getTop() - barHeight is the top of the gap that getItemOffsets reserved,
                // so the bar lands exactly in it.
                drawBar(c, parent, child.getTop() - barHeight, title);
            }
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (headers.isEmpty() || !(parent.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int first = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        String title = null;
        // Keeps the last key not past first in iteration order, which for a LinkedHashMap is
        // insertion order, so keys must be inserted in ascending order. With keys 0 and 5 and
        // first = 7, title is the one for key 5.
        for (Integer position : headers.keySet()) {
            if (position <= first) {
                title = headers.get(position);
            }
        }
        if (title == null) {
            return;
        }
        int top = 0;
        // The next group's bar pushes the pinned bar up as it arrives.
        View next = parent.getChildAt(1);
        // With barHeight 56 and the next child's top at 80, its bar starts at 24, which is under
        // 56. So top = 80 - 112 = -32, and the pinned bar sits just above the incoming one.
        if (next != null && headers.containsKey(parent.getChildAdapterPosition(next)) && next.getTop() - barHeight < barHeight) {
            top = next.getTop() - 2 * barHeight;
        }
        drawBar(c, parent, top, title);
    }

    private void drawBar(Canvas c, RecyclerView parent, int top, String title) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + barHeight, barPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the baseline: ascent is negative, so with barHeight 56, ascent -26 and descent
        // 7, the baseline is at top + 37.5.
        c.drawText(title, parent.getPaddingLeft() + textLeft, top + (barHeight - fm.ascent - fm.descent) / 2, textPaint);
    }
}
