/*
 * Hosts one of two DBR screens in a single container: the select fragment when launched from
 * registration, otherwise the maintain fragment. The launching intent's mode, area id and
 * distributor list are passed unchanged to the chosen fragment's newInstance factory. The mode is
 * kept in a field because the back-press handler reads it again to log a statistics event for the
 * screen being shown.
 */
package com.transsion.shopnc.member;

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

import java.util.ArrayList;

public class DBRActivity extends GXNewBaseActivity {

    private static final String TAG = "DBRActivity";
    public static final String FROM_REGISTER = "from_register";

    public static final String RESULT_DBR = "result_dbr_id";
    public static final String RESULT_DBR_NANE = "result_dbr_name";

    /**
     * Intent extra keys read in initsViews; KEY_DBR_ID holds a string ArrayList rather than a
     * single id.
     */
    public static final String KEY_AREA_ID = "areaId";
    public static final String KEY_DBR_ID = "dbr";
    public static final String KEY_FROM = "key_from";

    private String from;
    private String areaId;
    private ArrayList<String> distributor;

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
        Intent intent = getIntent();
        if (intent != null) {
            from = intent.getStringExtra(KEY_FROM);
            areaId = intent.getStringExtra(KEY_AREA_ID);
            distributor = intent.getStringArrayListExtra(KEY_DBR_ID);
        }
        // Only an exact from_register value selects the picker; a null intent or a missing extra
        // leaves from null and falls through to the maintain screen.
        if (FROM_REGISTER.equals(from)) {
            showSelectFragment();
        } else {
            showMaintainFragment();
        }
    }

    private void showSelectFragment() {
        Fragment fragment = DBRSelectFragment.newInstance(from,areaId,distributor);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        // ft.replace runs as an argument here, so the swap is queued and VdsAgent gets its result
        // in the same call; commit still has to follow.
        VdsAgent.onFragmentTransactionReplace(ft, R.id.fragmentLayout, fragment,
                ft.replace(R.id.fragmentLayout, fragment));
        ft.commit();
    }

    private void showMaintainFragment() {
        Fragment fragment = DBRMaintainFragment.newInstance(from,areaId,distributor);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        VdsAgent.onFragmentTransactionReplace(ft, R.id.fragmentLayout, fragment,
                ft.replace(R.id.fragmentLayout, fragment));
        ft.commit();
    }

    @Override
    public void onBackPressed() {

        // Uses the same from test as initsViews, so the logged event matches whichever fragment
        // was shown.
        if (!FROM_REGISTER.equals(from)) {
            StatisticsUtil.event("DBR Maintain", "Click", "Maintain DBR_Back");
        } else {
            StatisticsUtil.event("DBR Select", "Click", "DBR Select_Back");
        }
        // The event is logged before the default back handling runs.
        super.onBackPressed();
    }
}
