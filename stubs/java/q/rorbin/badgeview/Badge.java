// Stand-in for the badge widget's contract: a count or dot drawn on a target view.
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge bindTarget(View target);

    /** Null hides the badge, "" shows a plain dot. */
    Badge setBadgeText(String text);

    Badge setBadgeTextColor(int color);

    Badge setBadgeTextSize(float size, boolean isDp);

    Badge setBadgeBackgroundColor(int color);

    Badge setBadgePadding(float padding, boolean isDp);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDp);

    Badge setShowShadow(boolean showShadow);
}
