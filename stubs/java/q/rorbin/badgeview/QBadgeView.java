// Stand-in for the badge widget: draws a rounded count (or a dot) in the target view's overlay, at a corner given by the gravity.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private View target;
    private String text;
    private int textColor = 0xFFFFFFFF, backgroundColor = 0xFFE84E40, gravity = Gravity.END | Gravity.TOP;
    private float textSize, padding, offsetX, offsetY;

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        textSize = 11 * density;
        padding = 5 * density;
        offsetX = offsetY = 1 * density;
    }

    private final Drawable overlay = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas);
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter filter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    /**
     * The badge is painted into the target's overlay, and this view is never added to any layout;
     * the library instead wraps the target in a container in its parent and adds the badge view
     * there.
     */
    @Override
    public Badge bindTarget(View target) {
        if (this.target != null) this.target.getOverlay().remove(overlay);
        this.target = target;
        target.getOverlay().add(overlay);
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                overlay.setBounds(0, 0, r - l, b - t);
            }
        });
        overlay.setBounds(0, 0, target.getWidth(), target.getHeight());
        return this;
    }

    private void drawBadge(Canvas canvas) {
        if (text == null) return;
        paint.setTextSize(textSize);
        float height = text.isEmpty() ? padding * 2 : textSize + padding;
        float width = Math.max(height, paint.measureText(text) + padding * 2);
        int w = overlay.getBounds().width(), h = overlay.getBounds().height();
        int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX : horizontal == Gravity.CENTER_HORIZONTAL ? (w - width) / 2 : w - offsetX - width;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.BOTTOM ? h - offsetY - height : vertical == Gravity.CENTER_VERTICAL ? (h - height) / 2 : offsetY;
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(new RectF(left, top, left + width, top + height), height / 2, height / 2, paint);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, left + width / 2, top + height / 2 - (paint.ascent() + paint.descent()) / 2, paint);
    }

    private Badge changed() {
        if (target != null) target.invalidate();
        return this;
    }

    @Override
    public Badge setBadgeText(String text) {
        this.text = text;
        return changed();
    }

    @Override
    public Badge setBadgeTextColor(int color) {
        textColor = color;
        return changed();
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDp) {
        textSize = isDp ? size * density : size;
        return changed();
    }

    @Override
    public Badge setBadgeBackgroundColor(int color) {
        backgroundColor = color;
        return changed();
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDp) {
        this.padding = isDp ? padding * density : padding;
        return changed();
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        return changed();
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDp) {
        this.offsetX = isDp ? offsetX * density : offsetX;
        this.offsetY = isDp ? offsetY * density : offsetY;
        return changed();
    }

    /** The badge is drawn flat. */
    @Override
    public Badge setShowShadow(boolean showShadow) {
        return this;
    }
}
