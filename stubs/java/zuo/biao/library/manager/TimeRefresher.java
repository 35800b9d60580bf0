// Stand-in for ZBLibrary's timer, written from the app's calls.
package zuo.biao.library.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/** Calls each listener once a second on the main thread, from when it is added until it is removed. */
public class TimeRefresher {
    private static final TimeRefresher instance = new TimeRefresher();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, Tick> ticks = new HashMap<>();

    private class Tick implements Runnable {
        final OnTimeRefreshListener listener;

        Tick(OnTimeRefreshListener listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            listener.onTimerRefresh();
            handler.postDelayed(this, 1000);
        }
    }

    public interface OnTimeRefreshListener {
        void onTimerStart();

        void onTimerRefresh();

        void onTimerStop();
    }

    public static TimeRefresher getInstance() {
        return instance;
    }

    /** A listener added under a tag already in use replaces the earlier one. */
    public void addTimeRefreshListener(String tag, OnTimeRefreshListener listener) {
        removeTimeRefreshListener(tag);
        Tick tick = new Tick(listener);
        ticks.put(tag, tick);
        listener.onTimerStart();
        handler.postDelayed(tick, 1000);
    }

    public void removeTimeRefreshListener(String tag) {
        Tick tick = ticks.remove(tag);
        if (tick == null) return;
        handler.removeCallbacks(tick);
        tick.listener.onTimerStop();
    }
}
