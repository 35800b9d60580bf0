// Stand-in for the pull-to-refresh library's classic footer, written from the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/** The load-more row under the content; its texts can be replaced app-wide. */
public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_PULLUP = "Pull up to load more";
    public static String REFRESH_FOOTER_RELEASE = "Release to load more";
    public static String REFRESH_FOOTER_REFRESHING = "Refreshing...";
    public static String REFRESH_FOOTER_LOADING = "Loading...";
    public static String REFRESH_FOOTER_FINISH = "Load finished";
    public static String REFRESH_FOOTER_FAILED = "Load failed";
    public static String REFRESH_FOOTER_ALLLOADED = "No more data";

    public ClassicsFooter(Context context) {
        super(context);
        int p = new DensityUtil().dip2px(16);
        setPadding(0, p, 0, p);
        setGravity(Gravity.CENTER);
        setText(REFRESH_FOOTER_PULLUP);
    }

    public void onStateChanged(RefreshState state) {
        setText(state == RefreshState.ReleaseToLoad ? REFRESH_FOOTER_RELEASE
                : state == RefreshState.Loading ? REFRESH_FOOTER_LOADING
                : state == RefreshState.Refreshing ? REFRESH_FOOTER_REFRESHING : REFRESH_FOOTER_PULLUP);
    }

    public void onFinish(boolean success) {
        setText(success ? REFRESH_FOOTER_FINISH : REFRESH_FOOTER_FAILED);
    }
}
