/*
 * Base fragment for HTTP-backed RecyclerView lists. It tags every Intent it starts with the
 * hosting activity's class name under BaseHttpRecyclerActivity.INTENT_FROM, and uses its own class
 * name when it has no activity. lastResumeTime is stamped when the fragment becomes visible to the
 * user and reset to Long.MIN_VALUE when it is hidden or paused, which marks that no visit is in
 * progress. Visibility changes and lifecycle calls are logged.
 */
package com.transsion.shopnc.env.bases;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

public abstract class BaseHttpRecyclerFragment<T, A extends RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>
    extends zuo.biao.library.base.BaseHttpRecyclerFragment<T, A> {

  private static final String TAG = "BaseHttpRecyclerFragment";
  /**
   * Start of the visible period in milliseconds, or Long.MIN_VALUE when no visit is in progress;
   * it is 0 before the first visibility hint.
   */
  long lastResumeTime;

  @Override
  public void startActivity(Intent intent) {
    if (intent != null) {
      // Launches from a fragment are credited to its host screen, so the activity name replaces
      // the fragment name when attached.
      String name = getClass().getName();
      Activity activity = getActivity();
      if (activity != null) {
        name = activity.getClass().getName();
      }
      intent.putExtra(BaseHttpRecyclerActivity.INTENT_FROM, name);
    }
    super.startActivity(intent);
  }

  @Override
  public void startActivityForResult(Intent intent, int requestCode) {
    if (intent != null) {
      String name = getClass().getName();
      Activity activity = getActivity();
      if (activity != null) {
        name = activity.getClass().getName();
      }
      intent.putExtra(BaseHttpRecyclerActivity.INTENT_FROM, name);
    }
    super.startActivityForResult(intent, requestCode);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    zuo.biao.library.util.Log.e(TAG, getClass().getName() + " setUserVisibleHint: " + isVisibleToUser);
    if (isVisibleToUser) {
      // Marks the start of a visible period for the duration check made when it is hidden or
      // paused.
      lastResumeTime = System.currentTimeMillis();
    } else {
      Activity activity = getActivity();
      if (lastResumeTime != Long.MIN_VALUE && activity != null) {
        long time = (System.currentTimeMillis() - lastResumeTime) / 1000;
      }
      // Reset so a later pause or hide does not measure from an old start time.
      lastResumeTime = Long.MIN_VALUE;
    }
    super.setUserVisibleHint(isVisibleToUser);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    zuo.biao.library.util.Log.e(TAG, getClass().getName() + " onResume: " + lastResumeTime);
    super.onResume();
  }

  @Override
  public void onPause() {
    zuo.biao.library.util.Log.e(TAG, getClass().getName() + " onPause: " + lastResumeTime);
    Activity activity = getActivity();
    if (lastResumeTime != Long.MIN_VALUE && activity != null) {
      long time = (System.currentTimeMillis() - lastResumeTime) / 1000;
    }
    // Cleared on pause, so the next measurement needs a new visibility hint first.
    lastResumeTime = Long.MIN_VALUE;
    super.onPause();
  }
}
