/*
 * Fragment base that delays its data load until the view exists, the fragment has been marked
 * visible and needLoad is still true, then calls load() once. lazyLoad is tried from both onResume
 * and setUserVisibleHint(true), so whichever of the two comes last starts the load. needLoad turns
 * false just before load() runs, and onDestroyView sets it back to true so a recreated view loads
 * again. topBarSet styles a child fragment's top bar according to the API level.
 */
package com.transsion.shopnc.env.bases;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.transsion.shopnc.R;
import com.transsion.shopnc.utils.LogUtils;

/**
 * 懒加载碎片
 */
public abstract class BaseLazyFragment extends BaseFragment {

  private static final String TAG = BaseLazyFragment.class.getSimpleName() + " ";
  protected boolean needLoad = true;  // 是否需要加载
  /**
   * Last value given by setUserVisibleHint; false until the first hint, so a fragment that never
   * gets a hint never loads.
   */
  protected boolean isVisible;


  @Override
  public void onResume() {
    super.onResume();
    LogUtils.i(TAG, "BaseLazyFragment-onResume()");
    lazyLoad();
  }

  /**
   * 记录可见状态，并回调onVisible()或onInvisible()
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    LogUtils.i(TAG, "setUserVisibleHint()被调用：isVisibleToUser=" + isVisibleToUser);
    if (isVisibleToUser) {
      isVisible = true;
      onVisible();
    } else {
      isVisible = false;
      onInvisible();
    }

  }

  /**
   * 设置是否需要加载
   */
  public void setNeedLoad(boolean needLoad) {
    this.needLoad = needLoad;
  }

  /**
   * 在这里实现Fragment数据的缓加载.
   */
  protected void onVisible() {
    lazyLoad();
  }

  protected void lazyLoad() {
    LogUtils.i(TAG, "lazyLoad()被调用：" + "view=" + view + ",isVisible=" + isVisible + ",needLoad=" + needLoad);
    // Example: a pager page resumed off screen returns here with isVisible false, and loads later
    // when its hint turns true.
    if (view == null || !isVisible || !needLoad) {
      return;
    }

    // Cleared before load() so a second resume or hint does not load again.
    needLoad = false;
    LogUtils.i(TAG, "load()被调用");
    load();
  }

  protected abstract void load();

  protected void onInvisible() {
  }

  /**
   * set子fragment顶部栏的颜色
   * view 子fragment的顶部栏
   */
  public void topBarSet(View view) {

    if (getActivity() != null) {

      // From API 23, dark status bar icons are added to the existing flags over a white bar; older
      // versions get a dark bar colour instead.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        int originFlag = (getActivity().getWindow().getDecorView().getSystemUiVisibility());
        getActivity().getWindow().getDecorView().setSystemUiVisibility(originFlag | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.cffffff));
      } else {
        view.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.C424242));
      }
      // On API 19 the bar is hidden.
      if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
        view.setVisibility(View.GONE);
      }

    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    needLoad = true;    //重新加载数据
  }
}
