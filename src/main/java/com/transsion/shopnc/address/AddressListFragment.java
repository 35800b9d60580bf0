/*
 * Fetches the address list from the server whenever the fragment resumes or becomes visible,
 * parses the JSON into Address objects and hands them to AddressListAdapter on the main thread
 * through a Handler. Arguments set by AddressManageActivity choose between managing and choosing,
 * and give an id to pre-check. A delete first asks for confirmation in a GXDialog, then posts the
 * request and reloads the list whether it succeeded or failed. An empty result or a failed fetch
 * shows a no-address view with its own add button. onCreate must run before the view and any
 * network callback, since it creates the handler and the adapter.
 */
package com.transsion.shopnc.address;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.BaseFragment;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.widget.GXDialog;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressListFragment extends BaseFragment {
    @BindView(R.id.topTitle)
    TextView topTitle;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private static final String TAG="AddressListFragment";
    /**
     * Created in onCreate on the main thread; network callbacks post every adapter and empty-view
     * change through it, so those changes run on that thread whichever thread the callback arrives
     * on.
     */
    private Handler handler;
    AddressListAdapter adapter;
    GXDialog mDialog;
    /**
     * Set from the arguments in onCreate; when defaultId is present, it marks the matching address
     * as checked in each parsed list.
     */
    boolean chooseMode =false;
    String defaultId;

    @OnClick(R.id.finishActivity)
    void back(){
        Activity activity =getActivity();
        if(activity !=null){
            activity.finish();
        }
    }

    @OnClick(R.id.newAddress)
    void goAddAddress(){
        Activity activity =getActivity();
        if(activity !=null){
            Intent intent =new Intent(activity, AddressEditActivity.class);
            intent.putExtra("addAddress",true);
            activity.startActivity(intent);
            StatisticsUtil.clickEvent("Address Management","Address Management_Add");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getAddressList();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle !=null){
            chooseMode = bundle.getBoolean(AddressManageActivity.CHOOSE_MODE);
            defaultId =bundle.getString(AddressManageActivity.CHOOSE_DEFAULT_ID);
        }
        handler =new Handler();
        // The adapter starts with no data and gets the parsed list later; it is built here, from
        // the arguments, so its choose mode matches what the activity asked for.
        adapter =new AddressListAdapter(this,null,chooseMode);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // setContentView fills BaseFragment's view field, and ButterKnife must bind to that view
        // before recyclerView is used below.
        setContentView(R.layout.fragment_address_list);
        ButterKnife.bind(this,view);
        initView();
        initData();
        initEvent();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(view.getContext())
                .color(Color.parseColor("#dbdbdb"))
                .size(1).margin(30,30)
                .build());
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);

        return view;
    }

    /**
     * Inflates the no-address layout against the RecyclerView's parent without attaching it, wires
     * its add button to goAddAddress and installs it as the adapter's empty view; it returns
     * silently if the fragment is detached or its view is not set up yet.
     */
    private void setEmptyView(){
        Activity activity =getActivity();
        if(adapter ==null || activity ==null || recyclerView ==null){
            return;
        }
        View noDataView = LayoutInflater.from(activity).inflate(R.layout.layout_no_address,(ViewGroup)recyclerView.getParent(),false);
        noDataView.findViewById(R.id.newAddress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goAddAddress();
            }
        });
        adapter.setEmptyView(noDataView);
    }

    @Override
    public void initView(){

    }

    @Override
    public void initData(){
    }

    @Override
    public void initEvent(){

    }

    /**
     * Lazy loading
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The list is fetched again each time the fragment becomes visible, in addition to the
        // fetch in onResume.
        if(isVisibleToUser){
            getAddressList();
        }
    }

    /**
     * Sends only the key; a success goes to handleResponse, and a failure shows the empty view
     * without clearing rows already shown.
     */
    private void getAddressList() {
        Map<String ,String > params = new HashMap<>();
        params.put("key", HttpNetwork.key);
        HttpNetwork.asyncPost(ApiUrl.getAddressUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                handleResponse(response);
            }

            @Override
            public void onFailure(int code, Exception e) {
                Logger.d("address list got no data");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                       setEmptyView();
                    }
                });
            }
        });

    }

    /**
     * The dialog is kept in mDialog so the confirm listener can cancel it after starting the
     * delete; the request is sent only from that confirm listener.
     */
    public void delAddress(final String id){

        GXDialog.Builder builder =new GXDialog.Builder(getActivity());
        mDialog = builder.create(getString(R.string.t_delete)+"?",
                getString(R.string.t_confirm), getString(R.string.t_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        postDelAddress(id);
                        if(mDialog != null){
                            mDialog.cancel();
                        }
                    }
                });
        mDialog.show();
    }

    /**
     * Sends key and address_id, then reloads the list whatever the response says, directly on
     * success and through the handler on failure, so the rows show the server's state after the
     * attempt.
     */
    public void postDelAddress(String id) {
        Map<String ,String > params = new HashMap<>();
        params.put("key",HttpNetwork.key);
        params.put("address_id",id);
        HttpNetwork.asyncPost(ApiUrl.getAddressDeleteUrl(), params, new HttpCallback() {
            @Override
            public void onSuccess(String response) {
                if(!TextUtils.isEmpty(response)){
                    try{
                        JSONObject object =new JSONObject(response);
                        int code = object.optInt("code");
                    }catch (JSONException e){
                        e.printStackTrace();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                getAddressList();
            }

            @Override
            public void onFailure(int code, Exception e) {
                Logger.d("address delete got no data");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                       getAddressList();
                    }
                });
            }
        });
    }

    /**
     * Parses datas.address_list into Address objects, blanking a pincode of "0" and turning
     * is_default "1" into the default flag, then swaps the adapter's data on the main thread.
     */
    private void handleResponse(String response){
        Logger.t(TAG).d(response);
        if(!TextUtils.isEmpty(response)){
            try{
                JSONObject object =new JSONObject(response);
                // A response without datas or address_list makes this chain throw, which the catch
                // below swallows, so the rows already shown stay unchanged.
                JSONArray addressList =object.optJSONObject("datas").optJSONArray("address_list");
                int len = addressList.length();
                final ArrayList<Address> list =new ArrayList<Address>();
                for (int i =0;i < len;i++){
                    JSONObject obj =addressList.optJSONObject(i);
                    Address address =new Address();
                    address.setAddress_id(obj.optString("address_id"));
                    // With defaultId "7", the row whose address_id is "7" is checked and the
                    // others keep Address's default state.
                    if(defaultId !=null) {
                        if(defaultId.equals(address.getAddress_id())) {
                            address.setChecked(true);
                        }
                    }
                    address.setAddress(obj.optString("address"));
                    address.setPhone(obj.optString("mob_phone"));
                    address.setReceiver(obj.optString("true_name"));
                    address.setArea_info(obj.optString("area_info"));
                    address.setIs_available(obj.optBoolean("is_available"));
                    address.setArea_info(obj.optString("area_info"));
                    address.setArea_id(obj.optString("area_id"));
                    address.setCity_id(obj.optString("city_id"));
                    String pincode =obj.optString("pincode");
                    if("0".equals(pincode)){
                        pincode ="";
                    }
                    address.setPincode(pincode);
                    address.setLandmark(obj.optString("landmark"));
                    address.setDefault("1".equals(obj.optString("is_default")));
                    list.add(address);
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // An empty result installs the no-address view; setNewData still runs so
                        // any previous rows are cleared.
                        if(list.size() < 1){
                            setEmptyView();
                        }
                        adapter.setNewData(list);                    }
                });
            }catch (JSONException e){
                e.printStackTrace();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
