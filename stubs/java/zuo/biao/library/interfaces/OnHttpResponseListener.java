// Stand-in for ZBLibrary's HTTP response callback, written from the app's calls.
package zuo.biao.library.interfaces;

public interface OnHttpResponseListener {
    /** resultJson is the body on success; e is set on failure. */
    void onHttpResponse(int requestCode, String resultJson, Exception e);
}
