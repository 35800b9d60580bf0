/*
 * Lists the bundle offers for one goods id and lets the user add a bundle to the cart. onCreate
 * reads the goods id from the launch intent and starts loadPackageOffer, which fetches and parses
 * the offers off the main thread and hands them to a PackageOfferListAdapter on the main thread.
 * Add-to-cart taps arrive as PackageOffer events through EventBus and become an addCart post with
 * the offer's minimum quantity. A successful response triggers refreshNotice and may show a toast
 * with the server's message or error. The user key is read from shared preferences again for each
 * request.
 */
package com.transsion.shopnc.goods.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseActivity;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.TitleViewToHome;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageOfferActivity extends BaseActivity {

    public static final String TAG = "PackageOfferActivity";

    /**
     * One handler is shared by all instances. addCart posts its toasts through it instead of
     * showing them inside the network callback.
     */
    private static final Handler handler = new Handler();
    /**
     * Set only from the launch intent. It stays null when the activity starts without the extra,
     * and then loadPackageOffer does nothing.
     */
    private String goodsId;

    @Override
    public Activity getActivity() {
        return this;
    }

    public static final String NAME_GOODS_ID = "goods_id";

    @BindView(R.id.titleView)
    TitleViewToHome mTitleView;
    @BindView(R.id.pkgOfferRv)
    RecyclerView pkgOfferRv;
    /**
     * Looked up by id in onCreate, not bound through ButterKnife like the two fields above.
     */
    public ImageView ivMore;

    /**
     * A null activity is ignored. The goods id may be null or empty, and the screen then opens
     * with an empty list.
     */
    public static void goPackageOfferActivity(Activity activity, String goods_id){
        if(activity != null){
            Intent intent = new Intent(activity,PackageOfferActivity.class);
            intent.putExtra(NAME_GOODS_ID, goods_id);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_offer);
        // Binding has to follow setContentView so the annotated views exist, and must come before
        // the first use of mTitleView below.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if(intent != null){
            goodsId = intent.getStringExtra(NAME_GOODS_ID);
        }
        mTitleView.setLeftClickListner(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Passes the title view's notice icon to the inherited ivBaseNotice field.
        ivBaseNotice = mTitleView.ivNotice;

        LinearLayoutManager lineManager = new LinearLayoutManager(getActivity());
        lineManager.setOrientation(RecyclerView.VERTICAL);
        pkgOfferRv.setLayoutManager(lineManager);
        ivMore = (ImageView) findViewById(R.id.iv_more);
        // Called last, after the RecyclerView has its layout manager, so the adapter set on
        // completion can lay out at once.
        loadPackageOffer();
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initEvent() {

    }


    /**
     * Turns the response into one PackageOffer per entry of datas.bundling_list, an object whose
     * values are offer sections, in the order JSONObject iterates its keys. Each offer gets the
     * shared datas.currency plus its own id, price, origin price, master goods id, stock and
     * minimum limit, and its bundled goods become PackageOfferItems. Missing strings read as "". A
     * missing datas or bundling_list yields an empty list, and any exception stops parsing and
     * returns the offers already added.
     */
    private List<GoodsDetail.PackageOffer> parsePackageOffer(String jsonBack){
        List<GoodsDetail.PackageOffer> list = new ArrayList<>();
        try{
            JSONObject json = new JSONObject(jsonBack);
            JSONObject datas = json.optJSONObject("datas");
            if(datas != null){
                String currency = datas.optString("currency");
                JSONObject bundling_list = datas.optJSONObject("bundling_list");
                if(bundling_list != null){
                    Iterator<String> iter = bundling_list.keys();
                    String key = null;
                    while(iter.hasNext()){
                        key = iter.next();
                        JSONObject section = bundling_list.optJSONObject(key);
                        if(section != null){
                            String bl_id = section.optString("bl_id");
                            String bl_price = section.optString("bl_price");
                            String master_goods_id = section.optString("goods_id");
                            GoodsDetail.PackageOffer po = new GoodsDetail.PackageOffer();
                            po.setBl_id(bl_id);
                            po.setBl_price(bl_price);
                            po.setOrigin_price(section.optString("origin_price"));
                            po.setMaster_goods_id(master_goods_id);
                            // optInt gives 0 for a missing or non-numeric stock.
                            // PackageOfferListAdapter then shows the offer as sold out, since its
                            // limit is at least 1.
                            po.setStock(section.optInt("stock"));
                            po.setCurrency(currency);
                            po.setMin_limit(section.optString("min_limit"));
                            JSONArray bundling_goods_list = section.optJSONArray("bundling_goods_list");
                            // Without this array setPkgList is not called for the offer.
                            if(bundling_goods_list != null){
                                int len = bundling_goods_list.length();
                                List<GoodsDetail.PackageOfferItem> poList = new ArrayList<>();
                                for(int i=0; i<len; i++){
                                    GoodsDetail.PackageOfferItem poi = new GoodsDetail.PackageOfferItem();
                                    JSONObject boundGoods = bundling_goods_list.optJSONObject(i);
                                    String goods_name = boundGoods.optString("goods_name");
                                    String goods_image = boundGoods.optString("goods_image");
                                    String bl_num = boundGoods.optString("bl_num");
                                    String is_master = boundGoods.optString("is_master");
                                    poi.setGoods_name(goods_name);
                                    poi.setGoods_image(goods_image);
                                    poi.setBl_num(bl_num);
                                    poi.setIs_master(is_master);
                                    poi.setGoods_id(boundGoods.optString("goods_id"));
                                    poList.add(poi);
                                }
                                po.setPkgList(poList);
                            }
                            list.add(po);
                        }
                    }
                }
            }
        }catch(JSONException e1){
            e1.printStackTrace();
        }catch(Throwable e){
            e.printStackTrace();
        }
        return list;
    }

    private void loadPackageOffer(){
        if(!TextUtils.isEmpty(goodsId)){
            // The goods id is passed through map so the GET and the parse run on a new thread,
            // while the adapter is built on the main thread in subscribe. An empty response gives
            // an empty list rather than null.
            Observable.just(goodsId)
                    .map(new Function<String, List<GoodsDetail.PackageOffer>>() {
                        @Override
                        public List<GoodsDetail.PackageOffer> apply(String s) throws Exception {
                            String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
                            String url = ApiUrl.getPackageOffer(s, userKey);
                            String jsonBack = HttpNetwork.httpGet(url);
                            List<GoodsDetail.PackageOffer> list = new ArrayList<>();
                            if(!TextUtils.isEmpty(jsonBack)){
                                list = parsePackageOffer(jsonBack);
                            }
                            return list;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<GoodsDetail.PackageOffer>>() {
                        @Override
                        public void accept(List<GoodsDetail.PackageOffer> packageOffers) throws Exception {
                            // Offers are copied into a MultiItemEntity list because
                            // PackageOfferListAdapter takes that element type. A fresh adapter
                            // replaces any previous one.
                            List<MultiItemEntity> data = new ArrayList<>();
                            if(packageOffers != null){
                                data.addAll(packageOffers);
                            }
                            PackageOfferListAdapter pkgAdapter = new PackageOfferListAdapter(data);
                            pkgOfferRv.setAdapter(pkgAdapter);
                        }
                    });
        }
    }

    /**
     * Receives offers posted to EventBus, on the main thread. PackageOfferListAdapter posts one
     * when add-to-cart is tapped on a bundle that is in stock.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GoodsDetail.PackageOffer pkgOffer){
        String countStr = pkgOffer.getMin_limit();
        // Falls back to a quantity of 1 when no limit is given. The text "null" is also checked,
        // since optString can return it for a JSON null.
        if(TextUtils.isEmpty(countStr) || "null".equals(countStr)){
            countStr = "1";
        }
        StatisticsUtil.clickEvent("PackageOfferActivity", "PackageOfferToAddToCart");
        addCart(pkgOffer.getBl_id(), countStr);
    }

    /**
     * Posts the key, bl_id, quantity and client fields to the add-cart URL. On success the notice
     * is refreshed first. Then, unless the activity is finishing, a non-empty datas.error is
     * toasted and ends the handling. Otherwise, if the raw body contains no "error" text, the
     * datas value is toasted.
     */
    private void addCart(String id, String count){
        final HashMap<String,String> requestForm = new HashMap<>();
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        requestForm.put("key", userKey);
        requestForm.put("bl_id",id);
        requestForm.put("quantity",count);
        requestForm.put("client","android");
        HttpNetwork.asyncPost(ApiUrl.getAddCartUrl(), requestForm, new HttpCallback() {
            @Override
            public void onSuccess(String jsonBack) {
                refreshNotice();
                if(!isFinishing()) {
                    try {
                        JSONObject json = new JSONObject(jsonBack);
                        JSONObject datas = json.optJSONObject("datas");
                        if (datas != null) {
                            final String error = datas.optString("error");
                            if (!TextUtils.isEmpty(error)) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Activity activity = getActivity();
                                        if (activity != null) {
                                            Toast toast = Toast.makeText(activity, error, Toast.LENGTH_SHORT);
                                            toast.show();
                                            VdsAgent.showToast(toast);
                                        }
                                    }
                                });
                                return;
                            }
                        }
                        // This check looks at the whole raw text, so a body that mentions "error"
                        // anywhere shows no toast even when datas.error was empty.
                        if (null != jsonBack && !jsonBack.contains("error")) {
                            // optString returns the datas value as text, whether it is a plain
                            // string or the JSON of an object.
                            final String tip = json.optString("datas");
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    showShortToast(tip);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });
    }

    /**
     * Fetches the notice data with the user key and client appended to the notice URL's query. It
     * hands the response to HomeActivity.onGetNoticeSuccess together with this activity.
     */
    private void refreshNotice(){
        String userKey = GXSharedPrefeUtils.getSharedPreferencesString("USERKEY");
        HttpNetwork.asyncGet(ApiUrl.getNoticeUrl() + "&key=" + userKey + "&client=android", new HttpCallback() {
            @Override
            public void onSuccess(String jsonBack) {
                HomeActivity.onGetNoticeSuccess(PackageOfferActivity.this, jsonBack);
            }

            @Override
            public void onFailure(int errorCode, Exception e) {

            }
        });

    }

}
