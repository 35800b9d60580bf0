/*
 * Hosts AddressListFragment either to manage addresses or, when started through goSelectAddress,
 * to choose one. initsViews copies the launch extras into the fragment's arguments. While it is
 * registered on the EventBus, from onCreate to onDestroy, the activity closes itself once a row in
 * choose mode posts an Address with operate 3.
 */
package com.transsion.shopnc.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.transsion.shopnc.R;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressManageActivity extends GXNewBaseActivity {

    /**
     * Keys shared by the launch intent and the fragment's arguments, read back in initsViews and
     * in AddressListFragment.onCreate.
     */
    public static final String CHOOSE_MODE="choose";
    public static final String CHOOSE_DEFAULT_ID ="chooseDefaultId";
    private String defaultId;
    private boolean isChoose =false;

    /**
     * Starts the activity in choose mode; an empty or null id is left out, so no row starts
     * checked.
     */
    public static void goSelectAddress(Activity activity,String id){
        if(activity !=null){
            Intent intent =new Intent(activity,AddressManageActivity.class);
            intent.putExtra(CHOOSE_MODE,true);
            if(!TextUtils.isEmpty(id)) {
                intent.putExtra(CHOOSE_DEFAULT_ID, id);
            }
            activity.startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Address address){
        // Outside choose mode, posted addresses are ignored; in choose mode, operate 3 closes the
        // screen and returns to the caller.
        if(isChoose){
            // operate 3 means an address was chosen in the list
            if(3 == address.getOperate()){
                finish();
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class's own event-bus handling is switched off and the activity registers
        // itself, guarded by isRegistered because EventBus throws on a second registration of the
        // same subscriber.
        setEnableEventBus(false);
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initsViews() {
        Intent intent =getIntent();
        if(intent !=null){
            isChoose = intent.getBooleanExtra(CHOOSE_MODE,false);
            defaultId =intent.getStringExtra(CHOOSE_DEFAULT_ID);

        }
        Fragment fragment =new AddressListFragment();
        Bundle bundle =new Bundle();
        bundle.putBoolean(CHOOSE_MODE,isChoose);
        // Only a non-empty defaultId is copied into the arguments, matching what goSelectAddress
        // puts in the intent.
        if(!TextUtils.isEmpty(defaultId)){
            bundle.putString(CHOOSE_DEFAULT_ID,defaultId);
        }
        fragment.setArguments(bundle);
        FragmentManager fragmentManager =getSupportFragmentManager();
        FragmentTransaction fragmentTrancsaction =fragmentManager.beginTransaction();
        fragmentTrancsaction.replace(R.id.fragmentLayout,fragment);
        fragmentTrancsaction.commit();
    }
}
