/*
 * Shows the member's message list, loaded page by page through the base HTTP list activity, and
 * lets the user open, select and delete messages. The forward text toggles an edit mode that
 * switches rows to selection, turns off pull-to-refresh and shows a bar with select-all and
 * delete. Selection lives on each Message; onSelectChangedListener counts it into isSelected and
 * the delete label. Server replies arrive in onHttpResponse keyed by request code: zero or
 * negative codes are list pages, positive ones are delete or clear actions. Tapping a message
 * marks it read, sends a tracking event and routes to a native screen or web page.
 */
package com.transsion.shopnc.message;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.activity.OrderDetailActivity;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.award.activity.MyAwardsActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseHttpListActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.h5.H5BrowseActivity;
import com.transsion.shopnc.env.h5.HomeH5BrowseFragment;
import com.transsion.shopnc.env.h5.WebViewActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpManager;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.goods.detail.GoodsDetailActivity;
import com.transsion.shopnc.goods.productlist.ProductListActivity;
import com.transsion.shopnc.member.history.BrowseListActivity;
import com.transsion.shopnc.member.wallet.WalletDeductionActivity;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.piwik.sdk.extra.TrackHelper;

import zuo.biao.library.base.BaseViewHolder;
import zuo.biao.library.interfaces.AdapterCallBack;
import zuo.biao.library.util.JSON;
import zuo.biao.library.util.Log;
import zuo.biao.library.util.StringUtil;

public class MessageListActivity extends BaseHttpListActivity<Message, ListView, MessageAdapter> implements View.OnClickListener {
    public static final String TAG = "MessageListActivity";
    public static final String CATEGORY = "Message";

    public static Intent createIntent(Context context) {
        return new Intent(context, MessageListActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initEvent, which attaches listeners to views found there;
        // onRefresh then asks for the first page.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);

        initView();
        initData();
        initEvent();
        onRefresh();
    }

    private View ivMessageListChatNew;
    private TextView tvMessageListForward;
    private TextView tvMessageListEmpty;
    private View llMessageListEdit;
    private ImageView ivMessageListSelect;
    private TextView tvMessageListDelete;

    @Override
    public void initView() {
        super.initView();

        ivMessageListChatNew = findViewById(R.id.ivMessageListChatNew);
        // Chat badge stays hidden until a list response reports unread chat.
        ivMessageListChatNew.setVisibility(View.GONE);
        tvMessageListForward = (TextView) findView(R.id.tvMessageListForward);
        tvMessageListEmpty = (TextView) findView(R.id.tvMessageListEmpty);
        llMessageListEdit = findView(R.id.llMessageListEdit);
        ivMessageListSelect = (ImageView) findView(R.id.ivMessageListSelect);
        tvMessageListDelete = (TextView) findView(R.id.tvMessageListDelete);

        // The edit toggle and edit bar start hidden; refreshAdapter shows the toggle once there
        // are rows.
        tvMessageListForward.setVisibility(View.GONE);
        llMessageListEdit.setVisibility(View.GONE);
    }


    /**
     * Whether rows are in selection mode; pushed into the adapter on every refresh.
     */
    private boolean onEdit = false;
    /**
     * One-shot flag set by onLoadSucceed so refreshAdapter recounts the selection after a new page
     * reaches the adapter.
     */
    private boolean refreshSelect = false;
    /**
     * Select-all state: recomputed from the counts by onSelectChangedListener and applied to every
     * newly loaded message.
     */
    private boolean isSelected = false;
    @Override
    public void setList(List<Message> list) {
        // createAdapter builds the adapter and wires its listeners; refreshAdapter pushes the list
        // and the edit mode each time.
        setList(new AdapterCallBack<MessageAdapter>() {

            @Override
            public MessageAdapter createAdapter() {
                adapter = new MessageAdapter(context);
                adapter.setOnDataChangedListener(onSelectChangedListener);
                adapter.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        StatisticsUtil.clickEvent(TAG, "onItemLongClick", id+"", 1.0F);
                        // The id here is the msg_id from getItemId, so a long press offers to
                        // delete just that message.
                        showDeleteDialog(Arrays.asList(id+""));
                        return true;
                    }
                });
                return adapter;
            }

            @Override
            public void refreshAdapter() {
                // Set before refresh so rebound rows show or hide their select icons to match.
                adapter.onEdit = onEdit;
                adapter.refresh(list);
                if (adapter.getCount() > 0) {
                    tvMessageListEmpty.setVisibility(View.GONE);
                    srlBaseHttpList.setVisibility(View.VISIBLE);
                }else{
                    tvMessageListEmpty.setVisibility(View.VISIBLE);
                    srlBaseHttpList.setVisibility(View.GONE);
                }
                // The edit toggle is offered only when there is something to edit.
                tvMessageListForward.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);

                if (refreshSelect){
                    // Cleared before the callback so the recount happens once per flagged load.
                    refreshSelect =false;
                    onSelectChangedListener.onDataChanged(null);
                }
            }});
    }

    /**
     * Entering edit mode clears every selection through setSelected(false). Leaving it re-sets the
     * current list so rows rebind without their select icons.
     */
    public void setOnEdit(boolean onEdit) {
        this.onEdit = onEdit;
        tvMessageListForward.setText(getString(onEdit ? R.string.t_cancel : R.string.t_edit));
        srlBaseHttpList.setEnableRefresh(!onEdit);
        llMessageListEdit.setVisibility(onEdit ? View.VISIBLE : View.GONE);

        if(onEdit){
            setSelected(false);
        }else{
            setList(adapter == null ? null : adapter.getList());
        }
    }

    private void showDeleteDialog(final List<String> ids) {
        // Null or empty selections only get a toast; no dialog is shown.
        if(ids == null || ids.isEmpty() == true) {
            showShortToast("Please select items!");
            return;
        }
        final GXDialog.Builder builder = new GXDialog.Builder(getActivity());
        final GXDialog dialog = builder.create(getString(R.string.are_you_sure_to_delete_it)+"?",
                getString(R.string.t_delete), getString(R.string.t_cancel), new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        StatisticsUtil.clickEvent(CATEGORY, CATEGORY+"_Delete_Delete");
                        Map<String, String> map = new HashMap<>();
                        // All ids go into a single msg_id parameter, joined by StringUtil.get.
                        map.put("msg_id", StringUtil.get(ids.toArray()));
                        // The reply comes back to onHttpResponse as HTTP_DELETE, which reloads on
                        // code 200 and toasts otherwise.
                        HttpManager.post(ApiUrl.getMessageDeleteUrl(),map, HTTP_DELETE, MessageListActivity.this);
                    }
                });
        dialog.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                StatisticsUtil.clickEvent(CATEGORY, CATEGORY+"_Delete_Cancel");
                dialog.cancel();
            }
        });
        dialog.show();
        VdsAgent.showDialog((Dialog) dialog);
    }

    /**
     * Routes by getType(), not msg_type: 1 opens goods detail (native when Config.isIndia,
     * otherwise an H5 page built from param). 6 to 8 go to the quick list, 9 and 10 to order
     * detail, 11 to awards and 12 to wallet deduction. 2 to 5 and any other value open the message
     * url.
     */
    public void rockPage(Message message) {
        if (message==null) {
            Log.e(TAG, "rockPage item == null >> return;");
            return;
        }
        String url = message.getUrl();
        String param = message.getParam();
        int stype = message.getType();
        switch(stype){
            case 1:
                if(Config.isIndia()) {
                    GoodsDetailActivity.goGoodsDetailActivity(context, param, "MessageActivity");
                } else IntentControl.toH5Activity(context, ApiUrl.getGoodsDetailHtmlUrl(param));
                break;
            case 2:
                goToH5Page(url);
                break;
            case 3:
                goToH5Page(url);
                break;
            case 4:
                goToH5Page(url);
                break;
            case 5:
                goToH5Page(url);
                break;
            case 6:
                goToQuickList(6, param, url);
                break;
            case 7:
                goToQuickList(7, param, url);
                break;
            case 8:
                goToQuickList(8, param, url);
                break;
            case 9:
                OrderDetailActivity.goOrderDetailActivity(this, param, "MessageListActivity");
                break;
            case 10:
                OrderDetailActivity.goOrderDetailActivity(this, param, "MessageListActivity");
                break;
            case 11:
                MyAwardsActivity.Companion.toMyAwardsActivity(this, "MessageListActivity");
                break;
            case 12:
                WalletDeductionActivity.goWalletDeductionActivity(this, param, "MessageListActivity");
                break;
            default:
                goToH5Page(url);
                break;
        }
    }

    /**
     * Does nothing when param is empty. Otherwise it hands type, param and url to HomeActivity;
     * CLEAR_TOP finishes any activities above an existing HomeActivity in the task.
     */
    public void goToQuickList(int type, String param, String url) {
        if(!TextUtils.isEmpty(param)){
            Intent intent = new Intent(this,HomeActivity.class);
            intent.putExtra("msg_id", "100");
            intent.putExtra("strIsFromMsg", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("param", param);
            intent.putExtra("url", url);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * On India builds, product-list, search and history urls open native screens and return. Any
     * other non-empty url opens H5BrowseActivity; an empty url does nothing.
     */
    public void goToH5Page(String url){
        if(Config.isIndia() && !TextUtils.isEmpty(url)){
            Uri uri = Uri.parse(url);
            if(HomeH5BrowseFragment.isProductList(uri)){
                String query = uri.getQuery();
                // Only the url's query string is passed on to the product list.
                ProductListActivity.goProductListActivity(this, query, from);
                return;
            } else if(HomeH5BrowseFragment.isSearchUrl(uri)){
                IntentControl.toSearchActivity(this, "MessageListActivity");
                return;
            } else if (HomeH5BrowseFragment.isHistory(uri)){
                startActivity(BrowseListActivity.createIntent(this));
                return;
            }
        }
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(this,H5BrowseActivity.class);
            intent.putExtra("LOADURL", url);
            startActivity(intent);
        }
    }


    @Override
    public void initData() {
        super.initData();
    }


    /**
     * Example: page 0 sends code 0 and page 3 sends -3; onHttpResponse treats any code of zero or
     * below as a list page, so action codes must stay positive.
     */
    @Override
    public void getListAsync(int page) {
        // list pages use non-positive request codes
        HttpManager.get("/mobile/index.php?act=member_chat&op=get_message_list", null, -page, this);
    }

    @Override
    public List<Message> parseArray(String json) {
        // Receives the notices string taken out of the response's datas object by onHttpResponse,
        // not the full response body.
        return JSON.parseArray(json, Message.class);
    }

    /**
     * Fire-and-forget: both callbacks are empty, so the local read flag set by the caller stands
     * whatever the server answers. The user key is added only when a non-empty one is stored.
     */
    public static void sendHasRead(String msg_id) {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("msg_id", msg_id);
        if (!TextUtils.isEmpty(GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"))) {
            paramMap.put("key", GXSharedPrefeUtils.getSharedPreferencesString("USERKEY"));
        }
        HttpNetwork.asyncPost(ApiUrl.getHasReadedUrl(), paramMap,
                new HttpCallback(){
                    @Override
                    public void onSuccess(String json) {
                    }
                    @Override
                    public void onFailure(int responseCode, Exception e) {
                    }
                });
    }

    @Override
    public synchronized void onLoadSucceed(int page, List<Message> data) {
        if (data != null) {
            for (Message message : data) {
                message.setSelected(isSelected);
            }
        }

        // Only when editing with select-all active does the next refreshAdapter recount the
        // selection.
        refreshSelect = onEdit && isSelected;
        super.onLoadSucceed(page, data);
    }

    @NonNull
    private List<String> getSelectedIdList() {
        List<String> msg_ids = new ArrayList<>();
        List<Message> list = adapter == null ? null : adapter.getList();
        if(list != null){
            for(Message message_model: list) {
                if(message_model!=null && message_model.getSelected()) {
                    msg_ids.add(message_model.getMsg_id() + "");
                }
            }
        }
        return msg_ids;
    }


    /**
     * With no adapter or no rows it only recounts and returns, with no progress dialog. Otherwise
     * it flags all messages on a worker thread, then recounts and rebinds on the UI thread.
     */
    private void setSelected(final boolean select) {
        isSelected = select;

        final List<Message> l = adapter == null ? null : adapter.getList();
        if(l != null && l.isEmpty() == false) {
            showProgressDialog();
        } else {
            Log.w(TAG, "setSelected  l == null || l.isEmpty() >> onSelectChangedListener.onDataChanged(null, ! isSelected, isSelected); >> return;");
            onSelectChangedListener.onDataChanged(null);
            return;
        }

        final List<Message> snapshot = l;
        runThread("MessageListActivitysetSelected", new Runnable() {
            @Override
            public void run() {

                // The copy holds the same Message objects, so flags set here are seen through the
                // adapter's own list.
                final List<Message> list = new ArrayList<>(snapshot);
                if (list != null) {
                    for (Message message : list) {
                        if (message != null) {
                            message.setSelected(select);
                        }
                    }
                }

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // Recount first so the select-all icon and delete count match before the
                        // rows are rebound.
                        onSelectChangedListener.onDataChanged(null);
                        setList(adapter == null ? null : adapter.getList());
                    }
                });

            }
        });
    }

    /**
     * Example: 5 rows with 5 selected gives isSelected true; with 4 selected it gives false; 0
     * rows give false because count must be above zero.
     */
    private BaseViewHolder.OnDataChangedListener onSelectChangedListener = new BaseViewHolder.OnDataChangedListener() {

        @Override
        public void onDataChanged(BaseViewHolder holder) {

            int allCount = adapter == null ? 0 : adapter.getCount();
            List<String> ids = getSelectedIdList();
            int count = ids == null ? 0 : ids.size();
            isSelected = count > 0 && count >= allCount;
            ivMessageListSelect.setImageResource(isSelected ? R.mipmap.cart_selected : R.mipmap.cart_notselected);
            tvMessageListDelete.setText(getString(R.string.t_delete)+"("+count+")");
            // Delete is enabled only when at least one message is selected.
            tvMessageListDelete.setEnabled(!(count <= 0));
        }

    };

    @Override
    public void initEvent() {
        super.initEvent();

        // The chat row only shows a tip message.
        findViewById(R.id.rlMessageListChat).setOnClickListener(this);
        tvMessageListForward.setOnClickListener(this);
        findView(R.id.llMessageListSelect).setOnClickListener(this);
        tvMessageListDelete.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        StatisticsUtil.clickEvent(CATEGORY, CATEGORY + "_Back");
        super.onBackPressed();
    }


    /**
     * Left empty; the forward text is handled in onClick instead.
     */
    @Override
    public void onForwardClick(View v) {
        //do nothing
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tvMessageListForward:
                setOnEdit(!onEdit);
                break;
            case R.id.rlMessageListChat:
                GXToast.showToast(this, getString(R.string.chat_tip));
                break;
            case R.id.llMessageListSelect:
                // Toggles select-all based on the last recount.
                setSelected(! isSelected);
                break;
            case R.id.tvMessageListDelete:
                showDeleteDialog(getSelectedIdList());
                break;
        }
    }

    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        Log.d(TAG, "adapter.onItemChildClick  id = " + id);

        Message message = adapter.getItem(position);
        // Marks the message read on the server and, with "1", locally too; notifyDataSetChanged
        // makes the row drop its unread styling at once.
        sendHasRead(message.getMsg_id()+"");
        message.setIsRead("1");
        adapter.notifyDataSetChanged();

        // message types 1, 5 and 6 are generated automatically
        boolean isauto = message.getMsg_type() == 1||
                message.getMsg_type() == 5||
                message.getMsg_type() == 6;

        TrackHelper.track()
                .dimension(25, message.getMessage_parent_id())
                .dimension(37, isauto ? message.getMsg_type()+"" : message.getTitle())
                .dimension(38, isauto ? "auto" : "manual")
                .event(CATEGORY, "Click")
                .name(CATEGORY)
                .with(ShopApplicationLike.getInstance().getTracker());


        // msg_type 4 with p_type 1 is routed through rockPage. Any other p_type opens a web detail
        // page for the msg_id. All other msg_types go straight to rockPage.
        switch (message.getMsg_type()) {
            case 4:
                if (message.getP_type() == 1) {
                    rockPage(message);
                } else {
                    toActivity(WebViewActivity.createIntent(context, ApiUrl.docUrl + "/wap/e/#/msgdetail?msg_id=" + message.getMsg_id(), "MessageListActivity"));
                }
                break;
            default:
                rockPage(message);
                break;
        }
    }

    /**
     * Positive, so they never clash with the zero-or-negative list page codes.
     */
    private static final int HTTP_CLEAR = 1;
    private static final int HTTP_DELETE = 2;

    @Override
    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
        // Set once a list response has been passed to the base class, so the catch block does not
        // report that response again.
        boolean handed = false;
        try {
            JSONObject object = JSON.parseObject(resultJson);
            if (requestCode <= 0) {
                // An unparseable or empty body keeps paging enabled.
                isHaveMore = object == null ? true : object.getBooleanValue("hasmore");
                String notices = null;
                JSONObject datas = (object == null ? null : object.getJSONObject("datas"));
                // The chat badge shows when datas.isRead is anything but 1; no datas means no
                // badge.
                final boolean unread = datas == null ? false : datas.getIntValue("isRead") != 1;
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tvMessageListEmpty.setVisibility(View.VISIBLE);
                        srlBaseHttpList.setVisibility(View.GONE);
                        ivMessageListChatNew.setVisibility(unread ? View.VISIBLE : View.GONE);
                    }
                });

                // Only notices is forwarded; if datas is absent the base class gets null.
                if (datas!=null) notices = datas.getString("notices");
                handed = true;
                super.onHttpResponse(requestCode, notices, e);
                return;
            }

            // Action replies put the list back on screen.
            runUiThread(new Runnable() {
                @Override
                public void run() {
                    tvMessageListEmpty.setVisibility(View.GONE);
                    srlBaseHttpList.setVisibility(View.VISIBLE);
                }
            });

            // A missing body reads as code 0 and is treated as a failure.
            final int code = object == null ? 0 : object.getIntValue("code");
            switch (requestCode) {
                case HTTP_DELETE:
                    if (code == 200) {
                        // Reloads the list so deleted rows disappear.
                        onRefresh();
                    } else {
                        showShortToast(R.string.delete_failed);
                    }
                    break;
                case HTTP_CLEAR:
                    if (code == 200) {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast picks the List overload of setList, which empties the
                                // list.
                                setList((List<Message>)null);
                            }
                        });
                    } else {
                        showShortToast(R.string.clear_failed);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e1) {
            // Parse or handling errors are logged and reported as a failed load or delete.
            Log.d(TAG, "onHttpResponse  } catch (Exception e1) {\n" + e1.getMessage());
            // List responses that fail before the hand-off reach the base class as a failed load
            // with the exception. Failed deletes get a toast. Other failures are only logged.
            if (requestCode <= 0 && !handed) {
                super.onHttpResponse(requestCode, null, e1);
            } else if (requestCode == HTTP_DELETE) {
                showShortToast(R.string.delete_failed);
            }
        }
    }

}
