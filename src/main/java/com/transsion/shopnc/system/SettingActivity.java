/*
 * Runs the settings screen. `initsViews` binds the views, picks which rows to show from the region
 * flags, and shows the current language and cache size. `loadData` shows the app version and posts
 * an update check; when it succeeds, the result is stored in `updateBean` and message 0 on
 * `updateDownloadHandler` refreshes the update row. Each row click logs a `StatisticsUtil` event
 * before opening its screen. Logging out goes through an async switch-authority check and then an
 * action sheet that offers account switching or log-off, while `isRequestingForPermission` blocks
 * repeat taps during the check.
 */
package com.transsion.shopnc.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.DownLoadService;
import com.transsion.shopnc.env.LocaleUtils;
import com.transsion.shopnc.env.ShopApplicationLike;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.env.bases.GXNewBaseActivity;
import com.transsion.shopnc.env.control.IntentControl;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpCallback;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.env.update.UpdateBean;
import com.transsion.shopnc.env.widget.GXDialog;
import com.transsion.shopnc.env.widget.NewUpdateDialog;
import com.transsion.shopnc.member.CommonCallback;
import com.transsion.shopnc.member.DBRActivity;
import com.transsion.shopnc.member.SwitchLanguageActivity;
import com.transsion.shopnc.member.account.ISwitchAccountBiz;
import com.transsion.shopnc.member.account.SwitchAccountActivity;
import com.transsion.shopnc.member.account.SwitchAccountBiz;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXJsonUtils;
import com.transsion.shopnc.utils.GXSharedPrefeUtils;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.Utils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class SettingActivity extends GXNewBaseActivity {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.rl_help_center)
    View helpCenter;
    @BindView(R.id.rl_select_language)
    RelativeLayout rl_select_language;
    @BindView(R.id.tv_language)
    TextView tv_language;
    @BindView(R.id.rl_about_us)
    RelativeLayout rl_about_us;
    @BindView(R.id.rl_setting_dbr)
    View rl_setting_dbr;

    @BindView(R.id.tv_current_version)
    TextView tvVersion;
    @BindView(R.id.tv_current_updatenotice)
    TextView tvNotice;
    @BindView(R.id.iv_setting_newversion)
    ImageView ivNotice;
    @BindView(R.id.iv_setting_version)

    ImageView ivArraw;

    /**
     * Stays null until the update request succeeds, so until then `haveNewVersion` is false and
     * tapping the version row does nothing.
     */
    UpdateBean updateBean;
    public Dialog updateDialog;
    GXDialog mDialog = null;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;
    /**
     * Filled from the `languageTitles` array; `selectItem` is the index of the current language's
     * title in it, and stays 0 when no title matches.
     */
    public String[] languages;
    private int selectItem;

    /**
     * The no-argument `Handler` binds to the `Looper` of the thread that builds the activity, so a
     * message sent from the network callback is handled there and may touch views.
     */
    public Handler updateDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message paramAnonymousMessage) {
            switch (paramAnonymousMessage.what) {
                case 0:
                    Log.e("tag", "hell");
                    // The arrow is made visible first and hidden again in the else branch, so it
                    // only stays visible when a new version exists.
                    ivArraw.setVisibility(View.VISIBLE);
                    if (haveNewVersion()) {
                        ivNotice.setVisibility(View.VISIBLE);
                        tvNotice.setText(getString(R.string.update_version));
                    } else {
                        ivArraw.setVisibility(View.INVISIBLE);
                        ivNotice.setVisibility(View.GONE);
                        tvNotice.setText(getString(R.string.up_to_date));
                    }
            }
            // Messages with any other `what` value skip the row refresh and only reach the base
            // handler.
            super.handleMessage(paramAnonymousMessage);
        }
    };
    public static final String SETTING="Setting";

    @OnClick(R.id.rl_select_language)
    public void onSelectLanguage(){
        StatisticsUtil.event(SETTING,"Click","Setting_Language");
        startActivity(new Intent(this, SwitchLanguageActivity.class).putExtra("select_item",selectItem));
    }

    public void toHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        // `CLEAR_TASK` empties the task before Home starts, and `finish` also closes this screen,
        // so Back cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @OnClick(R.id.rl_about_us)
    public void aboutUs(){
        StatisticsUtil.clickEvent(SETTING,"Setting_About Us");
        IntentControl.toH5Activity(this,ApiUrl.getAboutMeHtmlUrl());
    }

    @Override
    public int getGXContentView() {
        return R.layout.ac_setting;
    }

    @Override
    public void initsViews() {
        ButterKnife.bind(this);
        // India hides the help-center row and every other region hides the DBR row.
        boolean INDIA = Config.isIndia();
        if(INDIA){
            helpCenter.setVisibility(View.GONE);
        }
        else {
            rl_setting_dbr.setVisibility(View.GONE);
        }
        languages= getResources().getStringArray(R.array.languageTitles);
        // This check sets the help-center visibility in both branches, so whatever the region
        // branch set for that row is replaced here.
        if (Config.isGhNew(this)) {
            helpCenter.setVisibility(View.VISIBLE);
        } else {
            helpCenter.setVisibility(View.GONE);
        }
        // A null locale leaves the language label and `selectItem` unchanged; if several titles
        // match, the loop keeps the last index.
        if (LocaleUtils.getCurrentLocale(this) != null) {
            Locale locale = LocaleUtils.getCurrentLocale(this);
            String currentLan = LocaleUtils.getCurrentLanguageByLocale(locale);
            tv_language.setText(currentLan);
            for (int i = 0; i < languages.length; i++) {
                if (languages[i].equals(currentLan)) {
                    selectItem = i;
                }
            }
        }
        updateCacheSize();
    }

    @Override
    public void loadData() {
        super.loadData();
        tvVersion.setText(GXDeviceUtil.getAppVersionName(mActivity));
        getUpdateInfo();
    }

    public boolean haveNewVersion() {
        // Type "1" or "2" counts as a new version; a null bean or an empty or other type counts as
        // up to date.
        return updateBean != null && !TextUtils.isEmpty(updateBean.getType()) && ("1".equals(updateBean.getType()) || "2".equals(updateBean.getType()));
    }
    @OnClick(R.id.rl_setting_dbr)
    void dbr(){
        StatisticsUtil.clickEvent(SETTING,"Setting_Mantain DBR");
        Intent intent = new Intent(this, DBRActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_help_center)
    void helpCenters() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Help Center");
        Intent intent = new Intent(this, HelpCenterActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.rl_setting_changepass)
    public void onChangePasswordClick() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Password");
        // Request code 2004 is checked again in `onActivityResult` to see whether the user must
        // log in again.
        IntentControl.toChangePassword(mActivity, 2004);
    }

    @OnClick(R.id.rl_setting_feedback)
    public void onFeedbackClick() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Feedback");
        IntentControl.toFeedback(mActivity);
    }

    @OnClick(R.id.rl_setting_version)
    public void onUpdateClick() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Update");
        if (haveNewVersion()) {
            showUpdateDialog(updateBean);
        }
    }

    @OnClick(R.id.rl_setting_cache)
    public void onClearCacheClick() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Clear Cache");
        GXDialog.Builder builder = new GXDialog.Builder(mActivity);
        // Confirming runs `clearCache` and cancels the dialog; any exception on that path is
        // printed and the dialog stays open.
        mDialog = builder.create(getResources().getString(R.string.clear_cache) + "?", getResources().getString(R.string.t_confirm),
                getResources().getString(R.string.t_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            StatisticsUtil.clickEvent(SETTING,"Setting_Clear Cache_Sure");
                            clearCache();
                            if (mDialog != null) mDialog.cancel();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        mDialog.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                StatisticsUtil.clickEvent(SETTING,"Setting_Clear Cache_Cancel");
            }
        });
        mDialog.show();
    }

    private void updateCacheSize() {
        // Shown as-is if computing the size throws, so the label never stays blank.
        String totalCacheSize = "0MB";
        try {
            totalCacheSize = FileUtil.getTotalCacheSize(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_size.setText(totalCacheSize);
    }

    private void clearCache() {
        // File deletion runs off the main thread; the toast and label refresh are posted back with
        // `runOnUiThread`, because views may only be changed on the UI thread.
        new Thread(){
            @Override
            public void run() {
                FileUtil.clearAllCache(getApplicationContext());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GXToast.showToast(mActivity, getString(R.string.cache_cleanup_succeeded));
                        updateCacheSize();
                    }
                });
            }
        }.start();
    }

    @OnClick(R.id.tvSettingLogout)
    public void onClickLogout() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Log Out");
        // Taps are ignored while a switch-authority request is in flight. `canSwitchAccount` is
        // reset here but is overwritten by the response in `getSwitchAuthority`.
        if(!isRequestingForPermission){
            if (!Config.isGhNew(this) && !Config.isIndiaNew(this)) {
                canSwitchAccount = false;
            }
            getSwitchAuthority(true);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the change-password screen returns `ISTOLOGIN` true, the data is passed on with
        // 2004 as the result code and this screen closes.
        if (requestCode == 2004 && null != data) {
            if (data.getBooleanExtra("ISTOLOGIN", false)) {
                setResult(requestCode, data);
                mActivity.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void showUpdateDialog(UpdateBean updateBean) {
        NewUpdateDialog.Builder builder = new NewUpdateDialog.Builder(mActivity);
        builder.setMessage(updateBean.getNotice());
        builder.setDownloadUrl(updateBean.getDownurl());
        // The builder gets the name without an extension, while the path lookup adds one: version
        // name "3.1" gives "egatee3.1" to the builder and looks up "egatee3.1.apk".
        String apkName = "egatee" + updateBean.getVersionname();
        builder.setVersion(updateBean.getVersionname());
        builder.setSize(updateBean.getFilesize());
        builder.setApkName(apkName);

        if (!TextUtils.isEmpty(apkName) && !apkName.endsWith(".apk")) { apkName += ".apk"; }
        String path = DownLoadService.getApkPath(apkName);
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            File apkFile = new File(path);
            Intent installIntent = DownLoadService.getInstallIntent(apkFile);
            // A file that was already downloaded is installed directly, with no dialog, only if it
            // is over 1 MB (1 × 1024 × 1024 = 1,048,576 bytes), carries this app's signature, and
            // some activity can handle the install intent.
            if (installIntent != null && apkFile.length() > 1 * 1024 * 1024 && hasOwnSignature(apkFile)
                    && Utils.isIntentAvailable(this, installIntent)) {
                startActivity(installIntent);
                return;
            }
        }

        if (updateBean != null && "2".endsWith(updateBean.getType()))
        {
            builder.setMustUpdate(false);
        } else {
            builder.setMustUpdate(false);
        }
        // The dialog is kept in the public `updateDialog` field; its dismiss and cancel listeners
        // take no action.
        this.updateDialog = builder.create();
        this.updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface paramAnonymousDialogInterface) {
            }
        });
        this.updateDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface paramAnonymousDialogInterface) {
            }
        });
        this.updateDialog.show();
    }

    /**
     * Returns false if the archive cannot be read, has no signatures, or has a different package
     * name; otherwise `Arrays.equals` compares its signatures element by element, in order, with
     * the installed app's. Any exception also yields false.
     */
    private boolean hasOwnSignature(File apkFile) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || !getPackageName().equals(archiveInfo.packageName)) {
                return false;
            }
            PackageInfo installedInfo = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installedInfo.signatures != null && Arrays.equals(installedInfo.signatures, archiveInfo.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts the installed version name and code to the update URL. A failure is ignored, so the
     * version row keeps the text from the layout.
     */
    public void getUpdateInfo() {
        HashMap<String, String> requestForm = new HashMap<>();
        requestForm.put("versionname", GXDeviceUtil.getAppVersionName(this));
        requestForm.put("versioncode", GXDeviceUtil.getAppVersionCode(this) + "");
        LogUtils.i("SettingActivity-versionname",GXDeviceUtil.getAppVersionName(this));
        LogUtils.i("SettingActivity-versioncode",GXDeviceUtil.getAppVersionCode(this)+"");
        LogUtils.i("SettingActivity-url", ApiUrl.getNewUpdateUrl());
        HttpNetwork.asyncPost(ApiUrl.getNewUpdateUrl(), requestForm, new HttpCallback() {
            @Override
            public void onFailure(int paramAnonymousInt, Exception paramAnonymousException) {
            }

            @Override
            public void onSuccess(String reponse) {
                LogUtils.i("SettingActivity-getUpdateInfo",reponse);
                // Parses the `datas` node of the response into an `UpdateBean`; a null result
                // leaves the row untouched.
                updateBean = (UpdateBean) GXJsonUtils.getBeanFromJson(reponse, UpdateBean.class, "datas");
                if (updateBean != null) {
                    // A type "1" response clears the application-wide `isNoticeUpdate` flag.
                    if ("1".equals(updateBean.getType()) && ShopApplicationLike.isNoticeUpdate) {
                        ShopApplicationLike.isNoticeUpdate = false;
                    }
                    updateDownloadHandler.sendEmptyMessage(0);
                }
            }
        });
    }

    /**
     * Searches at most 40 running services for a class name equal to `serviceName`; an empty list
     * or any exception gives false.
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        boolean isWork = false;
        try {
            ActivityManager myManager = (ActivityManager) mContext
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> myList = myManager
                    .getRunningServices(40);
            if (myList.size() <= 0) {
                return false;
            }
            for (int i = 0; i < myList.size(); i++) {
                String mName = myList.get(i).service.getClassName().toString();
                if (mName.equals(serviceName)) {
                    isWork = true;
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                return false;
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return isWork;
    }



    /**
     * Lets the anonymous callbacks and the action sheet reach this activity as their `Context`.
     */
    public Activity getActivity() {
        return this;
    }

    /**
     * Drops the runnable once the activity is finishing, so a late network reply cannot open a
     * popup on a closing screen.
     */
    private void runUiThread(Runnable r) {
        if (isFinishing()) {
            Log.d(TAG, "runUiThread  isFinishing() >> return;");
        } else
            runOnUiThread(r);
    }

    /**
     * Null until the first authority response arrives; `onClickLogout` may set it to false before
     * that.
     */
    private Boolean canSwitchAccount = null;
    private boolean isRequestingForPermission = false;
    @Override
    public void onBackPressed() {
        StatisticsUtil.clickEvent(SETTING,"Setting_Back");
        super.onBackPressed();
    }
    private ISwitchAccountBiz iSwitchAccountBiz = new SwitchAccountBiz();

    private void getSwitchAuthority(final boolean isFromLogoffClick) {
        // Only runs when `READ_PHONE_STATE` is granted; otherwise nothing happens and no popup
        // appears.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            LogUtils.i("SwitchAccountActivity-IMEI: ",GXDeviceUtil.getMid(this));
            // Set before the request starts; the success and failure callbacks clear it on the UI
            // thread.
            isRequestingForPermission = true;
            iSwitchAccountBiz.getSwitchAuthority(GXDeviceUtil.getMid(this), new CommonCallback<Boolean>() {
                @Override
                public void onSuccess(final Boolean response) {
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LogUtils.i("SwitchAccountActivity-canSwitch = : ", String.valueOf(response));
                            isRequestingForPermission = false;
                            canSwitchAccount = response;
                            // `true` shows a sheet with a switch-account option and log-off;
                            // `false` shows log-off only.
                            if (isFromLogoffClick && getActivity() != null) {
                                if (canSwitchAccount) {
                                    showSwitchSettingPopup(true);
                                } else {
                                    showSwitchSettingPopup(false);
                                }
                            }
                        }
                    });

                }

                @Override
                public void onCodeError(String error) {

                }

                @Override
                public void onFailure(Exception e) {
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            isRequestingForPermission = false;
                            // A failed check still offers log-off, just without the switch option.
                            if (isFromLogoffClick) {
                                showSwitchSettingPopup(false);
                            }

                        }
                    });

                }
            });
        }
    }
    /**
     * With the switch option, position 0 is switch account and 1 is log off; without it, position
     * 0 is log off. Position -1 is the cancel button.
     */
    private void showSwitchSettingPopup(final boolean hasSwitchBtn) {
        String[] strs;
        if(hasSwitchBtn){
            strs = new String[]{getString(R.string.switch_account),getString(R.string.setting_logoff)};
        }else{
            strs = new String[]{getString(R.string.setting_logoff)};
        }
        AlertView alertView = new AlertView(getString(R.string.bt_cancel), -1, strs, getActivity(), AlertView.Style.ActionSheet, new OnItemClickListener() {
            public void onItemClick(Object o, int position) {
                if(getActivity() != null){
                    switch (position) {
                        case 0:
                                if (hasSwitchBtn) {
                                    StatisticsUtil.event("Member","Click","Setting_Log off_Swich account");
                                    Intent intent = new Intent(getActivity(), SwitchAccountActivity.class);
                                    getActivity().startActivity(intent);
                                }else{
                                    logOff();
                                }
                            break;
                        case 1:
                            logOff();
                            break;
                        case -1:
                            StatisticsUtil.event(SETTING,"Click","Setting_Log Out_Cancel");
                            break;
                    }
                }

            }
        });
        alertView.show();

    }
    private void logOff(){
        StatisticsUtil.event(SETTING,"Click","Setting_Log Out_Log Off");
        // Removes the stored `USERKEY` and empties `HttpNetwork.key`, so later requests go without
        // the old key, then opens login and closes this screen.
        GXSharedPrefeUtils.removeSharedPreferencesString("USERKEY");
        HttpNetwork.key = "";
        IntentControl.toLoginAc(getActivity());
        getActivity().finish();
    }
}
