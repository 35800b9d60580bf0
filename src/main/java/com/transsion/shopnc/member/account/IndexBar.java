/*
 * Draws a list of strings as a vertical column of equal-height cells and turns touches on it into
 * letter callbacks. setNavigators supplies the strings and asks for a new measure. onMeasure and
 * onDraw both size the cells with itemHeight, and onTouchEvent maps the finger's y position onto
 * those same cells. touchedIndex is shared by touch handling and drawing: the touched cell is
 * drawn red, the rest gray, and -1 means no cell is touched.
 */
package com.transsion.shopnc.member.account;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A column of index letters. Touching or sliding over it reports the letter under the finger.
 */
public class IndexBar extends View {
    /**
     * Must not be null: onMeasure, onDraw and onTouchEvent call size, get or isEmpty on it with no
     * check, and setNavigators stores whatever reference it is given.
     */
    private List<String> navigators = new ArrayList<>();
    private OnTouchingLetterChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int touchedIndex = -1;

    public interface OnTouchingLetterChangeListener {
        void onTouchingLetterChanged(String s);

        void onTouchingStart(String s);

        void onTouchingEnd(String s);
    }

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        // 12sp converted to pixels for the current screen density; every cell size and the
        // measured width derive from this text size.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setNavigators(ArrayList<String> navigators) {
        this.navigators = navigators;
        requestLayout();
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangeListener listener) {
        this.listener = listener;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One cell is one and a half times the font's line height; for example ascent -12 and
        // descent 4 give a 16px line and a 24px cell.
        return (fm.descent - fm.ascent) * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for two text sizes of width plus padding; resolveSize then lets the parent's
        // measure spec cap or override it.
        int width = getPaddingLeft() + getPaddingRight() + (int) (paint.getTextSize() * 2);
        // Height grows with the entry count, so 26 entries in 24px cells ask for 624px plus
        // padding; this is why setNavigators calls requestLayout.
        int height = getPaddingTop() + getPaddingBottom() + (int) (itemHeight() * navigators.size());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float item = itemHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < navigators.size(); i++) {
            paint.setColor(i == touchedIndex ? Color.RED : Color.GRAY);
            // Ascent is negative, so this baseline offset centres the glyphs in their cell: with a
            // 24px cell, ascent -12 and descent 4, the baseline sits 16px down and the text spans
            // 4px to 20px.
            canvas.drawText(navigators.get(i), x, getPaddingTop() + item * i + (item - fm.ascent - fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (navigators.isEmpty()) {
            // With nothing to pick, the gesture is not consumed and no callback fires.
            return false;
        }
        // The cast truncates and the clamp below keeps the index in range, so a finger above the
        // first cell or below the last still maps to the first or last entry; for example y 50
        // with no top padding and 24px cells gives index 2.
        int index = (int) ((event.getY() - getPaddingTop()) / itemHeight());
        index = Math.max(0, Math.min(navigators.size() - 1, index));
        String letter = navigators.get(index);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchedIndex = index;
                if (listener != null) {
                    listener.onTouchingStart(letter);
                    listener.onTouchingLetterChanged(letter);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves within the same cell are ignored, so onTouchingLetterChanged fires once
                // per cell crossed.
                if (index != touchedIndex) {
                    touchedIndex = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letter);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchedIndex = -1;
                if (listener != null) {
                    // The end callback gets the entry under the release point, which can differ
                    // from the last one reported.
                    listener.onTouchingEnd(letter);
                }
                break;
        }
        // Redraws the highlight after every handled event; returning true keeps this view
        // receiving the rest of the gesture.
        invalidate();
        return true;
    }
}
