/*
 * Hosts the address add and edit screens in a single fragment container. initsViews logs a
 * statistics event and reads the address, addressInfo and addAddress extras from the launching
 * intent. It then builds the add or edit fragment and replaces the container's content with it.
 * With no intent or no addAddress flag, the edit variant is used, possibly with a null address.
 */
package com.transsion.shopnc.address;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;

/**添加签约修改收货地址
 */
public class AddressEditActivity extends GXNewBaseActivity {
    private Address address;
    private Address addressInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getGXContentView() {
        return R.layout.activity_fragment_container;
    }

    @Override
    public void initsViews() {
        // Logged on every call, including add mode, with the same modify label.
        StatisticsUtil.clickEvent2("Address Management", "Address Management_Modify");
        Intent intent = getIntent();
        boolean add_address = false;
        if (intent != null) {
            // 接收跳转传递的信息
            address = intent.getParcelableExtra("address");
            addressInfo = intent.getParcelableExtra("addressInfo");
            add_address = intent.getBooleanExtra("addAddress", false);

        }
        Fragment addressFragment;
        // Add mode passes addressInfo and edit mode passes address, so each extra is used only by
        // its own branch.
        if(add_address){
            addressFragment = AddressEditFragment.newAddInstance(addressInfo);
        }else {
            addressFragment = AddressEditFragment.newInstance(address);
        }

        FragmentManager fragmentManager;
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace is evaluated as an argument, so it runs before VdsAgent receives the
        // transaction; commit then applies it.
        VdsAgent.onFragmentTransactionReplace(fragmentTransaction, R.id.fragmentLayout, addressFragment,
                fragmentTransaction.replace(R.id.fragmentLayout, addressFragment));
        fragmentTransaction.commit();
    }
}
