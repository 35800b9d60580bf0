// Stand-in for ZBLibrary's list screen logic (shared by its list and recycler activities), written from the app's calls.
package zuo.biao.library.base;

import java.util.ArrayList;
import java.util.List;

import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.interfaces.OnHttpResponseListener;
import zuo.biao.library.util.Log;

/**
 * Pages of T, fetched by the subclass's getListAsync(page) (pages count from 1); an HTTP answer
 * whose requestCode is -page goes through parseArray. Page 1 replaces the list, later pages are
 * appended, and the whole list goes to setList(List) on the UI thread. Subclasses set isHaveMore.
 */
public abstract class BasePagedActivity<T, A> extends BaseActivity implements OnHttpResponseListener {
    private static final String TAG = "BasePagedActivity";
    protected A adapter;
    protected boolean isHaveMore;
    private List<T> list;
    private int page;

    public abstract void setList(List<T> list);

    public abstract void getListAsync(int page);

    public abstract List<T> parseArray(String json);

    public abstract void setAdapter(A adapter);

    /** Creates the adapter through the callback the first time (or after adapter was set to null), then refreshes it. */
    public void setList(AdapterCallBack<A> callBack) {
        if (adapter == null) setAdapter(callBack.createAdapter());
        callBack.refreshAdapter();
    }

    public void onRefresh() {
        getListAsync(1);
    }

    public void onLoadMore() {
        getListAsync(page + 1);
    }

    public synchronized void onLoadSucceed(int page, List<T> newList) {
        this.page = page;
        if (page <= 1 || list == null) list = new ArrayList<>();
        if (newList != null) list.addAll(newList);
        final List<T> shown = list;
        runUiThread(new Runnable() {
            @Override
            public void run() {
                setList(shown);
                onStopRefresh();
            }
        });
    }

    public void onLoadFailed(int page, Exception e) {
        Log.e(TAG, "onLoadFailed page " + page + ": " + e);
        runUiThread(new Runnable() {
            @Override
            public void run() {
                onStopRefresh();
            }
        });
    }

    /** Runs on the UI thread after each page arrived or failed. */
    public void onStopRefresh() {
    }

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        List<T> newList = null;
        if (e == null) {
            try {
                newList = parseArray(resultJson);
            } catch (Exception parseError) {
                e = parseError;
            }
        }
        if (e == null) onLoadSucceed(-requestCode, newList);
        else onLoadFailed(-requestCode, e);
    }
}
