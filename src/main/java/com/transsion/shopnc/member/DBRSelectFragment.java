/*
 * Lets the user pick one or more distributors from a server list, in one of two modes set by the
 * "key_from" argument. With "from_register" it loads the distributors of an area through
 * getDistributorList and returns the chosen ids and names to the calling activity. Any other value
 * loads the user's own list through getMyDistributorList, and submitDbr posts the choice to the
 * server. Both loaders parse rows into Distributor objects, hand them to DistributorAdapter and
 * switch between the list and the empty view. Each row's selected flag holds the selection, and
 * selectContentShow copies it into selectId and the summary text so a new search keeps earlier
 * picks checked.
 */
package com.transsion.shopnc.member;

import android.app.Activity;
import android.content.Intent;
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
import com.transsion.shopnc.env.PriceUtil;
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

public class DBRSelectFragment extends BaseFragment {

    /**
     * Used as the statistics category for the submit event and as the logger tag when a raw
     * response is printed.
     */
    private static final String TAG = "DBR Select";
    @BindView(R.id.et_dbr_search1)
    EditText etDbrSearch1;
    @BindView(R.id.iv_dbr_search)
    ImageView ivDbrSearch;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.dbrRv)
    RecyclerView dbrRv;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.rl_dbr_title)
    RelativeLayout rlDbrTitle;
    @BindView(R.id.nscrollview)
    NestedScrollView nscrollview;
    @BindView(R.id.line1)
    View line1;
    @BindView(R.id.iv_dbr_back1)
    ImageView ivDbrBack1;
    @BindView(R.id.tvTopBarTitle)
    TextView tvTopBarTitle;
    @BindView(R.id.et_dbr_search)
    EditText etDbrSearch;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.iv_dbr_back2)
    ImageView ivDbrBack2;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.emptyView)
    LinearLayout emptyView;
    @BindView(R.id.ll_select_content)
    LinearLayout llSelectContent;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.iv_delete1)
    ImageView ivDelete1;
    @BindView(R.id.iv_dbr_search1)
    ImageView ivDbrSearch1;
    /**
     * Mode flag read from "key_from". Only the exact string "from_register" picks the registration
     * flow; any other value, including null, picks the maintenance flow.
     */
    private String from;
    /**
     * Created in onCreate, so it posts to the thread that runs the fragment lifecycle. Successful
     * loads use it to apply their rows to the views.
     */
    private Handler handler;
    private DistributorAdapter dbrAdapter;
    /**
     * Ids the caller wants checked at first. handleResponse removes each id once a loaded row
     * matches it, so this list only shrinks.
     */
    private ArrayList<String> distributor;
    /**
     * Null until onCreate reads it, and also when the caller passed none. getDistributorList turns
     * null into "" before sending.
     */
    private String areaId = null;
    /**
     * Shared by both search fields, so the last edit in either one wins. It is sent as "search"
     * and passed in for highlighting when rows are drawn.
     */
    private String searchWord = "";
    /**
     * Ids of the checked rows in the current list, rebuilt by selectContentShow. Both loaders
     * check new rows against it so checks survive a reload.
     */
    private List<String> selectId = new ArrayList<>();

    /**
     * Joins the selected rows into comma-separated id and name strings. For example, rows A (id 3,
     * checked), B (id 5) and C (id 7, checked) give "3,7", "A,C" and the list [3, 7]. Registration
     * mode returns these to the calling activity, and the other mode sends the id string to the
     * server. If nothing is selected it shows a toast. If the adapter has no rows it does nothing.
     */
    @OnClick(R.id.bt_submit)
    void submit() {
        StatisticsUtil.event(TAG, "Click", "DBR Select_Submit");
        if (dbrAdapter != null) {
            List<Distributor> data = dbrAdapter.getData();
            ArrayList<String> dbrID = new ArrayList<>();
            if (data != null && data.size() > 0) {
                StringBuilder dbrId = new StringBuilder();
                StringBuilder dbrName = new StringBuilder();
                // Stays true until the first selected row is seen. It decides whether a comma goes
                // before the next entry, so neither string starts with a comma.
                boolean empty = true;
                for (Distributor db : data) {
                    if (db.selected) {
                        if (!empty) {
                            dbrId.append(',');
                            dbrName.append(',');
                        } else {
                            empty = false;
                        }
                        dbrId.append(db.id);
                        dbrName.append(db.name);
                        dbrID.add(db.id);
                    }
                }
                String isDbrId = dbrId.toString();
                if (!empty) {
                    if ("from_register".equals(from)) {
                        Activity activity = getActivity();
                        if (activity != null) {
                            Intent intent = new Intent();
                            intent.putStringArrayListExtra("result_dbr_id", dbrID);
                            intent.putExtra("result_dbr_name", dbrName.toString());
                            activity.setResult(Activity.RESULT_OK, intent);
                            activity.finish();
                        }
                    } else {
                        //dbr维护提交
                        submitDbr(isDbrId);
                    }
                } else {
                    // When nothing was selected, dbrId was never appended to, so this check holds
                    // and the toast is shown.
                    if (TextUtils.isEmpty(isDbrId)) {
                        showToast(PriceUtil.getStringByid(getActivity(), R.string.please_select_at_least_one_distributor));
                    }
                }
            }
        }
    }

    /**
     * Stores the arguments under the keys onCreate reads back. A null areaId or list is left out,
     * so onCreate gets null for it.
     */
    public static DBRSelectFragment newInstance(String from, String areaId, ArrayList<String> distributor) {
        Bundle bd = new Bundle();
        bd.putString("key_from", from);
        if (areaId != null) {
            bd.putString("areaId", areaId);
        }
        if (distributor != null) {
            bd.putStringArrayList("dbr", distributor);
        }
        DBRSelectFragment dbr = new DBRSelectFragment();
        dbr.setArguments(bd);
        return dbr;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            from = arguments.getString("key_from");
            areaId = arguments.getString("areaId");
            distributor = arguments.getStringArrayList("dbr");
        }
        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        setContentView(R.layout.fragment_dbr_select);
        ButterKnife.bind(this, view);
        initView();
        initData();
        initEvent();
        dbrRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is turned off so the list scrolls as part of the NestedScrollView. That
        // scroll is what initEvent watches to swap the search bars.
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
     * Loads the user's own distributors, filtered by searchWord. Here "datas.distributors" is a
     * JSON object whose values each hold an id, a name and a server is_select flag. A row is
     * checked if the server marks it or if its id is in selectId. A failure or an empty result
     * hides the list and the submit button and shows emptyView.
     */
    private void getMyDistributorList() {
        Map<String, String> params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        params.put("search", searchWord);
        HttpNetwork.asyncPost(ApiUrl.getMyDbrUrl(HttpNetwork.key), params, new HttpCallback() {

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
                    JSONObject jsonObject = new JSONObject(body);
                    JSONObject data = jsonObject.optJSONObject("datas");
                    // If "datas" is missing, data is null and this line throws. The generic catch
                    // below swallows that, the list stays empty, and the empty view is shown.
                    JSONObject distributors = data.optJSONObject("distributors");
                    if (distributors != null) {
                        Iterator<String> iter = distributors.keys();
                        while (iter.hasNext()) {
                            String k = iter.next();
                            JSONObject object = distributors.optJSONObject(k);
                            String id = object.optString("distributor_id");
                            String name = object.optString("distributor_name");
                            boolean is_select = object.optBoolean("is_select");
                            Distributor db = new Distributor();
                            db.id = id;
                            db.name = name;
                            db.selected = is_select;
                            // Restores checks the user made before this search, so rows still
                            // present stay selected.
                            for (int j = 0; j < selectId.size(); j++) {
                                if (selectId.get(j).equals(id)) {
                                    db.selected = true;
                                }
                            }
                            list.add(db);
                        }
                    }
                } catch (JSONException ignore) {
                    ignore.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // list is never null here, so only its size picks between showing the rows and
                // showing the empty view.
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
                            // Hides the soft keyboard so the empty view is not covered after a
                            // search that finds nothing.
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
     * Loads the distributors for areaId, filtered by searchWord. A missing area is sent as an
     * empty string. Success is parsed by handleResponse and failure shows the empty view.
     */
    private void getDistributorList() {
        Map<String, String> params = new HashMap<>();
        if (areaId == null) {
            areaId = "";
        }
        params.put("key", HttpNetwork.key);
        params.put("area_id", areaId);
        params.put("search", searchWord);
        HttpNetwork.asyncPost(ApiUrl.getDbrUrl(), params, new HttpCallback() {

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
     * Sends the comma-joined ids as "distributors". On success it closes the activity; on failure
     * nothing happens and the screen stays open.
     */
    private void submitDbr(String dbr) {
        Map<String, String> params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        params.put("distributors", dbr);
        HttpNetwork.asyncPost(ApiUrl.getEditMyDbrUrl(), params, new HttpCallback() {
            @Override
            public void onFailure(int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(String body) {
                Activity activity = getActivity();
                if (activity != null) {
                    // The fragment may have detached before the response arrives, so getActivity
                    // can return null here.
                    activity.finish();
                }
            }
        });
    }

    /**
     * Parses the area list, where "datas" is a JSON array rather than the keyed object used by
     * getMyDistributorList. A row is checked if the caller preselected its id or if the id is in
     * selectId. An empty response returns early and leaves the views as they are.
     */
    private void handleResponse(String response) {
        Logger.t(TAG).d(response);
        if (TextUtils.isEmpty(response)) {
            return;
        }
        final List<Distributor> list = new ArrayList<>();
        try {
            // If "datas" is missing or is not an array, array is null and length() throws. The
            // catch leaves the list empty, so the empty view is shown.
            JSONArray array = new JSONObject(response).optJSONArray("datas");
            int len = array.length();
            // Copied into a set for quick lookups. The set is built before the loop, so removing
            // ids from distributor during the loop does not change this pass.
            HashSet<String> set = new HashSet<>();
            if (distributor != null) {
                set.addAll(distributor);
            }
            for (int i = 0; i < len; i++) {
                JSONObject obj = array.optJSONObject(i);
                Distributor db = new Distributor();
                db.id = obj.optString("distributor_id");
                db.name = obj.optString("distributor_name");
                if (set.contains(db.id)) {
                    db.selected = true;
                    // Once matched, a preselected id is checked only on that first load; after
                    // that, selectId carries it. For example, if the caller passes [4], the first
                    // load checks 4 and removes it. If the user then unchecks 4, the next search
                    // shows it unchecked.
                    distributor.remove(db.id);
                }
                for (int j = 0; j < selectId.size(); j++) {
                    if (selectId.get(j).equals(db.id)) {
                        db.selected = true;
                    }
                }
                list.add(db);
            }
        } catch (JSONException ignore) {
            ignore.printStackTrace();
        }catch (Exception e) {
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


    /**
     * Sets the title and button label for the mode and starts the first load. searchWord is still
     * "" at this point, so the first load is unfiltered.
     */
    @Override
    public void initView() {
        if ("from_register".equals(from)) {
            tvTopBarTitle.setText(getContext().getString(R.string.select_dbrs_at_you_area));
            btSubmit.setText(getString(R.string.submit));
            getDistributorList();
        } else {
            tvTopBarTitle.setText(getContext().getString(R.string.maintain_your_dbrs));
            getMyDistributorList();
            btSubmit.setText(getString(R.string.submit_for_approval));
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void initEvent() {
        // Once the scroll passes the combined height of the two divider lines and the inline
        // search box, the title is swapped for the top search row. For example, with heights 1, 1
        // and 48 px, scrollY 50 or more shows the top row. The text is copied only when a field is
        // about to appear, so both fields show the same word.
        nscrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int scrollLint = line1.getHeight() + line2.getHeight() + etDbrSearch1.getHeight();
                if (scrollY >= scrollLint) {
                    if (llSearch.getVisibility() != View.VISIBLE) {
                        // Setting the text fires etDbrSearch's watcher, which writes the same word
                        // back into searchWord.
                        etDbrSearch.setText(searchWord);
                    }
                    tvTopBarTitle.setVisibility(View.GONE);
                    ivDbrSearch.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.VISIBLE);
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
        // Both watchers only show or hide the clear icon and store the text in searchWord. No
        // request is sent while typing; a search runs only when a search icon is tapped.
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
     * The clear icons empty their field, and the watcher then resets searchWord and hides the
     * icon. The back icons close the activity. The search icons log a tracking event with the
     * current searchWord and reload the list for the current mode.
     */
    @OnClick({R.id.iv_delete, R.id.iv_dbr_back1, R.id.iv_dbr_search, R.id.iv_dbr_back2, R.id.iv_dbr_search1, R.id.iv_delete1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                etDbrSearch.setText("");
                break;
            case R.id.iv_dbr_back1:
                getActivity().finish();
                break;
            case R.id.iv_dbr_back2:
                getActivity().finish();
                break;
            case R.id.iv_dbr_search:
                if ("from_register".equals(from)) {
                    TrackHelper.track().dimension(23, searchWord).event("DBR Select", "Input").name("DBR Select_Search").with(ShopApplicationLike.getInstance().getTracker());
                    getDistributorList();
                } else {
                    TrackHelper.track().dimension(23, searchWord).event("DBR Maintain", "Input").name("DBR Maintain_Search").with(ShopApplicationLike.getInstance().getTracker());
                    getMyDistributorList();
                }
                break;
            case R.id.iv_dbr_search1:
                if ("from_register".equals(from)) {
                    TrackHelper.track().dimension(23, searchWord).event("DBR Select", "Input").name("DBR Select_Search").with(ShopApplicationLike.getInstance().getTracker());
                    getDistributorList();
                } else {
                    TrackHelper.track().dimension(23, searchWord).event("DBR Maintain", "Input").name("DBR Maintain_Search").with(ShopApplicationLike.getInstance().getTracker());
                    getMyDistributorList();
                }
                break;
            case R.id.iv_delete1:
                etDbrSearch1.setText("");
                break;
        }
    }


    /**
     * Binds Distributor rows to the fragment_dbr_select_item layout. As an inner class it reads
     * the fragment's searchWord and calls selectContentShow directly.
     */
    public class DistributorAdapter extends BaseQuickAdapter<Distributor, BaseViewHolder> {
        public DistributorAdapter(List<Distributor> data) {
            super(R.layout.fragment_dbr_select_item, data);
        }


        /**
         * The row and its check view toggle the same selected flag, log the new state, redraw only
         * this row and refresh the summary. Each bind sets new listeners that capture the
         * Distributor now shown, so a recycled view acts on its current row.
         */
        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final Distributor distributor) {

            // The id label and the name are each passed with searchWord and a highlight color to
            // StringUtils.matcherSearchTitle.
            baseViewHolder.setText(R.id.text_id, StringUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.c54b1f2), getString(R.string.dbr_id) + distributor.id, searchWord));
            baseViewHolder.setText(R.id.text, StringUtils.matcherSearchTitle(getContext().getResources().getColor(R.color.c54b1f2), distributor.name, searchWord));
            baseViewHolder.setChecked(R.id.arrow, distributor.selected);
            baseViewHolder.getView(R.id.dbr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    distributor.selected = !distributor.selected;
                    StatisticsUtil.event("DBR Select", "Click", distributor.selected ? "DBR Select_Select" : "DBR Select_Unselect");
                    notifyItemChanged(baseViewHolder.getAdapterPosition());
                    selectContentShow();
                }
            });
            baseViewHolder.getView(R.id.arrow).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    distributor.selected = !distributor.selected;
                    StatisticsUtil.event("DBR Select", "Click", distributor.selected ? "DBR Select_Select" : "DBR Select_Unselect");
                    notifyItemChanged(baseViewHolder.getAdapterPosition());
                    selectContentShow();
                }
            });

        }
    }

    /**
     * One list row. Its selected flag is the only selection state read by submit and
     * selectContentShow.
     */
    class Distributor {
        public String id;
        public String name;
        public boolean selected;
    }

    /**
     * Rebuilds selectId and the summary text from the rows now in the adapter. For example,
     * checked rows A (id 3) and C (id 7) give "A(3),C(7)" once the trailing comma is cut off.
     * Because it reads only the current rows, a checked id that a new search leaves out is dropped
     * from selectId.
     */
    private void selectContentShow() {
        selectId.clear();
        List<Distributor> list = dbrAdapter.getData();
        String selectContet = "";
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).selected) {
                selectContet += list.get(i).name + "(" + list.get(i).id + ")" + ",";
                selectId.add(list.get(i).id);
            }
        }
        if (TextUtils.isEmpty(selectContet)) {
            tvContent.setText("");
        } else {
            tvContent.setText(selectContet.substring(0, selectContet.length() - 1));
        }
    }

    /**
     * Hides the soft keyboard for each search field still attached to a window. A null window
     * token means the field is detached, so it is skipped.
     */
    private void clearETFocus(){
        if (etDbrSearch1 != null && etDbrSearch1.getWindowToken() != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDbrSearch1.getWindowToken(), 0);
        }
        if (etDbrSearch != null && etDbrSearch.getWindowToken() != null){
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etDbrSearch.getWindowToken(), 0);
        }
    }


}
