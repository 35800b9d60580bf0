/*
 * Runs the search screen, which shows the saved search history, a row of popular search tags
 * fetched from the server, and a text field for a new query. Each search path (keyboard search
 * key, search icon, history row, popular tag) ends in toProductListPage. That method plays an exit
 * animation on llSearchContent and opens the results page only when the animation finishes. The
 * history list is shared by the adapter callbacks and onStop, which writes it to shared
 * preferences as one comma-joined string under "SEARCHHISTORY". Popular keywords arrive in an HTTP
 * callback and reach setData through netHandler messages: what 1 carries the list and what 0
 * carries error text.
 */
package com.transsion.shopnc.goods.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.goods.Evaluate;
import com.transsion.shopnc.goods.EvaluateAdapter;
import com.transsion.shopnc.goods.FlowTagView;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.utils.GXEmptyUtils;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

/**
 * 搜索页面
 */
public class SearchActivity extends GXNewBaseActivity {

    private final static String TAG = "SearchActivity";
    private static final String CATEGORY = "Search";


    /**
     * Caps only the rows the adapter reports in getCount; the stored list is not cut, so a history
     * of 10 entries shows its first 6 and all 10 are saved in onStop.
     */
    public final int maxHistoryNum = 6;

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_search)
    GXListView lvSearch;
    @BindView(R.id.iv_delete)
    ImageView iv_delete;
    /**
     * Newest first. It may hold duplicates, because addSearchKey prepends without deduplicating in
     * place. removeDouble gives it a fresh ArrayList, so add(0, ...) works; the fixed-size list
     * from getNewOrder would throw on add.
     */
    List<String> searchHistoryList;
    TempBaseAdapter mAda;
    @BindView(R.id.flowtag_search)
    FlowTagView mTagView;
    @BindView(R.id.iv_search_search)
    ImageView ivSearch;
    @BindView(R.id.line_history)
    LinearLayout lineHistory;
    @BindView(R.id.line_tagview)
    LinearLayout lineTagview;
    @BindView(R.id.llSearchContent)
    View llSearchContent;

    /**
     * previousName is sent only as a tracking dimension. keyWords becomes the field's hint and is
     * the fallback search term when the field is empty.
     */
    private String previousName;
    private String keyWords;

    public static final String SHOW_ANIM = "SHOW_ANIM";
    /**
     * Set from the launching intent in onCreate and onNewIntent, and read in onResume to decide
     * whether to play the entry animation.
     */
    private boolean showAnim;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        previousName = getIntent().getStringExtra("previousName");
        keyWords = getIntent().getStringExtra("keyWord");


        // The hint is only replaced when a keyword extra was passed, so the layout's default hint
        // stays otherwise.
        if (!TextUtils.isEmpty(keyWords)) {
            SpannableString s = new SpannableString(keyWords);
            etSearch.setHint(s);
        }
        //sourceZone为来源板块
        TrackHelper.track()
                .dimension(43, previousName)
                .event(CATEGORY, "Browse")
                .name(CATEGORY).with(ShopApplicationLike.getInstance().getTracker());

        showAnim = getIntent().getBooleanExtra(SHOW_ANIM, false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance takes the flag from the new intent, so the next onResume animates
        // according to the latest launch.
        showAnim = intent.getBooleanExtra(SHOW_ANIM, false);
    }

    @Override
    public int getGXContentView() {
        return R.layout.ac_search;
    }

    @Override
    public void initsViews() {
        // Binding must come before initsListView, which uses the bound views; the adapter
        // constructor already toggles lineHistory.
        ButterKnife.bind(this);
        initsListView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // toProductListPage hides this view when its exit animation ends, so coming back to the
        // screen must make it visible again before any entry animation.
        llSearchContent.setVisibility(View.VISIBLE);
        if (showAnim) {
            // Posting delays the entry animation until the view has been attached and laid out.
            llSearchContent.post(new Runnable() {
                @Override
                public void run() {
                    showAnim(true, null);
                }
            });
        }


    }


    /**
     * Set only by the listener in toProductListPage, so only the exit animation blocks further
     * calls; the entry animation passes a null listener and never sets it.
     */
    private boolean isAnimShowing = false;

    /**
     * true loads top_scale_down for entry and false loads top_scale_up for exit. While an exit
     * animation is running, a second search still records its keyword but does not start another
     * animation or navigation.
     */
    private void showAnim(boolean show, Animation.AnimationListener listener) {
        if (isAnimShowing) {
            Log.e(TAG, "showAnim  isAnimShowing >> return;");
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this,
                show ? R.anim.top_scale_down : R.anim.top_scale_up);
        animation.setAnimationListener(listener);
        llSearchContent.startAnimation(animation);
    }

    @Override
    public void loadData() {
        super.loadData();
        getPopularSearchKey();
    }

    public void initsListView() {
        // Loads the saved string and deduplicates it into a mutable list before the adapter is
        // built.
        searchHistoryList = removeDouble(getNewOrder());
        mAda = new TempBaseAdapter(searchHistoryList);
        lvSearch.setAdapter(mAda);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the adapter's deduplicated list, which matches the rows on
                // screen, not searchHistoryList.
                if (mAda == null || mAda.getDataList() == null) {
                    return;
                }
                String newSearchKey = mAda.getDataList().get(position);
                TrackHelper.track()
                        .dimension(23, newSearchKey)
                        .event(CATEGORY, "Click")
                        .name(CATEGORY + "_By history")
                        .with(ShopApplicationLike.getInstance().getTracker());
                // Prepending moves a reused keyword to the top of the displayed history.
                addSearchKey(newSearchKey);
                toProductListPage(newSearchKey);
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false lets other actions keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = StringUtil.trim(etSearch);
                    onSearchClick(keyword, "Click", CATEGORY + "_Keyboard Search");
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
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

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the input text; the history list is left unchanged.
                StatisticsUtil.clickEvent(CATEGORY, CATEGORY + "_Clear history");
                etSearch.setText("");
            }
        });
    }


    //添加搜索Key进数组
    public void addSearchKey(String key) {
        // Example: history [b, a]; adding "a" makes the list [a, b, a] and gives the adapter [a,
        // b].
        searchHistoryList.add(0, key);
        mAda.setNewData(removeDouble(searchHistoryList));
    }

    //去掉数组的重复值
    public List<String> removeDouble(List<String> mList) {
        // Keeps the first occurrence of each non-empty entry in order, so newer keywords win.
        // Example: [b, a, b, ""] gives [b, a]. Null entries are skipped by TextUtils.isEmpty.
        ArrayList<String> arr = new ArrayList<String>();
        for (String obj : mList) {
            if (!TextUtils.isEmpty(obj) && !arr.contains(obj)) {
                arr.add(obj.trim());
            }
        }
        return arr;
    }

    @OnClick(R.id.ivSearch)
    public void clickSearch() {
        // Same search as the keyboard action; only the tracking action and name differ.
        onSearchClick(StringUtil.trim(etSearch), "Input", CATEGORY + "_Input Keyword");
    }

    private void onSearchClick(String keyword, String actionName, String name) {
        // The tracked dimension is the raw field text, while the search itself uses the trimmed
        // keyword.
        TrackHelper.track()
                .dimension(23, StringUtil.get(etSearch))
                .event(CATEGORY, actionName)
                .name(name).with(ShopApplicationLike.getInstance().getTracker());
        // Fallback order: the typed keyword, then the hint keyword from the intent, then an empty
        // search that is not added to history.
        if (!StringUtil.isEmpty(keyword)) {
            addSearchKey(keyword);
            toProductListPage(keyword);
        } else {
            if (!TextUtils.isEmpty(keyWords)) {
                addSearchKey(keyWords);
                toProductListPage(keyWords);
            } else {
                toProductListPage("");
            }
        }
    }

    @Override
    protected void onStop() {
        // An empty history deletes the stored key instead of saving an empty string.
        if (GXEmptyUtils.isListEmpty(searchHistoryList)) {
            GXSharedPrefeUtils.removeSharedPreferencesString("SEARCHHISTORY");
        } else {
            GXSharedPrefeUtils.putSharedPreferencesString("SEARCHHISTORY", convertList(removeDouble(searchHistoryList)));
        }
        super.onStop();
    }

    //将List转化为String
    public String convertList(List<String> tempList) {
        String tempStr = "";
        // Joins the entries with commas and stops at the first null element. Example: [a, b]
        // builds "a,b," and the substring drops the trailing comma to give "a,b".
        for (int i = 0; tempList != null && i < tempList.size() && tempList.get(i) != null; i++) {
            tempStr = tempStr + tempList.get(i) + ",";
        }

        return TextUtils.isEmpty(tempStr) ? "" : tempStr.substring(0, tempStr.length() - 1);
    }

    //从SharedPreference中获取List
    public List<String> getNewOrder() {
        List<String> tempList = new ArrayList<String>();
        String tempStr = GXSharedPrefeUtils.getSharedPreferencesString("SEARCHHISTORY");
        if (!TextUtils.isEmpty(tempStr)) {
            // Arrays.asList returns a fixed-size list, which is why initsListView passes it
            // through removeDouble before anything is added.
            tempList = Arrays.asList(tempStr.split(","));
        }
        return tempList;
    }

    @OnClick(R.id.btn_left_titlebar)
    public void clickBack() {
        finish();
    }

    //删除所有的搜索纪录
    @OnClick(R.id.tv_searchdeleteall)
    public void clickDeleteAll() {
        // Clears only memory and the adapter; the stored history is removed when onStop sees the
        // empty list.
        searchHistoryList = new ArrayList<String>();
        mAda.setNewData(removeDouble(searchHistoryList));
    }


    public void setData(List<String> mDataList) {
        final List<Evaluate> tempEvaList = new ArrayList<>();

        // A null or empty response, or any empty string in it, hides the whole popular-tags
        // section.
        if (!GXEmptyUtils.isListEmpty(mDataList) && !mDataList.contains("")) {

            lineTagview.setVisibility(View.VISIBLE);
            for (String item : mDataList) {
                Evaluate itemEvaluate = new Evaluate(item, item);
                tempEvaList.add(itemEvaluate);
            }
            EvaluateAdapter tempEvaAda = new EvaluateAdapter(mActivity);
            tempEvaAda.setItems(tempEvaList);
            mTagView.setAdapter(tempEvaAda);
        } else {
            lineTagview.setVisibility(View.GONE);
        }
        // The listener is set even when the section is hidden; the bounds check guards positions
        // outside tempEvaList.
        mTagView.setItemClickListener(new FlowTagView.TagItemClickListener() {
            @Override
            public void itemClick(int position) {

                if (tempEvaList != null && tempEvaList.size() > position && tempEvaList.get(position) != null) {
                    String k = tempEvaList.get(position).getName();
                    TrackHelper.track()
                            .dimension(23, k)
                            .event(CATEGORY, "Click")
                            .name(CATEGORY + "_Popular Search")
                            .with(ShopApplicationLike.getInstance().getTracker());

                    addSearchKey(k);
                    toProductListPage(k);
                }
            }
        });

    }

    /**
     * Created with the Looper of the thread that constructs the activity, so setData and the toast
     * run there and not on the thread that delivers HttpCallback.
     */
    Handler netHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // An unchecked cast. Only what 1 carries a List of Strings, while what 0
                    // carries text shown as a toast.
                    List<String> mDataList = (List<String>) msg.obj;
                    setData(mDataList);
                    break;
                case 0:
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
            }

        }

    };

    /**
     * Navigation waits for the exit animation to end, so the results page opens after the content
     * has collapsed.
     */
    public void toProductListPage(final String keyword) {
        showAnim(false, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimShowing = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimShowing = false;
                // Hidden before leaving, so the collapsed content does not flash back; onResume
                // makes it visible again.
                llSearchContent.setVisibility(View.GONE);
                toProductList(keyword);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void toProductList(String keyword) {
        // Config.isIndia selects the native product list; other cases open a web page for the
        // keyword URL.
        if (Config.isIndia()) {
            ProductListActivity.goProductListActivityByKeyword(mActivity, keyword);
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        } else {
            IntentControl.toH5Activity(mActivity, ApiUrl.getKeywordHtmlUrl(keyword));
        }
        // Writes the chosen keyword back into the field, so a history or tag search is shown there
        // when the user returns; an empty keyword leaves the field as it is.
        if (!TextUtils.isEmpty(keyword)) {
            etSearch.setText(keyword);
            etSearch.setSelection(keyword.length());
        }
    }

    public void getPopularSearchKey() {
        HttpNetwork.asyncGet(ApiUrl.getPopularSearchKeyUrl(),
                new HttpCallback() {

                    @Override
                    public void onFailure(int errorCode, Exception e) {
                        // A network failure is reported as what 0 with the base class's
                        // tipNetError text.
                        Message msg = netHandler.obtainMessage();
                        msg.what = 0;
                        msg.obj = tipNetError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        // A body that contains error parameters is parsed from "datas" and its
                        // error text is sent as a toast message.
                        if (GXJsonUtils.containErrorParams(body)) {
                            NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body, NetErrorBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 0;
                            msg.obj = errorBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            // A successful response is read from the "list" key as plain strings
                            // for the tag view.
                            List<String> tempBeans = GXJsonUtils.getListBeanFromJson(body, String.class, "list");


                            Message msg = netHandler.obtainMessage();
                            msg.what = 1;
                            msg.obj = tempBeans;
                            netHandler.sendMessage(msg);
                        }
                    }
                });
    }

    /**
     * Holds the list the history rows are drawn from, which is never null, and shows or hides the
     * history section to match it.
     */
    class TempBaseAdapter extends BaseAdapter {
        private List<String> tempList;

        public TempBaseAdapter(List<String> tempList) {
            setNewData(tempList);
        }

        public void setNewData(List<String> tempList) {
            // An empty or null list is replaced with a new empty list and hides lineHistory, so
            // getCount never sees null.
            if (!GXEmptyUtils.isListEmpty(tempList)) {
                this.tempList = tempList;
                lineHistory.setVisibility(View.VISIBLE);
            } else {
                this.tempList = new ArrayList<>();
                lineHistory.setVisibility(View.GONE);
            }
            notifyDataSetChanged();
        }

        public List<String> getDataList() {
            return tempList;
        }


        @Override
        public int getCount() {
            // Shows at most maxHistoryNum rows. Example: 9 entries give 6 rows, and 4 entries give
            // 4.
            return tempList.size() <= maxHistoryNum ? tempList.size() : maxHistoryNum;
        }

        @Override
        public Object getItem(int position) {
            return tempList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A recycled row is reused, and only its text is reset for the new position.
                convertView = View.inflate(SearchActivity.this, R.layout.item_search, null);
            }
            TextView tvSearch = (TextView) convertView.findViewById(R.id.tv_itemsearch);
            tvSearch.setText(tempList.get(position));
            return convertView;
        }
    }
}
