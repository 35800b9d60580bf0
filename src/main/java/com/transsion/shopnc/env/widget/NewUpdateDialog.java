/*
 * Shows an app update prompt and starts the update when the user accepts it. Builder collects the
 * version, size, message, download URL, apk name and flags. create() inflates the layout into a
 * NewUpdateDialog and wires the update and close buttons. The update button calls downLoadApk,
 * which takes one of three paths: it opens Google Play, installs an apk already on disk, or starts
 * DownLoadService with the URL and a file name. btDownload, iv_close and dialog are set only
 * inside create(), and downLoadApk uses them for mandatory updates, so create() must run before
 * the button is pressed.
 */
package com.transsion.shopnc.env.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.Config;
import com.transsion.shopnc.env.DownLoadService;
import com.transsion.shopnc.env.PriceUtil;
import com.transsion.shopnc.env.StatisticsUtil;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.Utils;

import java.io.File;

import zuo.biao.library.util.StringUtil;

public class NewUpdateDialog extends Dialog {

    private static final String TAG = "NewUpdateDialog";

    /**
     * Serves as the statistics category and as the prefix for event names, giving for example "New
     * Version Update Dialog_Close" and "New Version Update Dialog_Update".
     */
    private static final String CATEGORY = "New Version Update Dialog";

    public NewUpdateDialog(Context context) {
        super(context);
    }

    public NewUpdateDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * The setters only store values; create() reads them once when it builds the views, so later
     * setter calls do not change a dialog already created.
     */
    public static class Builder {
        private Context context;
        private String message;
        private View contentView;
        private String version;
        private boolean isMustUpdate=false;
        /**
         * When true, create() shows the "updating" label and hides the close view, and downLoadApk
         * does not start the download service again.
         */
        private boolean isUpdating=false;
        private String downloadUrl;
        private String size;
        private Button btDownload;
        private View iv_close;
        private String apkName;
        private NewUpdateDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setSize(String size) {
            this.size = size;
            return this;
        }

        /**
         * Set the Dialog message from String
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Set the Dialog message from resource
         */
        public Builder setMessage(int message) {
            // The resource must hold plain text, because the CharSequence from getText is cast to
            // String.
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setUpdateState(boolean b) {
            this.isUpdating = b;
            return this;
        }

        public Builder setDownloadUrl(String url) {
            this.downloadUrl=url;
            return this;
        }

        /**
         * Unlike the other setters this returns nothing, so it cannot sit in the middle of a call
         * chain.
         */
        public void setApkName(String apkName) {
            this.apkName = apkName;
        }

        public Builder setMustUpdate(boolean mustUpdate) {
            isMustUpdate = mustUpdate;
            return this;
        }

        /**
         * Every call builds a new dialog and replaces the stored dialog, btDownload and iv_close
         * that downLoadApk works on.
         */
        public NewUpdateDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            dialog = new NewUpdateDialog(context, R.style.Dialog);
            dialog.getWindow().setGravity(Gravity.CENTER_VERTICAL);
            View layout = inflater.inflate(R.layout.dialog_newupdate, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ((TextView) layout.findViewById(R.id.message))
                    .setMovementMethod(ScrollingMovementMethod.getInstance());
            // The message text is set only when it is non-null, so otherwise the layout's own text
            // stays.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
            }
            // The version gets a "V " prefix, so "2.3" is shown as "V 2.3"; an empty or null
            // version leaves the layout text in place.
            if(!StringUtil.isEmpty(version)){
                ((TextView) layout.findViewById(R.id.tvVersion)).setText("V "+version);
            }
            if(!StringUtil.isEmpty(size)){
                ((TextView) layout.findViewById(R.id.tvSize)).setText(size);
            }
            iv_close = layout
                    .findViewById(R.id.iv_close);
            btDownload = ((Button) layout
                    .findViewById(R.id.bt_newupdate));
            // India-new builds take precedence over isUpdating: the button reads "open Google
            // Play" and the close view keeps the visibility the layout gives it.
            if(Config.isIndiaNew(context)){
                btDownload.setText(PriceUtil.
                        getStringByid(R.string.open_googleplay_update));
            }else if(isUpdating){
                btDownload.setText(PriceUtil
                        .getStringByid(R.string.updating));
                iv_close.setVisibility(View.GONE);
            }else{
                btDownload.setText(PriceUtil
                        .getStringByid(R.string.update));
                iv_close.setVisibility(View.VISIBLE);
            }
            btDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Passing 1 marks a click from this dialog, which lets downLoadApk dismiss it
                    // after a non-mandatory update starts.
                    downLoadApk(1);
                }
            });
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    StatisticsUtil.clickEvent(CATEGORY,CATEGORY+
                            "_Close");
                    if(dialog!=null){
                        dialog.cancel();
                    }
                }
            });
            TextView tv_mustupdate = (TextView) layout
                    .findViewById(R.id.tv_mustupdate_newupdate);
            // The mandatory notice shows only for forced updates and is hidden otherwise.
            if(isMustUpdate){
                tv_mustupdate.setVisibility(View.VISIBLE);
            }else{
                tv_mustupdate.setVisibility(View.GONE);
            }
            dialog.setContentView(layout);
            // Touches outside the dialog do not close it, but the Dialog is still cancelable by
            // the back key.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Shows a toast when Google Play is unavailable; any exception from moveToGooglePlay is
         * printed and turned into a failure toast.
         */
        public void toGooglePlayUpdate() {
            if (!GoogleUtil.isGooglePlayAvailable(context)) {
                GXToast.showToast(context,PriceUtil.
                        getStringByid(R.string.googleplay_not_available));
            }else {
                try {
                    GoogleUtil.moveToGooglePlay(context);
                } catch (Exception e) {
                    e.printStackTrace();
                    GXToast.showToast(context,PriceUtil.
                            getStringByid(R.string.open_googleplay_fail));
                }
            }
        }

        /**
         * Each call logs the update click first. The routing then goes in order: store builds go
         * to Google Play, an empty downloadUrl does nothing more, an existing apk is installed,
         * and otherwise the download service starts.
         */
        public void downLoadApk(int from) {
            StatisticsUtil.clickEvent(CATEGORY,CATEGORY + "_Update");
            // Google Play and India-new builds always go to the store, whatever downloadUrl holds.
            if(Config.isGooglePlay(context)||Config.isIndiaNew(context)){
                toGooglePlayUpdate();
                return;
            }
            if(!TextUtils.isEmpty(downloadUrl)){
                String downloadName=null;
                // The name gets ".apk" when it lacks it, so "shop" becomes "shop.apk".
                // downloadName stays null when apkName is empty.
                if(!TextUtils.isEmpty(apkName)){
                    downloadName=apkName;
                    if(!downloadName.endsWith(".apk")){
                        downloadName=downloadName+".apk";
                    }
                }
                //判断安装包是否存在，如果存在直接走安装逻辑
                String path=DownLoadService.getApkPath(downloadName);
                if(!TextUtils.isEmpty(path)){
                    if(new File(path).exists()){
                        File apkF=new File(path);
                        Intent it=DownLoadService.getInstallIntent(apkF);
                        // The existing file is installed only if it is larger than 1048576 bytes
                        // (1 MiB) and some activity can handle the install intent. A smaller file,
                        // or a file with no handler, falls through to a new download.
                        if(it!=null
                                &&context!=null
                                &&apkF.length()> 1048576L
                                &&Utils.isIntentAvailable(context,it)){
                            context.startActivity(it);
                            return;
                        }
                    };
                };


                // When a download is already running no second service is started, but the button
                // and dismiss handling below still runs.
                if (!isUpdating) {
                    Intent it=new Intent(context,DownLoadService.class);
                    it.putExtra("Url", downloadUrl);
                    if(!TextUtils.isEmpty(downloadName)){
                        // The region prefix is added only here, so for Uganda "shop.apk" is
                        // downloaded as "ug_shop.apk". The existing-file lookup above used the
                        // name without the prefix.
                        String pckHead="";
                        if(Config.isIndiaNew(context)){
                            pckHead="in_";
                        }else if(Config.isUgNew(context)){
                            pckHead="ug_";
                        }else if(Config.isGhNew(context)){
                            pckHead="gh_";
                        }
                        downloadName=pckHead+downloadName;
                        it.putExtra("download_name",downloadName);
                    }
                    context.startService(it);
                }
                // A forced update keeps the dialog open with the button reading "updating" and no
                // close view. An optional update dismisses the dialog only when the click came
                // from it (from == 1).
                if(isMustUpdate){
                    btDownload.setText(PriceUtil
                            .getStringByid(R.string.updating));
                    iv_close.setVisibility(View.GONE);
                }else if(from==1&&dialog!=null){
                    dialog.dismiss();
                }
            }
        }

    }
}
