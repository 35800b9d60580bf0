/*
 * Runs the order list screen: a title strip linked to a ViewPager of five OrderListFragment pages,
 * one per order status, plus a collapsible search box and a banner that asks for notification
 * permission. The IME search action, the search icon, the menu icon in cancel mode and
 * CoverBackPressEvent all update searchName and post an OrderListSearchEvent on the default
 * EventBus. Each pager page gets the searchName that is current when the page is created.
 * setChoicePage moves the strip to a tab chosen by an order type code. Several handlers cast the
 * host activity to HomeActivity to show or hide its cover.
 */
package com.transsion.shopnc.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dx168.patchsdk.utils.NotificationEnabledUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GXLayzyBaseFragment;
import com.transsion.shopnc.bean.RefreshEvent;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.events.CoverBackPressEvent;
import com.transsion.shopnc.env.events.OrderListSearchEvent;
import com.transsion.shopnc.order.ColumnHorizontalScrollView;
import com.transsion.shopnc.order.OrderListFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderFragment extends GXLayzyBaseFragment {

    public final static String NAME_ORDER_TYPE = "ORDER_TYPE";
    /**
     * Statistics category used for every event this fragment logs.
     */
    public final static String CATEGORY = "Order List";

    @BindView(R.id.iv_productlist_left)
    ImageView iv_productlist_left;
    @BindView(R.id.iv_quicklist_search)
    ImageView iv_quicklist_search;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    @BindView(R.id.title_scrollview)
    ColumnHorizontalScrollView titleScrollView;
    @BindView(R.id.vp_orderdetail_title)
    ViewPager viewPager;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.rl_quicklist_title)
    RelativeLayout rlQuicklistTitle;
    @BindView(R.id.ivQuickListMenu)
    ImageView ivQuickListMenu;
    @BindView(R.id.et_quicklist_search)
    EditText etSearch;
    @BindView(R.id.view_status)
    View viewStatus;
    @BindView(R.id.rlNotification)
    RelativeLayout rlNotification;
    @BindView(R.id.ivOrderClose)
    ImageView ivOrderClose;
    @BindView(R.id.btnOrderAllow)
    Button btnOrderAllow;

    /**
     * Loaded in initsViews and played when the search field opens; its end listener brings up the
     * keyboard.
     */
    public Animation animationMove;

    /**
     * Last submitted search text, empty for no filter; getItem reads it each time the pager builds
     * a page.
     */
    private String searchName = "";

    //All Unshipped Unreceived Completed Cancelled
    public static final String[] strValueIndia = {"100", "20", "30", "40", "0"};
    /**
     * Set to the number of tab titles in setScrollTitleView and returned as the pager's page
     * count.
     */
    public int titleLength;

    /**
     * When true, onResume shows the banner only if notifications are off for the app; it starts
     * false, and the banner's close button sets it back to false.
     */
    public boolean isShowNotification = false;
    /**
     * One-shot flag: setScrollTitleView sets it, and the next onResume clears it after moving the
     * strip to tab 0.
     */
    public boolean isChangePage = true;

    /**
     * Holds the binding made in onCreateView so onDestroyView can release it.
     */
    @Nullable
    Unbinder unbinder;

    @Override
    public int getGXContentView() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void initsViews(@Nullable Bundle savedInstanceState) {

        topBarSet(viewStatus);

        // The All event is logged once at setup; this matches the strip starting on tab 0.
        StatisticsUtil.event(CATEGORY, "Click", "Order List_All_Order Detail");

        animationMove = AnimationUtils.loadAnimation(getActivity(),
                R.anim.in_from_right);
        // setScrollTitleView also sets isChangePage, so the following onResume selects the first
        // tab.
        setScrollTitleView();
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any of these editor actions submits the current text. It becomes searchName, is
                // posted as an OrderListSearchEvent and the activity cover is hidden, but the
                // search box stays open.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        String strSearch = etSearch.getText().toString();
                        searchName = strSearch;

                        OrderListSearchEvent te = new OrderListSearchEvent();
                        te.setSearchName(strSearch);
                        EventBus.getDefault().post(te);
                        ((HomeActivity) getActivity()).hiddenQuicklistCover();
                        break;
                }

                // Returning false lets the editor still run its default handling of the action.
                return false;
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Each instrumented click handler first passes the click to VdsAgent, then does
                // its own work.
                VdsAgent.onClick(this, v);
                // Clearing the text hides this button through the TextWatcher below, but it leaves
                // searchName unchanged and posts no search.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is visible only while the field holds text.
                if (s.length() != 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        iv_quicklist_search.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                /**如果search空间没有被打开*/
                if (ll_search.getVisibility() == View.GONE) {
                    /**显示出搜索框*/
                    ((HomeActivity) getActivity()).showQuicklistCover();
                    // When the box is closed, the cover is shown and the field slides in with
                    // animationMove, whose end listener raises the keyboard; focus moves to the
                    // field.
                    etSearch.startAnimation(animationMove);
                    etSearch.setVisibility(View.VISIBLE);
                    ll_search.setVisibility(View.VISIBLE);

                    etSearch.requestFocus();
                } else {
                    ((HomeActivity) getActivity()).hiddenQuicklistCover();
                    // When the box is already open, the search icon submits, the same as the
                    // editor action: searchName is updated and the event is posted.
                    String strSearch = etSearch.getText().toString();
                    searchName = strSearch;
                    OrderListSearchEvent te = new OrderListSearchEvent();
                    te.setSearchName(strSearch);
                    EventBus.getDefault().post(te);
                }
            }
        });
        ivQuickListMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // The menu icon has two roles: with the search box closed it toggles the
                // activity's drawer, and with the box open it cancels the search.
                if (ll_search.getVisibility() == View.GONE) {
                    if (getActivity() != null && getActivity() instanceof HomeActivity) {

                        ((HomeActivity) getActivity()).toggleDrawerLayout();
                    }
                } else {
                    if (getActivity() != null) {
                        ((HomeActivity) getActivity()).hiddenQuicklistCover();
                        // 隐藏软键盘
                        InputMethodManager imm = (InputMethodManager) getActivity()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // The keyboard is hidden through the clicked icon's window token.
                        imm.hideSoftInputFromWindow(view.getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    // Cancelling clears the text, hides the box, empties searchName and posts an
                    // event with an empty name so listeners get an unfiltered search.
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    ll_search.setVisibility(View.GONE);
                    searchName = "";
                    OrderListSearchEvent te = new OrderListSearchEvent();
                    te.setSearchName(searchName);
                    EventBus.getDefault().post(te);

                }
            }
        });
        animationMove.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //强制键盘
                if (etSearch != null) {
                    // Runs only while etSearch is still bound, since unbind sets it to null;
                    // showSoftInput with flags 0 asks for the keyboard on the field once the
                    // slide-in ends.
                    InputMethodManager inputManager =
                            (InputMethodManager) etSearch.getContext().getSystemService(Context.
                                    INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(etSearch, 0);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onResume() {
        super.onResume();

        // Because isChangePage is set only in setScrollTitleView, the reset to tab 0 happens once
        // after setup and not on every resume.
        if (isChangePage) {
            isChangePage = false;
            titleScrollView.setPosition(0);
        }

        // The banner is checked again on every resume. It shows only while isShowNotification is
        // true and NotificationEnabledUtils reports notifications off, so turning them on in
        // settings hides it on return.
        if (isShowNotification && !NotificationEnabledUtils.isNotificationEnabled(getContext())) {
            rlNotification.setVisibility(View.VISIBLE);
        } else {
            rlNotification.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题栏和ViewPager
     */
    public void setScrollTitleView() {
        String[] mItemArr;
        // The order of these titles must match strValueIndia, because getSubTitleName maps a tab
        // index to the code at the same index: tab 1, Unshipped, gives "20".
        mItemArr = new String[]{getString(R.string.all),
                getString(R.string.unshipped), getString(R.string.unreceived),
                getString(R.string.completed), getString(R.string.canceled)};

        titleLength = mItemArr.length;
        titleScrollView.setTitle(mItemArr);

        // With five pages, an offscreen limit of 5 keeps every page attached while swiping, so
        // getItem normally runs once per page.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return titleLength;
            }

            @Override
            public Fragment getItem(int i) {
                // A page gets its status code from getSubTitleName and the searchName current at
                // creation; later searches are posted as OrderListSearchEvent.
                return OrderListFragment.createInstance(getSubTitleName(i), searchName);
            }
        });

        titleScrollView.setspace(40);
        titleScrollView.setViewPager(viewPager);
        isChangePage = true;
        titleScrollView.setOnClickOneListener(new ColumnHorizontalScrollView.OnClickOneListener() {
            @Override
            public void onClick(int i) {


                // The tab index only chooses a statistics label. When isShowUnpay() is true, the
                // labels count an Unpaid tab at index 3, which moves Completed and Cancelled to 4
                // and 5.
                if (ShopApplicationLike.isShowUnpay()) {
                    switch (i) {
                        case 0:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_All_Order Detail");
                            break;
                        case 1:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Unshipped_Order Detail");
                            break;
                        case 2:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Unreceived_Order Detail");
                            break;
                        case 3:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Unpaid_Order Detail");
                            break;
                        case 4:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Completed_Order Detail");
                            break;
                        case 5:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Cancelled_Order Detail");
                            break;

                    }
                } else {
                    switch (i) {
                        case 0:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_All_Order Detail");
                            break;
                        case 1:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Unshipped_Order Detail");
                            break;
                        case 2:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Unreceived_Order Detail");
                            break;
                        case 3:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Completed_Order Detail");
                            break;
                        case 4:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_Cancelled_Order Detail");
                            break;

                    }
                }

            }
        });
    }

    /**
     * Maps an order type code to a tab: "100" goes to 0, "20" to 1, "30" to 2, "40" to 3 or 4 and
     * "0" to 4 or 5, depending on isShowUnpay(). "50" logs the Unpaid event but moves only when
     * isShowUnpay() is true. Unknown codes do nothing.
     */
    public void setChoicePage(String orderType) {
        switch (orderType) {
            case "100":
                titleScrollView.setPosition(0);
                break;
            case "50":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Unpaid_Order Detail");
                if (ShopApplicationLike.isShowUnpay()) {
                    titleScrollView.setPosition(3);
                }
                break;
            case "20":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Unshipped_Order Detail");
                titleScrollView.setPosition(1);
                break;
            case "30":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Unreceived_Order Detail");
                titleScrollView.setPosition(2);
                break;
            case "40":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Completed_Order Detail");
                if (ShopApplicationLike.isShowUnpay()) {
                    titleScrollView.setPosition(4);
                } else {
                    titleScrollView.setPosition(3);
                }
                // After selecting Completed or Cancelled, the strip is scrolled to a fixed offset.
                autoScrollTitle();
                break;
            case "0":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Cancelled_Order Detail");
                if (ShopApplicationLike.isShowUnpay()) {
                    titleScrollView.setPosition(5);
                } else {
                    titleScrollView.setPosition(4);
                }
                autoScrollTitle();
                break;

        }
    }

    public void autoScrollTitle() {
        // scrollTo sets an absolute horizontal position of 200 pixels, not a relative move.
        titleScrollView.scrollTo(200, 0);
    }

    /**
     * 获取二级栏目对应的订单类型
     *
     * @param pos 栏目索引
     * @return 订单类型
     */
    public String getSubTitleName(int pos) {

        // pos must be 0 to 4; strValueIndia has five entries and any other index throws
        // ArrayIndexOutOfBoundsException.
        return strValueIndia[pos];

    }

    /**
     * EventBus delivers this on the main thread. It does the same reset as the menu icon's cancel,
     * except that it does not hide the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CoverBackPressEvent mData) {
        ((HomeActivity) getActivity()).hiddenQuicklistCover();
        etSearch.setText("");
        etSearch.setVisibility(View.GONE);
        ll_search.setVisibility(View.GONE);
        searchName = "";
        OrderListSearchEvent te = new OrderListSearchEvent();
        te.setSearchName(searchName);
        EventBus.getDefault().post(te);


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // setUserVisibleHint can be called before the fragment is attached, so RefreshEvent is
        // posted only once it is added and becoming visible.
        super.setUserVisibleHint(isVisibleToUser);
        /**判断该fragment是否还存于Activity，避免空指针的情况*/
        if (isAdded() && isVisibleToUser) {
            EventBus.getDefault().post(new RefreshEvent());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The binder is kept so onDestroyView can clear these fields and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind throws if it is called twice, so each onDestroyView must follow exactly one
        // onCreateView.
        unbinder.unbind();
    }

    @OnClick({R.id.ivOrderClose, R.id.btnOrderAllow})
    public void onViewClicked(View view) {
        // Close hides the banner and clears isShowNotification so later resumes keep it hidden.
        // Allow opens the settings through gotoSet, and the banner stays until the next onResume
        // checks again.
        switch (view.getId()) {
            case R.id.ivOrderClose:
                rlNotification.setVisibility(View.GONE);
                isShowNotification = false;
                break;
            case R.id.btnOrderAllow:
                NotificationEnabledUtils.gotoSet(getContext());
                break;
        }
    }
}
