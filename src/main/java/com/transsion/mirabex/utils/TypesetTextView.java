/*
 * Displays text that, once the view has an exact size, breaks at the character where a line would
 * overflow instead of at word boundaries. onMeasure rewrites the text with explicit line breaks
 * before normal measuring, and setAutoSplitEnabled can switch this off.
 */
package com.transsion.mirabex.utils;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class TypesetTextView extends TextView {
    private boolean autoSplitEnabled;

    public TypesetTextView(Context context) {
        super(context);
        autoSplitEnabled = true;
    }

    public TypesetTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        autoSplitEnabled = true;
    }

    public TypesetTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        autoSplitEnabled = true;
    }

    public void setAutoSplitEnabled(boolean enable) {
        autoSplitEnabled = enable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = android.view.View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = android.view.View.MeasureSpec.getMode(heightMeasureSpec);
        // 0x40000000 is MeasureSpec.EXACTLY. Splitting runs only with an exact width and height
        // and a view that has already been laid out, because the break points depend on getWidth.
        if (widthMode == 0x40000000 && heightMode == 0x40000000 && getWidth() > 0 && getHeight() > 0 && autoSplitEnabled) {
            String s = typesetText(this);
            // An empty result leaves the current text in place.
            if (!TextUtils.isEmpty(s))
                setText(s);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private String typesetText(TextView textview) {
        String text = textview.getText().toString();
        Paint paint = textview.getPaint();
        // The space available for glyphs is the view width minus the left and right padding.
        float width = textview.getWidth() - textview.getPaddingLeft() - textview.getPaddingRight();
        String paragraphs[] = text.replaceAll("\r", "").split("\n");
        StringBuilder textBuilder = new StringBuilder();
        String paragraphArray[];
        int paragraphCount = (paragraphArray = paragraphs).length;
        for (int j = 0; j < paragraphCount; j++) {
            String paragraph = paragraphArray[j];
            // A paragraph that fits is copied whole; only longer ones are split character by
            // character.
            if (paint.measureText(paragraph) <= width) {
                textBuilder.append(paragraph);
            } else {
                float lineTextWidth = 0.0F;
                int i = 0;
                while (i != paragraph.length()) {
                    char c = paragraph.charAt(i);
                    float charWidth = paint.measureText(String.valueOf(c));
                    lineTextWidth += charWidth;
                    // A character wider than the line still takes a line of its own.
                    if (lineTextWidth <= width || lineTextWidth == charWidth) {
                        textBuilder.append(c);
                    } else {
                        // Reached once the line would overflow. Example: with a width of 100 and
                        // 30 px per character, three characters fit (90); the fourth makes 120, so
                        // a break is added and the counter resets.
                        textBuilder.append("\n");
                        lineTextWidth = 0.0F;
                        // Steps back so the character that overflowed is measured again as the
                        // first one on the new line.
                        i--;
                    }
                    i++;
                }

            }
            textBuilder.append("\n");
        }

        // Each paragraph added a trailing break, and the last one is dropped unless the original
        // text ended with a break. Empty text therefore yields an empty string.
        if (!text.endsWith("\n")) {
            textBuilder.deleteCharAt(textBuilder.length() - 1);
        }
        return textBuilder.toString();
    }
}
