/*
 * Shows the user's orders in five status tabs, each a page of a ViewPager, with a search box above
 * them. goOrderListActivity starts it with an order type code, and setChoicePage maps that code to
 * the starting tab. Each page is an OrderListFragment built from the code in strValueIndia at the
 * same index and the current searchName. Submitting the search box stores the text and posts an
 * OrderListSearchEvent on the default EventBus. Back presses, tab clicks and the starting tab are
 * logged through StatisticsUtil.
 */
package com.transsion.shopnc.order;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.transsion.shopnc.R;
import com.transsion.shopnc.cart.CartCount;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.events.OrderListSearchEvent;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.utils.GXToast;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 注文一覧
 */
@Deprecated
public class OrderListActivity extends GXNewBaseActivity {
    public static final String CATEGORY = "Order List";
    /**
     * Intent extra key for the order type code, read back in setScrollTitleView to pick the
     * starting tab.
     */
    public static final String NAME_ORDER_TYPE = "ORDER_TYPE";

    /**
     * Does nothing when context is null.
     */
    public static void goOrderListActivity(Context context, String orderType, String from) {
        if (null == context) return;
        Intent write_intent = new Intent(context, OrderListActivity.class);
        write_intent.putExtra(NAME_ORDER_TYPE, orderType);
        // When from is empty, the caller's class name is recorded as the origin instead.
        write_intent.putExtra("GXNewBaseActivity_From", TextUtils.isEmpty(from) ? context.getClass().getName() : from);
        context.startActivity(write_intent);
    }


    @BindView(R.id.titleview_orderlist)
    TitleViewToHome mTitleView;
    @BindView(R.id.title_scrollview)
    ColumnHorizontalScrollView titleScrollView;
    @BindView(R.id.vp_orderdetail_title)
    ViewPager viewPager;
    @BindView(R.id.et_quicklist_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;

    /**
     * Last submitted search text; pages the adapter creates after a submit receive it as their
     * starting search.
     */
    private String searchName = "";
    public int titleLength;
    /**
     * Order type code for each tab position: all ("100"), then "20", "30", "40" and "0", in the
     * same order as the titles in setScrollTitleView.
     */
    public static final String[] strValueIndia = new String[]{"100", "20", "30", "40", "0"};

    @Override
    public int getGXContentView() {
        return R.layout.ac_orderlist;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        // Hands the title view's notice icon to the base class field ivBaseNotice.
        ivBaseNotice = mTitleView.ivNotice;
    }

    @Override
    public void loadData() {
        super.loadData();

        // Left:返回
        mTitleView.setAllText(R.mipmap.icon_arrar_left, "", null);
        // The shared onClick forwards taps on iv_more and treats every other tap as back.
        mTitleView.setAllListener(onClick, null);
        mTitleView.hiddenLineView();
        setScrollTitleView();
        // Any of the five listed IME actions counts as a search submit. Returning false leaves the
        // action unconsumed, so the keyboard's default handling still runs.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_NEXT:
                    case EditorInfo.IME_ACTION_DONE:
                        // The text is sent as typed, so an empty box posts an empty search name.
                        String search = etSearch.getText().toString();
                        searchName = search;
                        OrderListSearchEvent orderEvent = new OrderListSearchEvent();
                        orderEvent.setSearchName(search);
                        EventBus.getDefault().post(orderEvent);

                        break;
                }
                return false;
            }
        });
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires onTextChanged with length 0, which hides this icon. No
                // search event is posted, so the lists keep their last search until the next
                // submit.
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The delete icon is shown only while the box holds text.
                if (charSequence.length() != 0) {
                    iv_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_more) {
                onForwardClick(v);
            } else {
                // Any view other than iv_more, such as the back arrow, logs the back event and
                // closes the screen.
                StatisticsUtil.clickEvent(CATEGORY, "Order List_Back");
                mActivity.finish();
            }
        }
    };

    /*
    * Init View
    * */

    public void setScrollTitleView() {
        // Title order must match strValueIndia, because the adapter turns a position into an order
        // code by indexing that array.
        titleScrollView.setTitle(getString(R.string.all), getString(R.string.unshipped), getString(R.string.unreceived), getString(R.string.completed), getString(R.string.canceled));
        // getCount returns this value, so it must not exceed strValueIndia's length, or
        // getSubTitleName throws ArrayIndexOutOfBoundsException.
        titleLength = 5;
        // A limit of 5 with five pages keeps every page alive, so switching tabs does not rebuild
        // fragments.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titleLength;
            }

            @Override
            public Fragment getItem(int position) {
                // Each page gets its status code and the search text current at creation time; for
                // example, position 2 gets "30".
                return OrderListFragment.createInstance(getSubTitleName(position), searchName);
            }
        });
        titleScrollView.setspace(40);
        titleScrollView.setViewPager(viewPager);
        // "100" selects the all-orders tab and is used when the intent has no order type.
        String orderType = "100";
        // Falls back to "100", the all-orders tab, when there is no intent or no extra.
        if (null != getIntent() && null != getIntent().getStringExtra(NAME_ORDER_TYPE)) {
            orderType = getIntent().getStringExtra(NAME_ORDER_TYPE);
        }
        setChoicePage(orderType);
        titleScrollView.setOnClickOneListener(new ColumnHorizontalScrollView.OnClickOneListener() {
            @Override
            public void onClick(int position) {
                // When the unpaid tab is shown, positions shift: position 3 logs Unpaid and
                // positions 4 and 5 log Completed and Cancelled. Without it, position 3 logs
                // Completed.
                if (ShopApplicationLike.isShowUnpay()) {
                    switch (position) {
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
                    switch (position) {
                        case 0:
                            StatisticsUtil.event(CATEGORY, "Click", "Order List_All");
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
     * Maps a tab position to its order code, for example 3 to "40". Any position outside 0 to 4
     * throws.
     */
    public String getSubTitleName(int position) {
        return strValueIndia[position];
    }

    //    value="20"未发货/30未收货/40已完成/50未付款
    public void setChoicePage(String orderType) {
        // orderType must be non-null, since switching on a null String throws
        // NullPointerException. An unmatched code logs nothing and leaves the tab selection
        // unchanged.
        switch (orderType) {
            case "0":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Cancelled_Order Detail");
                // With the unpaid tab shown, later tabs sit one place further right, so cancelled
                // becomes position 5 instead of 4.
                if (ShopApplicationLike.isShowUnpay()) {
                    titleScrollView.setPosition(5);
                } else {
                    titleScrollView.setPosition(4);
                }

                // The cancelled and completed tabs lie at the right end of the strip, so it is
                // scrolled to bring them into view.
                autoScrollTitle();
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
                autoScrollTitle();
                break;
            case "50":
                StatisticsUtil.event(CATEGORY, "Click", "Order List_Unpaid_Order Detail");
                // Without the unpaid tab, code "50" only logs the event and selects no tab.
                if (ShopApplicationLike.isShowUnpay()) {
                    titleScrollView.setPosition(3);
                }
                break;
            case "100":
                titleScrollView.setPosition(0);
                break;
        }
    }

    public void autoScrollTitle() {
        // Scrolls to the absolute x offset 200 px, not by 200 px, so repeated calls do not move
        // the strip further.
        titleScrollView.scrollTo(200, 0);
    }


    /**
     * Handles two message kinds: what 0 carries a CartCount and shows the red dot when the count
     * is positive; what 1 shows msg.obj's text as a toast, so obj must be non-null.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    CartCount cartCount = (CartCount) msg.obj;
                    // The dot is only ever shown here and never cleared, so a later zero count
                    // leaves it visible.
                    if (cartCount != null && cartCount.getCart_count() > 0) {
                        mTitleView.showRedCircle();
                    }
                    break;
                case 1:
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
