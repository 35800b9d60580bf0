/*
 * Shows the full category list in a vertical RecyclerView under a top bar with menu, message,
 * search and cart controls. Every load path goes through getCategoryListInfo: the first lazy load,
 * becoming visible, refreshData and the error page's reload button. That method first replays the
 * cached JSON and then fetches fresh data, and both results reach the list only through
 * netHandler. The cart badge and the message indicator are updated by event-bus subscribers. View
 * fields are bound in onCreateView and cleared in onDestroyView, so any code that reaches them
 * after onDestroyView sees null fields.
 */
package com.transsion.shopnc.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.adapter.CategoryNewAdapter;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.base.GXLayzyBaseFragment;
import com.transsion.shopnc.bean.CategoryBean;
import com.transsion.shopnc.cart.CartListActivity;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.events.NoticeEvent;
import com.transsion.shopnc.env.events.UpdateCartNumEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.network.NetErrorBean;
import com.transsion.shopnc.interfaces.CategoryCallback;
import com.transsion.shopnc.message.MessageListActivity;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryNewFragment extends GXLayzyBaseFragment implements View.OnClickListener, CategoryCallback{
    /**
     * Passed as the caller tag when the cart screen is opened from this fragment.
     */
    public static String CATEGORY = "CategoryNewFragment";
    @BindView(R.id.iv_menu)
    ImageView iv_menu;
    @BindView(R.id.iv_chat)
    ImageView iv_chat;
    @BindView(R.id.rv_content)
    RecyclerView rv_content;
    @BindView(R.id.view_status)
    View view_status;
    @BindView(R.id.rl_search)
    RelativeLayout rl_search;

    @BindView(R.id.chatIndicator)
    TextView chatIndicator;
    @BindView(R.id.iv_cart)
    ImageView ivCart;
    @BindView(R.id.tv_cart_num)
    TextView tvCartNum;
    /**
     * Error page handed to the adapter as its empty view; it carries the reload button and starts
     * invisible.
     */
    private View emptyView;


    CategoryNewAdapter categoryNewAdapter;
    @BindString(R.string.notice_getinfofromnet_error)
    String netError;
    /**
     * Count supplied through setCartNum, which only stores it; initsViews copies it onto the badge
     * once, and later changes arrive through UpdateCartNumEvent.
     */
    public int cartNum;
    Unbinder unbinder;

    @Override
    public int getGXContentView() {
        return R.layout.fragment_new_category;
    }

    @Override
    protected void initsViews(Bundle savedInstanceState) {
        // The badge is set here rather than in setCartNum, because tvCartNum is only bound once
        // the view exists.
        setMCartNumber(cartNum);
        iv_menu.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        ivCart.setOnClickListener(this);
        rv_content.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false));
        categoryNewAdapter = new CategoryNewAdapter();
        // Inflated with no parent; it is given to the adapter below instead of being added to the
        // fragment's own layout.
        emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_error_view, null, false);
        emptyView.findViewById(R.id.bt_errorpage_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The reload button reruns the whole load, including the cache replay.
                getCategoryListInfo();
            }
        });
        // Stays invisible until a network failure makes it visible in onFailure.
        emptyView.setVisibility(View.INVISIBLE);
        categoryNewAdapter.setEmptyView(emptyView);
        rv_content.setAdapter(categoryNewAdapter);
        topBarSet(view_status);
    }

    @Override
    protected void loadData() {
        getCategoryListInfo();
    }




    /**
     * Built with the no-argument constructor, so it runs on the Looper of the thread that creates
     * the fragment. Both network callbacks post here, so list and toast updates happen on that
     * thread. what 100 carries a CategoryBean, which may be null; what 101 carries a message
     * string.
     */
    Handler netHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:// 成功
                    CategoryBean categoryBean = (CategoryBean) msg.obj;
                    // A null bean, a null list and an empty list all clear the adapter with
                    // setNewData(null); only a list with at least one entry is shown.
                    if (categoryBean!=null&&categoryBean.getClass_list()!=null){
                    if (categoryBean.getClass_list().size() > 0) {
                        categoryNewAdapter.setNewData(categoryBean.getClass_list());
                    } else {
                        categoryNewAdapter.setNewData(null);
                    }
                    }else{
                        categoryNewAdapter.setNewData(null);
                    }
                    break;
                case 101:// 失败
                    // msg.obj is either the netError resource string or the error text the server
                    // returned.
                    GXToast.showToast(mActivity, msg.obj.toString());
                    break;
            }

        }
    };

    /**
     * 获取全部分类信息
     */
    private void getCategoryListInfo() {
        // Cache replay: when a previous good response is stored under cache_category, it is parsed
        // and posted at once, so the list can show before the network answers. The fresh response
        // below then replaces it.
        String cacheData = GXSharedPrefeUtils.getSharedPreferencesString("cache_category");
        if (!TextUtils.isEmpty(cacheData)) {
            CategoryBean categoryBean = GXJsonUtils.getBeanFromJson(cacheData,
                    CategoryBean.class, "datas");
            Message msg = netHandler.obtainMessage();
            msg.what = 100;
            msg.obj =categoryBean;
            netHandler.sendMessage(msg);
        }
        // The request always runs, whether or not a cache existed; the user key read from shared
        // preferences is built into the URL.
        HttpNetwork.asyncGet(ApiUrl.getCategoryInfo(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY")),
                new HttpCallback() {

                    @Override
                    public void onFailure(int errHoorCode, Exception e) {
                        // The empty view is changed through runOnUiThread, while the toast goes
                        // through netHandler.
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                emptyView.setVisibility(View.VISIBLE);
                            }
                        });
                        Message msg = netHandler.obtainMessage();
                        msg.what = 101;
                        msg.obj = netError;
                        netHandler.sendMessage(msg);
                    }

                    @Override
                    public void onSuccess(String body) {
                        // A body carrying error parameters is shown as a toast and is not cached,
                        // so an earlier good cache survives an error reply.
                        if (GXJsonUtils.containErrorParams(body)) {
                            NetErrorBean errorBean = GXJsonUtils.getBeanFromJson(body,NetErrorBean.class,"datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 101;
                            msg.obj = errorBean.getError();
                            netHandler.sendMessage(msg);
                        } else {
                            // Only bodies without error parameters are stored, in raw form, so the
                            // next call can replay them.
                            GXSharedPrefeUtils.putSharedPreferencesString("cache_category", body);
                            CategoryBean categoryBean = GXJsonUtils.getBeanFromJson(body,
                                    CategoryBean.class, "datas");
                            Message msg = netHandler.obtainMessage();
                            msg.what = 100;
                            msg.obj =categoryBean;
                            netHandler.sendMessage(msg);


                        }

                    }

                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isAdded skips the load when the hint arrives before the fragment is attached. Every
        // switch to visible reloads the list, on top of loadData's first load.
        if (isAdded() && isVisibleToUser) {
            getCategoryListInfo();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before dispatching on the view id.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_cart:
                CartListActivity.toCartListActivity(getActivity(),CATEGORY);
                break;
            case R.id.iv_menu:// 侧滑
                // The drawer toggle exists only on HomeActivity; under any other host a menu tap
                // does nothing, and no statistics event is sent either.
                if (mActivity instanceof HomeActivity) {
                    StatisticsUtil.event("Categories", "Click", "Categories_Slide Menu");
                    ((HomeActivity) mActivity).toggleDrawerLayout();
                }
                break;
            case R.id.rl_search:// 搜索
                StatisticsUtil.event("Categories", "Click", "Categories_Search");
                IntentControl.toSearchActivity(getActivity(), "CategoryNewFragment");
                break;
            case R.id.iv_chat:// 消息
                StatisticsUtil.event("Categories", "Click", "Categories_Message");
            startActivity(MessageListActivity.createIntent(getActivity()));
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onNoticeEvent(NoticeEvent event) {
        // The field is null after onDestroyView has unbound the views, so events arriving then are
        // ignored. Visibility follows the application-wide notice count, while the text shows this
        // event's count.
        if (chatIndicator != null) {
            chatIndicator.setVisibility(ShopApplicationLike.getNoticeEvent().getMessageCount() > 0 ? View.VISIBLE : View.GONE);
            chatIndicator.setText(String.valueOf(event.getMessageCount()));
        }
    }


    /**
     * Fetches the member's recent chat summary and stores two values in shared preferences:
     * noReadFlag under key_home_chat_has_msg and, when store_pre_sales is present, its num under
     * key_home_chat_fid. Failures are ignored and parse errors are only printed; missing fields
     * fall back to the opt methods' defaults.
     */
    private void getMemberChat() {
        Map<String, String> form = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        form.put("key", userKey);
        form.put("recent", "1");
        form.put("client", "android");
        HttpNetwork.asyncPost(ApiUrl.getMemberChatUrl(), form, new HttpCallback() {

            @Override
            public void onFailure(int errorCode, Exception e) {

            }

            @Override
            public void onSuccess(String body) {
                try {
                    JSONObject jobj = new JSONObject(body);
                    JSONObject datas = jobj.optJSONObject("datas");
                    if (datas != null) {

                        boolean noReadFlag = datas.optBoolean("noReadFlag");
                        GXSharedPrefeUtils.putSharedPreferencesBoolean(
                                "key_home_chat_has_msg", noReadFlag);

                        JSONObject store_pre_sales = datas
                                .optJSONObject("store_pre_sales");
                        if(store_pre_sales!=null){
                            String fid = store_pre_sales.optString("num");
                            GXSharedPrefeUtils.putSharedPreferencesString(
                                    "key_home_chat_fid", fid);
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


    @Subscribe
    public void onEventMainThread(UpdateCartNumEvent event) {
        setMCartNumber(event.getNum());
    }

    /**
     * Zero or a negative count hides the badge; any positive count is shown as text, so 3 shows
     * "3".
     */
    public void setMCartNumber(int sum) {
        if (sum <= 0) {
            tvCartNum.setVisibility(View.GONE);
        } else {
            tvCartNum.setVisibility(View.VISIBLE);
            tvCartNum.setText(String.valueOf(sum));
        }


    }


    @Override
    @SuppressWarnings("ConstantConditions")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Binding attaches to the view the base class returns, and the Unbinder is kept for
        // onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, so later event callbacks see them as null.
        unbinder.unbind();
    }

    @Override
    public void refreshData() {
        getCategoryListInfo();
    }

    @Override
    public void setCartNum(int cartNum) {
        // Only stores the count; it reaches the badge the next time initsViews runs.
        this.cartNum=cartNum;
    }
}
