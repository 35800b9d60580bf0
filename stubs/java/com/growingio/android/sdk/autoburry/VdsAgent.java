// Stand-in for the GrowingIO auto-tracking agent: the hooks the code calls after each UI action; it sends nothing.
package com.growingio.android.sdk.autoburry;

public class VdsAgent {

    public static void onClick(Object owner, Object view) {
    }

    public static void onClick(Object owner, Object dialog, int which) {
    }

    public static void onItemClick(Object owner, Object parent, Object view, int position, long id) {
    }

    public static void onCheckedChanged(Object owner, Object button, boolean checked) {
    }

    public static void onFocusChange(Object owner, Object view, boolean hasFocus) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean visible) {
    }

    public static void onFragmentShow(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, Object result) {
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, Object result) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showDialogFragment(Object dialog, Object manager, String tag) {
    }

    public static void showToast(Object toast) {
    }

    public static void showAsDropDown(Object popup, Object anchor) {
    }

    public static void showAsDropDown(Object popup, Object anchor, int x, int y) {
    }

    public static void showAtLocation(Object popup, Object parent, int gravity, int x, int y) {
    }

    public static void onNotify(Object manager, int id, Object notification) {
    }

    public static void onPendingIntentGetActivityShortBefore(Object context, int requestCode, Object intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Object context, int requestCode, Object intent, int flags, Object pendingIntent) {
    }

    public static void onServiceStartCommand(Object service, Object intent, int flags, int startId) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }

    public static void onProgressChangedStart(Object view, int progress) {
    }

    public static void onProgressChangedEnd(Object view, int progress) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void loadData(Object webView, String data, String mimeType, String encoding) {
    }

    public static void loadDataWithBaseURL(Object webView, String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
    }
}
