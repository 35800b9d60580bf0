/*
 * Shows the user's distributors as a checkable list, keeps their ticks across searches and submits
 * the chosen ids for review. initView starts the first getMyDistributorList request with an empty
 * search word. Each non-empty result replaces the adapter rows, and selectContentShow then folds
 * the rows' ticks into selectId and writes the summary text. Row clicks flip Distributor.selected
 * in place and call selectContentShow again, and submit joins selectId into one comma list. Two
 * search fields, one in the page body and one in the collapsed title bar, both write searchWord
 * and swap places as the page scrolls.
 */
package com.transsion.shopnc.member;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.logger.Logger;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.StringUtils;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.piwik.sdk.extra.TrackHelper;

public class DBRMaintainFragment extends BaseFragment {

    /**
     * Log tag used when handleResponse prints the raw response; CATEGORY is the event category for
     * the click statistics.
     */
    private static final String TAG = "DBR Maintain";
    public static final String CATEGORY = "DBR Maintain";

    @BindView(R.id.iv_dbr_back1)
    ImageView ivDbrBack1;
    @BindView(R.id.et_dbr_search1)
    EditText etDbrSearch1;
    @BindView(R.id.iv_dbr_search1)
    ImageView ivDbrSearch1;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.iv_dbr_back2)
    ImageView ivDbrBack2;
    @BindView(R.id.tvTopBarTitle)
    TextView tvTopBarTitle;
    @BindView(R.id.et_dbr_search)
    EditText etDbrSearch;
    @BindView(R.id.iv_dbr_search)
    ImageView ivDbrSearch;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.rl_dbr_title)
    RelativeLayout rlDbrTitle;
    @BindView(R.id.nscrollview)
    NestedScrollView nscrollview;
    @BindView(R.id.dbrRv)
    RecyclerView dbrRv;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_select_content)
    LinearLayout llSelectContent;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_delete1)
    ImageView ivDelete1;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    private String from;
    /**
     * Stays null when newInstance got no area; it is only sent by getDistributorList.
     */
    private String areaId = null;
    /**
     * Ids passed in by the caller, which handleResponse shows as ticked; null when none were
     * given.
     */
    private ArrayList<String> distributor;
    private DistributorAdapter dbrAdapter;
    /**
     * Shared by both search fields, both list requests and the adapter's highlighting; typing
     * changes it but only a search icon click sends it.
     */
    private String searchWord = "";
    /**
     * Created in onCreate on the main thread, so posts from the network callbacks run their view
     * updates there.
     */
    private Handler handler;
    /**
     * Ids ticked so far, including ones the current search hides; selectContentShow is the only
     * place that changes it.
     */
    private List<String> selectId = new ArrayList<>();
    /**
     * True until the first selectContentShow call; while true, the server's is_select flags decide
     * the ticks.
     */
    private boolean isFirst = true;


    /**
     * Sends the ids in selectId, the rows ticked in this and earlier searches, joined by commas,
     * for example "12,7". first stays true only when nothing is ticked, and then a toast asks for
     * at least one distributor. An adapter with no rows does nothing at all.
     */
    @OnClick(R.id.bt_submit)
    void submit() {
        StatisticsUtil.event("Maintain DBR", "Click", "DBR Maintain_Submit");
        if (dbrAdapter != null) {
            List<Distributor> list = dbrAdapter.getData();
            if (list != null && list.size() > 0) {
                StringBuilder sb = new StringBuilder();
                boolean first = true;
                for (String id : selectId) {
                    if (!first) {
                        sb.append(',');
                    } else {
                        first = false;
                    }
                    sb.append(id);
                }
                String selected = sb.toString();
                if (!first) // 判空
                {
                    submitDbr(selected);
                } else {
                    // This branch is reached only when the loop added nothing, so selected is
                    // always empty here and the toast always shows.
                    if (TextUtils.isEmpty(selected)) {
                        showToast(getString(R.string.please_select_at_least_one_distributor));
                    }

                }
            }
        }
    }

    /**
     * Null areaId and distributor are left out of the bundle, so onCreate reads null for them.
     */
    public static DBRMaintainFragment newInstance(String from, String areaId, ArrayList<String> distributor) {
        Bundle bundle = new Bundle();
        bundle.putString("key_from", from);
        if (areaId != null) {
            bundle.putString("areaId", areaId);
        }
        if (distributor != null) {
            bundle.putStringArrayList("dbr", distributor);
        }
        DBRMaintainFragment fragment = new DBRMaintainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read once here; the fields keep these values for the fragment's life.
        Bundle bundle = getArguments();
        if (bundle != null) {
            from = bundle.getString("key_from");
            areaId = bundle.getString("areaId");
            distributor = bundle.getStringArrayList("dbr");
        }
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView starts the request before the adapter exists; the adapter is created a few
        // lines later in this method, before it returns.
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_dbr_maintain);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        // Nested scrolling is off so the list moves with the NestedScrollView, whose scroll offset
        // drives the header swap set up in initEvent.
        dbrRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        dbrRv.setNestedScrollingEnabled(false);
        dbrAdapter = new DistributorAdapter(new ArrayList<Distributor>());
        dbrRv.setAdapter(dbrAdapter);
        dbrAdapter.bindToRecyclerView(dbrRv);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }


    /**
     * Both back icons log and close the activity, both search icons log searchWord and fetch
     * again, and each delete icon clears its own field.
     */
    @OnClick({R.id.iv_delete, R.id.iv_dbr_back1, R.id.iv_dbr_search, R.id.iv_dbr_back2, R.id.iv_dbr_search1, R.id.iv_delete1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_dbr_back1:
                StatisticsUtil.event(CATEGORY, "Click", "DBR Maintain_Back");
                getActivity().finish();
                break;
            case R.id.iv_dbr_search:
                // Sends searchWord as custom dimension 23 with the search event.
                TrackHelper.track().dimension(23, searchWord).event(CATEGORY, "Click").name("DBR Maintain_Search").with(ShopApplicationLike.getInstance().getTracker());
                getMyDistributorList();
                break;
            case R.id.iv_dbr_back2:
                StatisticsUtil.event(CATEGORY, "Click", "DBR Maintain_Back");
                getActivity().finish();
                break;
            case R.id.iv_dbr_search1:
                TrackHelper.track().dimension(23, searchWord).event(CATEGORY, "Click").name("DBR Maintain_Search").with(ShopApplicationLike.getInstance().getTracker());
                getMyDistributorList();
                break;
            case R.id.iv_delete1:
                // Clearing the text fires that field's TextWatcher, which hides the delete icon
                // and sets searchWord to "".
                etDbrSearch1.setText("");
                break;
            case R.id.iv_delete:
                etDbrSearch.setText("");
                break;
        }
    }

    /**
     * Posts the key and searchWord to the user's distributor list; a network failure hides the
     * list, summary and button and shows the empty view.
     */
    private void getMyDistributorList() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("key", HttpNetwork.key);
        form.put("search", searchWord);
        HttpNetwork.asyncPost(ApiUrl.getMyDbrUrl(HttpNetwork.key), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Logger.d("address list got no data");
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dbrRv.setVisibility(View.GONE);
                        llSelectContent.setVisibility(View.GONE);
                        btSubmit.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(String body) {
                final List<Distributor> list = new ArrayList<>();
                try {
                    JSONObject jo = new JSONObject(body);
                    JSONObject datas = jo.optJSONObject("datas");
                    // If "datas" is missing, this throws a NullPointerException that the generic
                    // catch swallows, so the list stays empty and the empty view shows.
                    JSONObject jo_dbr = datas.optJSONObject("distributors");
                    if (jo_dbr != null) {
                        Distributor db;
                        // Distributors come as an object keyed by arbitrary keys, so rows follow
                        // the JSON key order.
                        Iterator<String> iter = jo_dbr.keys();
                        while (iter.hasNext()) {
                            String k = iter.next();
                            JSONObject object = jo_dbr.optJSONObject(k);
                            String id = object.optString("distributor_id");
                            String name = object.optString("distributor_name");
                            boolean is_select = object.optBoolean("is_select");
                            db = new Distributor();
                            db.id = id;
                            db.name = name;
                            db.selected = is_select;
                            // After the first load, the server flag is thrown away and the tick
                            // comes only from selectId. For example, with selectId ["7"] and
                            // server rows 7 and 12, where 12 has is_select true, only 7 shows
                            // ticked.
                            if (!isFirst) {
                                db.selected = false;
                                for (int i = 0; i < selectId.size(); i++) {
                                    if (selectId.get(i).equals(id)) {
                                        db.selected = true;
                                    }
                                }
                            }
                            list.add(db);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is never null; a JSON error mid-loop still shows the rows parsed before
                // it.
                if (list != null && list.size() > 0) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Rows are replaced before selectContentShow runs so that it reads the
                            // new data; an empty result leaves the old rows and selectId
                            // untouched.
                            dbrAdapter.setNewData(list);
                            selectContentShow();
                            dbrRv.setVisibility(View.VISIBLE);
                            llSelectContent.setVisibility(View.VISIBLE);
                            btSubmit.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                    });
                } else {
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Hides the keyboard so the empty view is not covered.
                            clearETFocus();
                            dbrRv.setVisibility(View.GONE);
                            llSelectContent.setVisibility(View.GONE);
                            btSubmit.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    });
                }
            }
        });
    }

    /**
     * Searches distributors by area and word; unlike getMyDistributorList, a response is passed to
     * handleResponse for parsing.
     */
    private void getDistributorList() {
        Map<String, String> form = new HashMap<String, String>();
        form.put("key", HttpNetwork.key);
        form.put("area_id", areaId);
        form.put("search", searchWord);
        if (areaId == null) {
            areaId = "";
        }
        HttpNetwork.asyncPost(ApiUrl.getDbrUrl(), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                Logger.d("address list got no data");
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dbrRv.setVisibility(View.GONE);
                        llSelectContent.setVisibility(View.GONE);
                        btSubmit.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }

            @Override
            public void onSuccess(String body) {
                handleResponse(body);
            }
        });
    }

    /**
     * Sends the comma list of ids; the activity closes only on success, and toasts are shown only
     * while getActivity() is non-null.
     */
    private void submitDbr(String dbr) {
        Map<String, String> form = new HashMap<>();
        form.put("key", HttpNetwork.key);
        form.put("distributors", dbr);
        HttpNetwork.asyncPost(ApiUrl.getEditMyDbrUrl(), form, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {
                if (getActivity() != null) {
                    showToast(getString(R.string.something_error));
                }
            }

            @Override
            public void onSuccess(String body) {
                Activity activity = getActivity();
                if (activity != null) {
                    showToast(getString(R.string.we_have_received_your_application_please_wait_for_the_review));
                    activity.finish();
                }
            }
        });
    }

    /**
     * An empty response changes nothing on screen. Otherwise "datas" must be an array of objects
     * with distributor_id and distributor_name.
     */
    private void handleResponse(String response) {
        Logger.t(TAG).d(response);
        if (!TextUtils.isEmpty(response)) {
            final List<Distributor> list = new ArrayList<>();
            try {
                JSONObject jo = new JSONObject(response);
                JSONArray array = jo.optJSONArray("datas");
                int len = array.length();
                // Puts the passed-in ids in a set for quick lookup per row.
                HashSet<String> set = new HashSet<String>();
                if (distributor != null) {
                    set.addAll(distributor);
                }
                JSONObject obj;
                for (int i = 0; i < len; i++) {
                    obj = array.optJSONObject(i);
                    Distributor db = new Distributor();
                    db.id = obj.optString("distributor_id");
                    db.name = obj.optString("distributor_name");
                    // A row is ticked if the caller passed its id or it is in selectId; nothing
                    // here clears a tick, unlike the isFirst branch in getMyDistributorList.
                    if (set.contains(db.id)) {
                        db.selected = true;
                    }
                    for (int j = 0; j < selectId.size(); j++) {
                        if (selectId.get(j).equals(db.id)) {
                            db.selected = true;
                        }
                    }
                    list.add(db);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (list != null && list.size() > 0) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dbrAdapter.setNewData(list);
                        selectContentShow();
                        dbrRv.setVisibility(View.VISIBLE);
                        llSelectContent.setVisibility(View.VISIBLE);
                        btSubmit.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);

                    }
                });
            } else {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearETFocus();
                        dbrRv.setVisibility(View.GONE);
                        llSelectContent.setVisibility(View.GONE);
                        btSubmit.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }

    /**
     * Row model; adapter clicks flip selected in place, and selectContentShow copies the result
     * into selectId.
     */
    class Distributor {
        public String id;
        public String name;
        public boolean selected;

    }

    /**
     * Starts the first load with searchWord still "", so the request searches with an empty word.
     */
    @Override
    public void initView() {
        tvTopBarTitle.setText(getContext().getString(R.string.maintain_your_dbrs));
        getMyDistributorList();
        btSubmit.setText(getString(R.string.submit_for_approval));
    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {
        nscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int i1, int i2, int i3) {
                // The switch point is the height of the body search bar plus its two lines. For
                // example, 1 + 1 + 48 gives 50 px, so a scroll offset of 50 or more shows the
                // title-bar search.
                int scrollLint = line1.getHeight() + line2.getHeight() + etDbrSearch1.getHeight();
                if (i1 >= scrollLint) {
                    // Text is copied only when the bar changes state, so scroll events do not
                    // overwrite what the user is typing in the visible field.
                    if (llSearch.getVisibility() != View.VISIBLE) {
                        etDbrSearch.setText(searchWord);
                    }
                    tvTopBarTitle.setVisibility(View.GONE);
                    ivDbrSearch.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.VISIBLE);
                    // 变成title
                } else {
                    if (llSearch.getVisibility() == View.VISIBLE) {
                        etDbrSearch1.setText(searchWord);
                    }
                    tvTopBarTitle.setVisibility(View.VISIBLE);
                    ivDbrSearch.setVisibility(View.GONE);
                    llSearch.setVisibility(View.GONE);
                }
            }
        });

        // Each watcher shows its delete icon only for non-empty text and copies the text to
        // searchWord; the copy on scroll triggers the other watcher with the same word.
        etDbrSearch1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    ivDelete1.setVisibility(View.VISIBLE);
                } else {
                    ivDelete1.setVisibility(View.GONE);
                }
                searchWord = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etDbrSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(charSequence.toString())) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
                searchWord = charSequence.toString();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Binds each Distributor to fragment_dbr_select_item, with the arrow's checked state taken
     * from selected.
     */
    public class DistributorAdapter extends BaseQuickAdapter<Distributor, BaseViewHolder> {

        public DistributorAdapter(List<Distributor> data) {
            super(R.layout.fragment_dbr_select_item, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final Distributor distributor) {
            // The id, prefixed with the dbr_id string, and the name both mark matches of the
            // current searchWord in colour c54b1f2; text typed later shows only when a row is
            // bound again.
            baseViewHolder.setText(R.id.text_id, StringUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.c54b1f2), getString(R.string.dbr_id) + distributor.id, searchWord));
            baseViewHolder.setText(R.id.text, StringUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.c54b1f2), distributor.name, searchWord));
            baseViewHolder.setChecked(R.id.arrow, distributor.selected);
            // Listeners are set on each bind so they act on the Distributor now in this holder;
            // the arrow and the whole row toggle the same way.
            baseViewHolder.getView(R.id.arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    distributor.selected = !distributor.selected;
                    StatisticsUtil.event(CATEGORY, "Click", distributor.selected ? "DBR Maintain_Select" : "DBR Maintain_Unselect");
                    // getAdapterPosition gives the row's current position rather than the one at
                    // bind time; the rebind redraws the arrow.
                    DistributorAdapter.this.notifyItemChanged(baseViewHolder.getAdapterPosition());
                    selectContentShow();
                }
            });
            baseViewHolder.getView(R.id.dbr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    distributor.selected = !distributor.selected;
                    StatisticsUtil.event(CATEGORY, "Click", distributor.selected ? "DBR Maintain_Select" : "DBR Maintain_Unselect");
                    DistributorAdapter.this.notifyItemChanged(baseViewHolder.getAdapterPosition());
                    selectContentShow();
                }
            });
        }
    }

    /**
     * Updates selectId from the list being shown. Ticked items that a narrower search leaves out
     * stay in selectId, so a later search shows them ticked and submit sends them. The summary
     * names the ticked items shown, in the form "name(id)" joined by commas, and the trailing
     * comma is cut off. For example, A with id 3 and B with id 9 give "A(3),B(9)".
     */
    private void selectContentShow() {
        // From here on, getMyDistributorList takes ticks only from selectId.
        isFirst = false;
        List<Distributor> list = dbrAdapter.getData();
        String selectContet = "";
        for (int i = 0; i < list.size(); i++) {
            // Removing first and adding back only if ticked keeps each shown id in selectId at
            // most once and drops ids the user unticked.
            selectId.remove(list.get(i).id);
            if (list.get(i).selected) {
                selectContet += list.get(i).name + "(" + list.get(i).id + ")" + ",";
                selectId.add(list.get(i).id);
            }
        }
        if (TextUtils.isEmpty(selectContet)) {
            tvContent.setText("");
        } else {
            // Cuts the trailing comma from the summary string.
            tvContent.setText(selectContet.substring(0, selectContet.length() - 1));
        }

    }

    /**
     * Hides the soft keyboard for each search field that is attached to a window; a field with no
     * window token is skipped.
     */
    private void clearETFocus() {
        if (etDbrSearch1 != null && etDbrSearch1.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDbrSearch1.getWindowToken(), 0);
        }
        if (etDbrSearch != null && etDbrSearch.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDbrSearch.getWindowToken(), 0);
        }
    }
}
