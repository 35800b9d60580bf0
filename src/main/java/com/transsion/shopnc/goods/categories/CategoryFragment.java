/*
 * Shows a two-pane category browser: a left list of top-level classes and a right list of
 * sub-class sections for the selected class. load() fills the left list from the greenDAO cache
 * and picks the first class when none is selected. It then calls onMessageEvent, which is also the
 * EventBus handler for a selected CategoryGoodsClass. onMessageEvent draws cached sections through
 * loadCache, then fetches that class's content; on success the parsed rows are written back to the
 * cache, and on failure the sections are rebuilt from it. selectedGcId decides which reply may
 * reach the screen, while onResume separately refreshes the left list and its cached table, and
 * bus events update the chat and cart badges.
 */
package com.transsion.shopnc.goods.categories;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.env.GreenDaoHelper;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseLazyFragment;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.fragment.CategoryNewFragment;
import com.transsion.shopnc.interfaces.CategoryCallback;
import com.transsion.shopnc.message.MessageListActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zuo.biao.library.util.StringUtil;

public class CategoryFragment extends BaseLazyFragment implements CategoryCallback {
    private static final String TAG = "CategoryFragment";

    @BindView(R.id.categoryLeftRv)
    RecyclerView categoryLeftRv;
    @BindView(R.id.categoryView)
    View categoryView;
    @BindView(R.id.chatIndicator)
    TextView chatIndicator;
    @BindView(R.id.contentRv)
    RecyclerView contentRv;
    @BindView(R.id.tvLoading)
    View tvLoading;
    @BindString(R.string.brands)
    String brandsStr;
    @BindView(R.id.right)
    ViewGroup right;
    @BindView(R.id.topBar)
    LinearLayout topBar;
    /**
     * Package-visible and reused by the network callbacks; loadCache replaces it with a fresh
     * adapter on every call.
     */
    CategoryGoodsClassAdapter contentAdapter;
    private CategoryLeftAdapter leftAdapter;
    /**
     * Error panel inside the empty view most recently inflated by setEmptyView; it is shown when
     * the content list is empty and hidden while cached content is drawn.
     */
    private View llErrorView;
    /**
     * Static, so each onCreate replaces the instance shared by every CategoryFragment; it is
     * created on the thread running onCreate, and onResume posts the left-list update through it.
     */
    private static Handler handler ;
    /**
     * Id of the class whose content may be drawn; async replies for any other id are discarded,
     * and the value survives reloads so load() keeps the current choice instead of reverting to
     * the first class.
     */
    private String selectedGcId;

    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    /**
     * Written only by setCartNum; the visible badge is driven by setMCartNumber instead.
     */
    public int cartNum;

    @OnClick(R.id.menu)
    public void goMenu() {
        // The drawer belongs to HomeActivity, so under any other host the tap does nothing, not
        // even the statistics event.
        if (getActivity() instanceof HomeActivity) {
            StatisticsUtil.event("Categories", "Click", "Categories_Slide Menu");
            ((HomeActivity) getActivity()).toggleDrawerLayout();
        }
    }

    @OnClick(R.id.search)
    public void goSearch() {
        StatisticsUtil.clickEvent("CategoryFragment", "CategorySearch");
        IntentControl.toSearchActivity(getActivity(), "CategoryFragment");
    }

    @OnClick(R.id.chat)
    public void goChat() {
        StatisticsUtil.clickEvent("CategoryFragment", "CategoryChat");
        startActivity(MessageListActivity.createIntent(getActivity()));
    }

    @OnClick(R.id.to_car_list)
    public void goCart() {
        CartListActivity.toCartListActivity(getActivity(), CategoryNewFragment.CATEGORY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // onStart from failing.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with onStart: while stopped, no selection, notice or cart events reach this
        // fragment, though load() can still call onMessageEvent directly.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final CategoryGoodsClass event) {
        final String gcId = event.getGc_id();
        // Clear the old content when a different category is selected
        if (gcId != selectedGcId || (gcId != null && !gcId.equals(selectedGcId))) {
            if (contentAdapter != null) {
                contentAdapter.setNewData(null);
            }
            if (llErrorView != null) {
                llErrorView.setVisibility(View.GONE);
            }
        }
        // Set before any async work so the guards inside both callbacks compare against the latest
        // choice.
        selectedGcId = gcId;
        // Cached sections are drawn first so the screen fills before the network reply arrives;
        // loadCache also hides the error panel.
        loadCache(selectedGcId);

        // The user key from shared preferences goes into the URL; both callbacks capture gcId so a
        // late reply can be matched against selectedGcId.
        HttpNetwork.asyncGet(ApiUrl.getCategoryGoodsClassContent(gcId, GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")),
                new HttpCallback() {
                    @Override public void onFailure(int errorCode, Exception e) {

                        final List<MultiItemEntity> sections = new ArrayList<>();
                        List<CategoryGoodsSection> tmp = new ArrayList<>();
                        // On failure the sections are rebuilt from the cached rows instead of the
                        // reply.
                        CategoryGoodsClassItemDao dao = GreenDaoHelper.getDaoSession().getCategoryGoodsClassItemDao();
                        List<CategoryGoodsClassItem> oldList =
                                dao.queryBuilder().where(CategoryGoodsClassItemDao.Properties.CategoryId.eq(gcId)).build().list();
                        // Headers come only from rows stored under this categoryId, but children
                        // are matched against every stored row by level 1 and parent_gc_id,
                        // whichever category they were saved under.
                        List<CategoryGoodsClassItem> oldAll = dao.loadAll();
                        if (oldList != null) {
                            for (CategoryGoodsClassItem categoryGoodsClassItem : oldList) {
                                // Level 0 rows become section headers and level 1 rows hang under
                                // them; rows A(0), A1(1, parent A), B(0) give sections A[A1] and
                                // B[].
                                if (categoryGoodsClassItem.getLevel() == 0) {
                                    CategoryGoodsSection en = new CategoryGoodsSection(categoryGoodsClassItem);
                                    tmp.add(en);
                                }
                            }
                            for (CategoryGoodsSection section : tmp) {
                                List<CategoryGoodsClassItem> childs = new ArrayList<>();
                                for (CategoryGoodsClassItem item : oldAll) {
                                    if (item.getLevel() == 1 && item.getParent_gc_id().equals(section.getGc_id())) {
                                        childs.add(item);
                                    }
                                }
                                section.setList(childs);
                            }
                            sections.addAll(tmp);
                        }
                        runUiThread(new Runnable() {
                            @Override public void run() {
                                // A reply for a class that is no longer selected is dropped.
                                if (!TextUtils.equals(gcId, selectedGcId)) {
                                    return;
                                }
                                if (sections != null) {
                                    // loadCache uses a grid when the id is empty, so the
                                    // single-column layout is set again before the data is
                                    // swapped.
                                    contentRv.setLayoutManager(
                                        new LinearLayoutManager(getActivity()));
                                    // An existing adapter is reused so its empty view and
                                    // llErrorView stay attached; a new one gets its empty view
                                    // from setEmptyView.
                                    if (contentAdapter != null) {
                                        contentAdapter.setNewData(sections);
                                    } else {
                                        contentAdapter = setEmptyView(
                                            new CategoryGoodsClassAdapter(CategoryFragment.this,
                                                sections));
                                    }
                                    contentRv.setAdapter(contentAdapter);
                                }
                                if (llErrorView != null) {
                                    // The panel shows only when there is nothing to list, e.g. no
                                    // cached rows for this id after a failed request.
                                    llErrorView.setVisibility(
                                        contentAdapter == null || contentAdapter.getData() == null
                                            || contentAdapter.getData().isEmpty() ? View.VISIBLE
                                            : View.GONE);
                                }
                            }
                        });
                    }

                    @Override public void onSuccess(String body) {

                        final List<MultiItemEntity> sections = new ArrayList<>();
                        List<CategoryGoodsSection> tmp = new ArrayList<>();
                        // Parsing also replaces this category's cached rows, and it runs on the
                        // callback's thread before anything is posted to the UI.
                        List<CategoryGoodsClassItem> list = parseGoodsClassList(body,gcId);
                        if (list != null) {
                            for (CategoryGoodsClassItem categoryGoodsClassItem : list) {
                                if (categoryGoodsClassItem.getLevel() == 0) {
                                    CategoryGoodsSection en = new CategoryGoodsSection(categoryGoodsClassItem);
                                    tmp.add(en);
                                }
                            }
                            for (CategoryGoodsSection section : tmp) {
                                List<CategoryGoodsClassItem> childs = new ArrayList<>();
                                // Unlike the failure path, children are searched only within the
                                // freshly parsed list.
                                for (CategoryGoodsClassItem item : list) {
                                    if (item.getLevel() == 1 && item.getParent_gc_id().equals(section.getGc_id())) {
                                        childs.add(item);
                                    }
                                }
                                section.setList(childs);
                            }
                            sections.addAll(tmp);
                        }
                        runUiThread(new Runnable() {
                            @Override public void run() {
                                if (!TextUtils.equals(gcId, selectedGcId)) {
                                    return;
                                }
                                contentRv.setLayoutManager(
                                    new LinearLayoutManager(getActivity()));
                                if (contentAdapter != null) {
                                    contentAdapter.setNewData(sections);
                                } else {
                                    contentAdapter = setEmptyView(
                                        new CategoryGoodsClassAdapter(CategoryFragment.this,
                                            sections));
                                }
                                contentRv.setAdapter(contentAdapter);
                                if (llErrorView != null) {
                                    llErrorView.setVisibility(
                                        contentAdapter == null || contentAdapter.getData() == null
                                            || contentAdapter.getData().isEmpty() ? View.VISIBLE
                                            : View.GONE);
                                }
                            }
                        });
                    }
                });
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The left adapter starts empty and is filled later by load() and onResume.
        leftAdapter = new CategoryLeftAdapter(null);
        handler = new Handler();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoticeEvent(NoticeEvent event) {
        // The event can arrive while views are not bound, so the null check keeps it from touching
        // a missing view.
        if (chatIndicator == null) {
            Log.e(TAG, "onNoticeEvent  chatIndicator == null >>  return;");
            return;
        }
        // Visibility follows the count held by ShopApplicationLike, while the text comes from the
        // event, so the two read separate sources.
        chatIndicator.setVisibility(
            ShopApplicationLike.getNoticeEvent().getMessageCount() > 0 ? View.VISIBLE
                : View.GONE);
        chatIndicator.setText(String.valueOf(event.getMessageCount()));
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Also runs as the reload action of the error view's button.
     */
    @Override protected void load() {
        // Skips everything while the fragment is not attached, since getActivity() and the bound
        // views are then unavailable.
        if (isAdded()) {
            if (llErrorView != null) {
                llErrorView.setVisibility(View.GONE);
            }
            Log.e(TAG, "load: ");
            // The left list shows whatever the cache holds; onResume replaces it once the network
            // list arrives.
            List<CategoryGoodsClass> data = GreenDaoHelper.getDaoSession().getCategoryGoodsClassDao().loadAll();
            leftAdapter.setNewData(data);
            categoryLeftRv.setAdapter(leftAdapter);
            topBar.setVisibility(View.VISIBLE);
            categoryView.setVisibility(View.VISIBLE);
            Activity activity = getActivity();

            categoryLeftRv.setLayoutManager(new LinearLayoutManager(activity));
            contentRv.setLayoutManager(new LinearLayoutManager(activity));

            CategoryGoodsClass cls = new CategoryGoodsClass();
            // Only the first load picks a default: with cached classes A and B and nothing
            // selected, A becomes selected; later loads keep the existing choice.
            if (selectedGcId == null && data != null && !data.isEmpty()) {
                selectedGcId = data.get(0) == null ? null : data.get(0).getGc_id();
            }
            if (selectedGcId != null) {
                cls.setGc_id(selectedGcId);
                // Called directly rather than posted, so it runs even when the fragment is not
                // registered on the bus.
                onMessageEvent(cls);
            }
            tvLoading.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the cached sections for gcId ahead of the network reply. The queries run on the
     * calling thread; only the view changes go through runUiThread.
     */
    private void loadCache(final String gcId) {

        final List<CategoryRecommend> recommendList = new ArrayList<>();
        final List<MultiItemEntity> sections = new ArrayList<>();
        // An empty id reads the recommendation table instead of class items, and the sections list
        // stays empty in that case.
        if (StringUtil.isEmpty(gcId)) {
            List<CategoryRecommend> l = GreenDaoHelper.getDaoSession().getCategoryRecommendDao().loadAll();
            if (l != null) {
                recommendList.addAll(l);
            }
        } else {
            CategoryGoodsClassItemDao dao = GreenDaoHelper.getDaoSession().getCategoryGoodsClassItemDao();
            List<CategoryGoodsClassItem> list =
                    dao.queryBuilder().where(CategoryGoodsClassItemDao.Properties.CategoryId.eq(gcId)).build().list();
            List<CategoryGoodsSection> tmp = new ArrayList<>();
            if (list != null) {
                for (CategoryGoodsClassItem categoryGoodsClassItem : list) {
                    if (categoryGoodsClassItem.getLevel() == 0) {
                        CategoryGoodsSection en = new CategoryGoodsSection(categoryGoodsClassItem);
                        tmp.add(en);
                    }
                }
                // Same grouping as the network callbacks: level 0 rows become headers, and level 1
                // rows whose parent_gc_id matches become their children.
                for (CategoryGoodsSection section : tmp) {
                    List<CategoryGoodsClassItem> childs = new ArrayList<>();
                    for (CategoryGoodsClassItem item : list) {
                        if (item.getLevel() == 1 && item.getParent_gc_id().equals(section.getGc_id())) {
                            childs.add(item);
                        }
                    }
                    section.setList(childs);
                }
                sections.addAll(tmp);
            }

        }
        runUiThread(new Runnable() {
            @Override public void run() {
                // An empty id gets a three-column grid; any class id gets a single column.
                contentRv.setLayoutManager(StringUtil.isEmpty(gcId) ? new GridLayoutManager(getActivity(), 3)
                        : new LinearLayoutManager(getActivity()));
                // A new adapter is built on every call, so setEmptyView inflates a new empty view
                // and points llErrorView at it.
                contentAdapter = setEmptyView(
                        new CategoryGoodsClassAdapter(CategoryFragment.this,sections));
                contentRv.addItemDecoration(new GridSpacingItemDecoration(3, 0, true));
                contentRv.setAdapter(contentAdapter);
                // Hidden here so the cached pass does not show the error panel; the network
                // callbacks decide its final state.
                if(llErrorView != null){
                    llErrorView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Attaches an error-style empty view once per adapter; an adapter that already has one is
     * returned unchanged.
     */
    private CategoryGoodsClassAdapter setEmptyView(@NonNull
        final CategoryGoodsClassAdapter adapter) {
        if (adapter.getEmptyView() == null) {
            View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_view, null, false);
            llErrorView = emptyView.findViewById(R.id.llErrorView);
            llErrorView.setVisibility(View.VISIBLE);
            emptyView.findViewById(R.id.bt_errorpage_reload).setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    // Reruns load(), which reselects selectedGcId and fetches its content again.
                    load();
                }
            });
            adapter.setEmptyView(emptyView);
        }
        return adapter;
    }

    /**
     * Pads the list to a multiple of three with placeholder rows whose id is -1. With 7 items, 7 %
     * 3 = 1, so 2 blanks are added to reach 9; with 6 items none are added.
     */
    private void insertBlankBeans(List<CategoryRecommend> list) {
        int amount = list.size() % 3;
        if (amount != 0) amount = 3 - amount;
        for (int i = 0; i < amount; i++) {
            CategoryRecommend categoryRecommend = new CategoryRecommend(-1L, "-1", "", "");
            list.add(categoryRecommend);
        }
    }

    /**
     * Stores the chat state in shared preferences instead of on screen: the noReadFlag boolean and
     * the pre-sales num string.
     */
    private void getMemberChat() {
        // 聊天消息
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        form.put("recent", "1");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberChatUrl(), form, new HttpCallback() {
            // A failed request leaves both stored values as they were.
            @Override public void onFailure(int errorCode, Exception e) {

            }

            @Override public void onSuccess(String body) {
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    final JSONObject datas = jsonObject.optJSONObject("datas");
                    if (datas != null) {
                        // optBoolean yields false when the key is missing, so an absent flag is
                        // stored as false.
                        final boolean noReadFlag = datas.optBoolean("noReadFlag");
                        GXSharedPrefeUtils.putSharedPreferencesBoolean("key_home_chat_has_msg", noReadFlag);
                        JSONObject store_pre_sales = datas.optJSONObject("store_pre_sales");
                        // The num value is written only when store_pre_sales is present; otherwise
                        // the earlier stored value remains.
                        if (store_pre_sales != null) {
                            String fid = store_pre_sales.optString("num");
                            GXSharedPrefeUtils.putSharedPreferencesString("key_home_chat_fid", fid);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Refreshes the left list on every resume. On success the stored table is cleared and refilled
     * from the same list. An empty or unparseable body leaves both the table and the list as they
     * were.
     */
    @Override
    public void onResume() {
        super.onResume();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        String url = ApiUrl.getCategoryGoodsClass2(userKey);
        HttpNetwork.asyncGet(url, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Log.d(TAG, "onFailure: ");
            }

            @Override
            public void onSuccess(String body) {
                final List<CategoryGoodsClass> list = new ArrayList<>();
                // parseGoodsClass always returns a list, possibly partial if parsing stopped part
                // way.
                list.addAll(parseGoodsClass(body));
                if (list.isEmpty()) {
                    return;
                }
                // The static handler moves the adapter update onto its thread; the cache write
                // below stays on the callback's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        leftAdapter.setNewData(list);
                        leftAdapter.notifyDataSetChanged();
                    }
                });
                // The table is replaced wholesale, so classes missing from the new reply drop out
                // of the cache.
                GreenDaoHelper.getDaoSession().getCategoryGoodsClassDao().deleteAll();
                GreenDaoHelper.getDaoSession().getCategoryGoodsClassDao().insertInTx(list);
            }
        });
    }

    /**
     * No threadMode is given, so EventBus delivers on the posting thread and the badge is updated
     * there.
     */
    @Subscribe
    public void onEventMainThread(UpdateCartNumEvent event) {
        setMCartNumber(event.getNum());
    }


    public void setMCartNumber(int sum) {
        // Zero or negative hides the badge; a sum of 3 shows the text 3.
        if (sum <= 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(sum));
        }
    }

    /**
     * Flattens the reply into one list in which each class (level 0) is followed by its children
     * (level 1, parent_gc_id set), all tagged with categoryId id. For class_list [{gc_id A, child
     * [A1, A2]}] the result is A, A1, A2.
     */
    private List<CategoryGoodsClassItem> parseGoodsClassList(String response,String id) {
        List<CategoryGoodsClassItem> list = new ArrayList<>();
        // An empty body returns an empty list and leaves the cache untouched.
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject datas = jsonObject.optJSONObject("datas");
                // A missing datas, class_list or child array throws inside the try; the broad
                // catch swallows it, the items parsed so far are still returned, and the cache is
                // not replaced.
                JSONArray class_list = datas.optJSONArray("class_list");
                int len = class_list.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = class_list.optJSONObject(i);
                    final String gc_id = obj.optString("gc_id");
                    CategoryGoodsClassItem cgli = new CategoryGoodsClassItem();
                    cgli.setLevel(0);
                    cgli.setGc_id(gc_id);
                    cgli.setCategoryId(id);
                    cgli.setGc_name(obj.optString("gc_name"));
                    cgli.setImage(obj.optString("image"));
                    list.add(cgli);
                    JSONArray child = obj.optJSONArray("child");
                    int cl = child.length();
                    for (int j = 0; j < cl; j++) {
                        JSONObject childJson = child.optJSONObject(j);
                        CategoryGoodsClassItem childItem = new CategoryGoodsClassItem();

                        childItem.setLevel(1);
                        childItem.setParent_gc_id(gc_id);
                        childItem.setGc_id(childJson.optString("gc_id"));
                        childItem.setCategoryId(id);
                        childItem.setGc_name(childJson.optString("gc_name"));
                        childItem.setImage(childJson.optString("image"));
                        list.add(childItem);
                    }
                }
                // Only after a full parse are this category's old rows deleted and the new list
                // inserted, so rows of other categories remain.
                CategoryGoodsClassItemDao dao =  GreenDaoHelper.getDaoSession().getCategoryGoodsClassItemDao();
                List<CategoryGoodsClassItem> oldList = dao.queryBuilder().where(CategoryGoodsClassItemDao.Properties.CategoryId.eq(id)).build().list();
                if(oldList != null){
                    dao.deleteInTx(oldList);
                    oldList.clear();
                }
                dao.insertInTx(list);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Reads only gc_id, image and gc_name of each top-level entry; an error ends parsing early and
     * returns what was read, which onResume treats as the new list if it is non-empty.
     */
    private List<CategoryGoodsClass> parseGoodsClass(String response) {
        List<CategoryGoodsClass> list = new ArrayList<>();
        if (!TextUtils.isEmpty(response)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject datas = jsonObject.optJSONObject("datas");
                JSONArray class_list = datas.optJSONArray("class_list");
                int len = class_list.length();
                for (int i = 0; i < len; i++) {
                    JSONObject obj = class_list.optJSONObject(i);
                    CategoryGoodsClass cgc = new CategoryGoodsClass();
                    cgc.setGc_id(obj.optString("gc_id"));
                    cgc.setImage(obj.optString("image"));
                    cgc.setGc_name(obj.optString("gc_name"));
                    list.add(cgc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife binds against view, so binding comes after setContentView and the init calls
        // run with bound fields.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_category);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        return view;
    }


    @Override
    public void initView() {
    }

    @Override
    public void initData() {
        setCartNum(cartNum);
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void refreshData() {

    }

    @Override
    public void setCartNum(int cartNum) {

        this.cartNum = cartNum;
    }
}
