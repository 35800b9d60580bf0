/*
 * Shows a paged, searchable list of goods for the item id and title passed in the launching
 * intent. Every load goes through getMoreListInfo, whose network callback turns the reply into a
 * message for netHandler: what 100 carries the parsed page and what 101 carries an error text. The
 * shared currentPage field drives each request: pull-to-refresh and a search reset it to 1,
 * load-more raises it, and a failed later page lowers it back. The search bar, a cover view over
 * the list and the soft keyboard open and close together through searchList and onViewClicked.
 */
package com.transsion.shopnc.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.MoreListAdapter;
import com.transsion.shopnc.bean.MoreListBean;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.productlist.CustomLoadMoreView;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.widget.ClassicsHeader2;
import com.transsion.shopnc.widget.CustomLinearLayoutManager;

import java.util.Date;

import zuo.biao.library.util.StringUtil;

public class MoreListActivity extends GXNewBaseActivity {
    @BindView(R.id.iv_morelist_left)
    ImageView ivMorelistLeft;
    @BindView(R.id.iv_morelist_search)
    ImageView ivMorelistSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.et_morelist_search)
    EditText etMorelistSearch;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;
    @BindView(R.id.ll_more_search)
    LinearLayout llMoreSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    MoreListAdapter moreListAdapter;
    @BindView(R.id.linelayout_contain)
    LinearLayout linelayoutContain;
    /**
     * Page sent with the next request. It starts at 1 and is changed by refresh, load-more, search
     * and the failure branch of netHandler.
     */
    private int currentPage = 1;
    private String item_id;
    ClassicsHeader2 classicsHeader2;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.view_morelist_cover)
    View viewMorelistCover;
    @BindView(ug.transsion.shopnc.R.id.ia)
    SmartRefreshLayout smartRefreshLayout;

    @BindString(R.string.notice_getinfofromnet_error)
    String netError;

    /**
     * Slide-in animation for the search box. Its end listener, set in initsViews, raises the soft
     * keyboard, so the keyboard appears only after the box has slid in.
     */
    public Animation animationMove;
    @Override
    public int getGXContentView() {
        return R.layout.activity_more_list;
    }

    private String phone_type_name;

    @Override
    public void initsViews() {
        // Binds here so the view fields used in the rest of this method are set before use;
        // onCreate binds as well.
        ButterKnife.bind(this);
        // Either extra may be absent, which leaves null. item_id is sent as it is with every list
        // request.
        item_id = getIntent().getStringExtra("item_id");
        phone_type_name = getIntent().getStringExtra("phone_type_name");
        tvTitle.setText(phone_type_name);
        animationMove = AnimationUtils.loadAnimation(MoreListActivity.this, R.anim.in_from_right);
        initSmartRefreshLayout();
        animationMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (etMorelistSearch != null) {
                    InputMethodManager inputManager = (InputMethodManager) etMorelistSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etMorelistSearch, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        etMorelistSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The five listed keyboard actions all run the same search. Returning true for
                // every action, including the default case, consumes each one.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                        searchList();
                        break;
                    default:
                        break;
                }
                return true;
            }
        });

        etMorelistSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete icon shows only while the box holds text. Clearing the box through
                // iv_delete also hides the icon by way of this callback.
                if (!StringUtil.isEmpty(s.toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    private void initSmartRefreshLayout() {
        // Inflated against the list's parent for its layout params but not attached. setEmptyView
        // later hands it to the adapter when a reply holds no goods.
        emptyView = getLayoutInflater().inflate(R.layout.empty_view,
                (ViewGroup) rvContent.getParent(), false);
        emptyView.findViewById(R.id.tvEmptyViewButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // The empty view's button closes the screen rather than retrying the
                        // request.
                        finish();
                    }
                });
        //初始化刷新控件
        smartRefreshLayout.setEnableRefresh(true);
        //设置刷新的头部
        classicsHeader2 = new ClassicsHeader2(this);
        classicsHeader2.setUpdateTime(new Date());
        smartRefreshLayout.setRefreshHeader(classicsHeader2);
        //设置下拉刷新的方法
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page, so the reply's curpage of 1 makes
                // netHandler replace the list rather than append to it.
                currentPage = 1;
                getMoreListInfo();
            }
        });
        //加载内容
        rvContent.setLayoutManager(new CustomLinearLayoutManager(this));
        moreListAdapter = new MoreListAdapter();
        moreListAdapter.setLoadMoreView(new CustomLoadMoreView());
        rvContent.setAdapter(moreListAdapter);
        moreListAdapter.setEnableLoadMore(false);//默认设置不能上拉加载
        moreListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page bump and the request wait 500 ms. currentPage is raised only when the
                // Runnable runs, e.g. from 2 to 3, and netHandler lowers it again if that page
                // fails.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        currentPage = currentPage + 1;
                        getMoreListInfo();
                    }
                }, 500);
            }
        }, rvContent);
        // First load of page 1, run as soon as the list and adapter are set up.
        getMoreListInfo();
    }

    private void getMoreListInfo() {
        // The user key is read from shared preferences on each call, so a changed key applies to
        // the next page.
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        // The search box text goes with every request, so refresh and load-more keep the current
        // filter. The page number is sent as a string.
        HttpNetwork.asyncGet(ApiUrl.getMoreListInfo(userKey, item_id, currentPage + "", StringUtil.get(etMorelistSearch), "10"), new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                // Stops the refresh spinner as failed before posting the error text.
                smartRefreshFinish(false);
                Message msg = netHandler.obtainMessage();
                msg.what = 101;
                msg.obj = netError;
                netHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(String body) {
                // The spinner is finished as a success as soon as a body arrives, even when that
                // body turns out to carry an error.
                smartRefreshFinish(true);
                // An error reply is parsed from its datas object into NetErrorBean. Its error text
                // is sent as what 101, the same branch a network failure takes.
                if (GXJsonUtils.containErrorParams(body)) {
                    NetErrorBean errorBean = com.transsion.shopnc.utils.GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 101;
                    msg.obj = errorBean.getError();
                    netHandler.sendMessage(msg);
                } else {
                    MoreListBean moreListBean = com.transsion.shopnc.utils.GXJsonUtils.getBeanFromJson(body, MoreListBean.class, "datas");
                    Message msg = netHandler.obtainMessage();
                    msg.what = 100;
                    msg.obj = moreListBean;
                    netHandler.sendMessage(msg);
                }
            }

        });
    }

    private View emptyView;

    /**
     * The handler is created along with the activity on the main thread. handleMessage therefore
     * runs there and may touch views, whatever thread the HTTP callbacks use.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    MoreListBean moreListBean = (MoreListBean) msg.obj;
                    if (moreListBean != null) {
                        if (moreListBean.getGoods_list() != null && moreListBean.getGoods_list().size() > 0) {
                            // The branch is chosen by the reply's curpage, not by currentPage. A
                            // value of 1 or less replaces the data, and anything higher appends to
                            // it.
                            if (moreListBean.getCurpage() <= 1) {
                                moreListAdapter.setNewData(moreListBean.getGoods_list());
                            } else {
                                // 分发取消事件，中断列表当前的触摸
                                rvContent.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0));
                                moreListAdapter.addData(moreListBean.getGoods_list());
                            }
                            // More pages remain only while curpage is below totalPage. For
                            // example, page 2 of 3 re-enables load-more, and page 3 of 3 calls
                            // loadMoreEnd(false) to mark loading as ended.
                            if (moreListBean.getCurpage() < moreListBean.getTotalPage()) {
                                moreListAdapter.loadMoreComplete();
                                moreListAdapter.setEnableLoadMore(true);
                            } else {
                                moreListAdapter.loadMoreEnd(false);
                            }
                        } else {
                            // A reply with no goods, or with no bean at all, clears the adapter
                            // and shows the empty view.
                            setEmptyView();
                        }
                    } else {
                        setEmptyView();
                    }
                    break;
                case 101:
                    GXToast.showToast(MoreListActivity.this, msg.obj.toString());
                    // Only a load-more failure is rolled back. currentPage drops from, say, 3 to
                    // 2, so the next load-more asks for page 3 again; a failed first page leaves
                    // it at 1.
                    if (moreListAdapter != null && currentPage > 1) {
                        moreListAdapter.loadMoreFail();
                        currentPage--;
                    }
                    break;
            }
        }
    };

    // 显示空布局
    public void setEmptyView() {
        // setNewData(null) drops the current rows before the empty view is set.
        if (moreListAdapter != null) {
            moreListAdapter.setNewData(null);
            moreListAdapter.setEmptyView(emptyView);
        }
    }


    /**
     * Called from the HTTP callbacks, so the refresh layout is touched only inside runOnUiThread.
     * The header's update time changes only on success.
     */
    private void smartRefreshFinish(final boolean hasSucceed) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (hasSucceed) {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh();
                        classicsHeader2.setUpdateTime(new Date());
                    }
                } else {
                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.finishRefresh(false);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    @OnClick({R.id.iv_morelist_left, R.id.view_morelist_cover, R.id.iv_morelist_search, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_morelist_left:
                clearETFocus();
                // The back arrow first closes an open search bar. It finishes the screen only when
                // the bar is already hidden.
                if (llMoreSearch.getVisibility() == View.VISIBLE) {
                    tvTitle.setVisibility(View.VISIBLE);
                    llMoreSearch.setVisibility(View.GONE);
                    viewMorelistCover.setVisibility(View.GONE);
                } else {
                    ActivityCompat.finishAfterTransition(this);
                }
                break;
            case R.id.view_morelist_cover:
                tvTitle.setVisibility(View.VISIBLE);
                llMoreSearch.setVisibility(View.GONE);
                viewMorelistCover.setVisibility(View.GONE);
                // Tapping the cover closes the search without running it and keeps the typed text
                // in the box.
                clearETFocus();
                break;
            case R.id.iv_delete:
                // Clearing the text fires the TextWatcher, which hides this icon.
                etMorelistSearch.setText("");
                break;
            case R.id.iv_morelist_search:
                searchList();
                break;
        }
    }

    private void searchList() {
        // The same control both opens the bar and runs the search. The first tap only opens the
        // bar; a tap while it is open reloads from page 1 with the typed text.
        if (llMoreSearch.getVisibility() == View.VISIBLE) {
            viewMorelistCover.setVisibility(View.GONE);
            currentPage = 1;
            getMoreListInfo();
            clearETFocus();
        } else {
            tvTitle.setVisibility(View.GONE);
            llMoreSearch.setVisibility(View.VISIBLE);
            // The animation's end listener then shows the keyboard.
            etMorelistSearch.startAnimation(animationMove);
            viewMorelistCover.setVisibility(View.VISIBLE);
            showSoftInputFromWindow(this, etMorelistSearch);
        }
    }

    /**
     * Makes the box focusable and focuses it, then sets the window's soft input mode to always
     * visible so the keyboard shows for the focused box.
     */
    public static void showSoftInputFromWindow(Activity activity, EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void clearETFocus() {
        // A null window token means the box is not attached to a window, so there is no keyboard
        // to hide from it.
        if (etMorelistSearch != null && etMorelistSearch.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etMorelistSearch.getWindowToken(), 0);
        }
    }
}
