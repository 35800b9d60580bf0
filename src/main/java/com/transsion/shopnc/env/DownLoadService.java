/*
 * Downloads an APK from the URL in the start intent and shows its progress in a notification. When
 * the download finishes, it records the file's path, opens the package installer, posts a
 * "Download completed" notification and stops itself. onCreate builds three broadcast
 * PendingIntents and registers a receiver for them, so a tap on the notification pauses, resumes
 * or retries the download. onStartCommand picks the file name, calls initNotification and starts
 * the task through the static download helper. The listener callbacks then drive the notification
 * methods, which share the builders, notificationManager and NOTIFY_ID, so initNotification has to
 * run before any callback arrives.
 */
package com.transsion.shopnc.env;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;

import cn.dreamtobe.filedownloader.OkHttp3Connection;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams;
import com.transsion.shopnc.R;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.env.network.HttpNetwork;
import com.transsion.shopnc.utils.GXDeviceUtil;
import com.transsion.shopnc.utils.GXToast;
import com.transsion.shopnc.utils.SupportVersion;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;

public class DownLoadService extends Service {
    private static final String TAG = "DownLoadService";
    public static final String NAME_DOWNLOAD_NAME = "download_name";
    public static final String NAME_DOWNLOAD_URL = "Url";
    /**
     * Maps a download file name (destFileName) to the absolute path of a finished download. It is
     * filled only in completed() and is static and concurrent so that getApkPath can read it from
     * elsewhere in the process.
     */
    private static final Map<String, String> versionPathMap = new ConcurrentHashMap<>();

    /**
     * Returns null for a null or empty name, and also when no download under that name has
     * completed in this process.
     */
    public static String getApkPath(String apkName) {
        if (TextUtils.isEmpty(apkName)) {
            return null;
        }
        return versionPathMap.get(apkName);
    }

    public DownLoadService() {
    }

    public static final String ACTION_PAUSE = "com.egatee.shopnc.pause";
    public static final String ACTION_PLAY = "com.egatee.shopnc.play";
    public static final String ACTION_PLAY_PAUSE = "com.egatee.shopnc.play_pause";
    /**
     * All three broadcasts share this request code; their different actions keep them distinct
     * PendingIntents. FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same action
     * each time onCreate runs.
     */
    private static final int REQUEST_CODE = 100;
    private PendingIntent mPauseIntent;
    private PendingIntent mPlayIntent;
    private PendingIntent mPlayPauseIntent;

    @Override
    public void onCreate() {
        super.onCreate();

        String packageName = getPackageName();
        // setPackage limits delivery of these broadcasts to receivers inside this app.
        Intent intent = new Intent(ACTION_PAUSE).setPackage(packageName);
        mPauseIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        intent = new Intent(ACTION_PLAY).setPackage(packageName);
        mPlayIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        intent = new Intent(ACTION_PLAY_PAUSE).setPackage(packageName);
        mPlayPauseIntent = PendingIntent.getBroadcast(this, REQUEST_CODE, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PAUSE);
        intentFilter.addAction(ACTION_PLAY);
        intentFilter.addAction(ACTION_PLAY_PAUSE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Pause: uses the live task if there is one, otherwise pauses by the stored
                // downloadId, which stays 0 if no download has started.
                if (ACTION_PAUSE.equals(action)) {
//                当前处于下载状态，点击后应执行暂停操作
                    if (null!=task){
                        task.pause();
                    }else {
                        FileDownloader.getImpl().pause(downloadId);
                    }
                } else if (ACTION_PLAY.equals(action)) {
                    if (SupportVersion.O()) {
                        mBuilder.setContentIntent(clickToPause ? mPlayPauseIntent : PendingIntent.getActivity(DownLoadService.this, 0, new Intent(), 0));
                    } else {
                        builder.setContentIntent(clickToPause ? mPlayPauseIntent : PendingIntent.getActivity(DownLoadService.this, 0, new Intent(), 0));
                    }
                    File downloadFile = new File(destFileDir, destFileName);
                    task = DownLoadService.download(DownLoadService.this, targetNetUrl, downloadFile.getAbsolutePath(), false,
                            downloadListener);
                    downloadId = task.getId();
                } else if (ACTION_PLAY_PAUSE.equals(action)) {
                    if (null != task) {
                        // 根据当前状态切换暂停/继续下载
                        byte status = task.getStatus();
                        paused = FileDownloadStatus.paused == status;
                        boolean downloading = FileDownloadStatus.progress == status;

                        Log.e(TAG, "onReceive: " + status);
                        if (downloading) {
                            task.pause();
                            GXToast.showToast(context, getString(R.string.download_paused));
                        } else {
                            File downloadFile = new File(destFileDir, destFileName);
                            task = DownLoadService.download(DownLoadService.this, targetNetUrl, downloadFile.getAbsolutePath(), false,
                                    downloadListener);
                            downloadId = task.getId();
                            GXToast.showToast(context, getString(R.string.continue_to_download));
                        }
                    }

                }
            }
        };
        // The receiver was just created and has never been registered, so Android throws
        // IllegalArgumentException here; the catch logs it and registration goes ahead.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Only the receiver is removed here; the running task and the notifications are left
            // as they are.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver = null;


    /**
     * Static, so the URL from the latest start intent is kept for retry and resume broadcasts from
     * the receiver.
     */
    private static String targetNetUrl;
    /**
     * Default location is the "egatee" folder at the external storage root; onStartCommand may
     * replace destFileName.
     */
    private String destFileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "egatee";
    private String destFileName = "egatee.apk";
    /**
     * Last percent written to the notification; updateNotification uses it to skip redraws that do
     * not increase the percent.
     */
    private int preProgress = 0;
    private Notification.Builder mBuilder;
    private NotificationCompat.Builder builder;
    private NotificationManager notificationManager;
    /**
     * Used both as the notification channel id and by both builders on Android O and above.
     */
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";
    /**
     * Progress notification id. The completed notification uses NOTIFY_ID + 1 (1001), so
     * cancelNotification, which clears 1000, leaves it in place.
     */
    private int NOTIFY_ID = 1000;
    /**
     * Final and true, so every branch that would set an empty activity PendingIntent instead of
     * the play/pause broadcast is never taken.
     */
    private final boolean clickToPause = true;
    boolean paused = false;


    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // A started service only; binding gives no interface.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // With a null intent or an empty URL, nothing is started and only the default handling
        // runs.
        if (intent != null) {
            targetNetUrl = intent.getStringExtra(NAME_DOWNLOAD_URL);
            String downloadName = intent.getStringExtra(NAME_DOWNLOAD_NAME);
            if (!TextUtils.isEmpty(targetNetUrl)) {
                // Example: India config and version name "2.3.1" give "in_egatee2.3.1.apk", and no
                // matching config gives "egatee2.3.1.apk". If the version name is empty, the
                // previous destFileName (initially "egatee.apk") is kept.
                if (TextUtils.isEmpty(downloadName)) {
                    String prefix = "";
                    if (Config.isIndiaNew(this)) {
                        prefix = "in_";
                    } else if (Config.isUgNew(this)) {
                        prefix = "ug_";
                    } else if (Config.isGhNew(this)) {
                        prefix = "gh_";
                    }
                    if (!TextUtils.isEmpty(GXDeviceUtil.getAppVersionName(this))) {
                        destFileName = prefix + "egatee" + GXDeviceUtil.getAppVersionName(this) + ".apk";
                    }
                } else {
                    destFileName = downloadName;
                }

                File downloadFile = new File(destFileDir, destFileName);
                // Creates the builders and the 0% notification before the download starts, because
                // every callback below dereferences them.
                initNotification();
                downloadListener = new FileDownloadListener() {
                    @Override
                    protected void pending(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        Log.e(TAG, "pending" + soFarBytes + "/" + totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "connected" + soFarBytes + "/" + totalBytes);
                    }

                    // The percent is computed in float and truncated: 512000 of 2048000 bytes
                    // gives 25, and 99.9 gives 99. An unknown length (totalBytes of 0 or less)
                    // skips the update.
                    @Override
                    protected void progress(final BaseDownloadTask task, final int soFarBytes, final int totalBytes) {
                        paused = FileDownloadStatus.paused == task.getStatus();
                        if (totalBytes > 0) {
                            updateNotification((long) ((float) soFarBytes / totalBytes * 100), paused);
                        }
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        Log.e(TAG, "blockComplete");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        Log.e(TAG, "retry" + soFarBytes + "," + retryingTimes);
                    }

                    // Clears the progress notification and records the path under destFileName. It
                    // then starts the installer, posts the tappable completed notification and
                    // stops the service.
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        cancelNotification();
                        File apk = new File(task.getTargetFilePath());
                        if (apk != null && apk.exists()) {
                            versionPathMap.put(destFileName, apk.getAbsolutePath());
                        }
                        installApk(apk);
                        completedNotification(apk);
                        stopSelf();
                    }

                    // Reposts the current builder, then redraws with the paused title. Because p
                    // is true, updateNotification skips its increasing-percent check.
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        paused = true;
                        if (SupportVersion.O()) {
                            notificationManager.notify(NOTIFY_ID, mBuilder.build());
                        } else {
                            notificationManager.notify(NOTIFY_ID, builder.build());
                        }
                        if (totalBytes > 0) {
                            updateNotification((long) ((float) soFarBytes / totalBytes * 100), paused);
                        }
                    }

                    // Changes the notification's tap action to ACTION_PLAY so that a tap restarts
                    // the download.
                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e(TAG, "error");
                        errorRetryNotification();
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e(TAG, "warn");
                    }
                };
                // The task and its id are stored so the receiver can pause or restart this
                // download.
                task = download(this, targetNetUrl, downloadFile.getAbsolutePath(), false,
                        downloadListener);
                downloadId = task.getId();
            }
        }
        // The default Service implementation returns START_STICKY, so the system may restart the
        // service with a null intent, which the check above ignores.
        return super.onStartCommand(intent, flags, startId);
    }

    private FileDownloadListener downloadListener;
    private int downloadId;
    private BaseDownloadTask task = null;

    private void installApk(File downFile) {
        startActivity(getInstallIntent(downFile));
    }

    public static Intent getInstallIntent(File downFile) {
        Intent installIntent;
        if (SupportVersion.N()) {
            installIntent = new Intent();
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setAction(Intent.ACTION_VIEW);
            Uri contentUri = FileProvider.getUriForFile(ShopApplicationLike.getInstance().getApplication().getApplicationContext(), ApiUrl.fileProvider, downFile);
            installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            installIntent.setDataAndType(contentUri, ShopApplicationLike.getInstance().getApplication().getApplicationContext().getContentResolver().getType(contentUri));
        } else {
            Uri uri = Uri.fromFile(downFile);
            installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return installIntent;
    }


    /**
     * On O and above, creates the high-importance channel and uses the platform builder with
     * setOnlyAlertOnce, so progress reposts do not alert again. Below O, it uses the compat
     * builder. Either way, it posts a 0% notification whose tap sends ACTION_PLAY_PAUSE.
     */
    public void initNotification() {

        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        if (SupportVersion.O()) {
            NotificationChannel mChannel = new NotificationChannel(id, name,
                    NotificationManager.IMPORTANCE_HIGH);
            notificationManager.createNotificationChannel(mChannel);
            mBuilder = new Notification.Builder(this, id);
            mBuilder.setSmallIcon(R.mipmap.ic_noti_download)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_all))
                    .setColor(getResources().getColor(R.color.category_light))
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setUsesChronometer(true)
                    .setOnlyAlertOnce(true)
                    .setContentText("0%")
                    .setContentTitle("update")
                    .setProgress(100, 0, false);
            if (clickToPause) {
                mBuilder.setContentIntent(mPlayPauseIntent);
            } else {
                mBuilder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
            }
            notificationManager.notify(NOTIFY_ID, mBuilder.build());
        } else {
            builder = new NotificationCompat.Builder(this);
            builder.setSmallIcon(R.mipmap.ic_noti_download)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_all))
                    .setColor(getResources().getColor(R.color.category_light))
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setUsesChronometer(true)
                    .setContentText("0%")
                    .setContentTitle("update")
                    .setProgress(100, 0, false);
            if (clickToPause) {
                builder.setContentIntent(mPlayPauseIntent);
            } else {
                builder.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(), 0));
            }
            notificationManager.notify(NOTIFY_ID, builder.build());
        }

    }


    /**
     * Keeps the current progress and title, and changes the text and the tap action to the retry
     * broadcast.
     */
    public void errorRetryNotification() {
        PendingIntent intent = mPlayIntent;
        if (SupportVersion.O()) {
            mBuilder.setContentIntent(intent);
            mBuilder.setContentText("Download error, click to retry");
            notificationManager.notify(NOTIFY_ID, mBuilder.build());
        } else {
            builder.setContentIntent(intent);
            builder.setContentText("Download error, click to retry");
            notificationManager.notify(NOTIFY_ID, builder.build());
        }
    }

    /**
     * Replaces the builder field with a fresh builder that has no progress bar or chronometer.
     * Tapping opens the installer through an activity PendingIntent, and FLAG_UPDATE_CURRENT
     * refreshes the extras of an existing one with the same request code.
     */
    public void completedNotification(File apk) {
        if (SupportVersion.O()) {
            mBuilder = new Notification.Builder(this, id);
            PendingIntent downIntent = PendingIntent.getActivity(this, REQUEST_CODE, getInstallIntent(apk), PendingIntent.FLAG_UPDATE_CURRENT);
            mBuilder.setSmallIcon(R.mipmap.ic_noti_download)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_all))
                    .setColor(getResources().getColor(R.color.category_light))
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            mBuilder.setContentIntent(downIntent);
            mBuilder.setOngoing(false);
            mBuilder.setContentText("Download completed");
            notificationManager.notify(NOTIFY_ID + 1, mBuilder.build());
        } else {
            builder = new NotificationCompat.Builder(this);
            PendingIntent downIntent = PendingIntent.getActivity(this, REQUEST_CODE, getInstallIntent(apk), PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setSmallIcon(R.mipmap.ic_noti_download)
                    .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_all))
                    .setColor(getResources().getColor(R.color.category_light))
                    .setVisibility(Notification.VISIBILITY_PUBLIC);
            builder.setContentIntent(downIntent);
            builder.setOngoing(false);
            builder.setContentText("Download completed");
            notificationManager.notify(NOTIFY_ID + 1, builder.build());
        }
    }


    /**
     * Redraws only when the percent rises above preProgress or when p is true. For example, with
     * preProgress 25, a value of 25 is skipped and 26 is shown. preProgress is overwritten even
     * when the redraw is skipped, and the title tells the user what a tap will do.
     */
    public void updateNotification(long precent, boolean p) {
        if (preProgress < (int) precent || p) {
            if (SupportVersion.O()) {
                mBuilder.setContentText(precent + "%");
                mBuilder.setProgress(100, (int) precent, false);
            } else {
                builder.setContentText(precent + "%");
                builder.setProgress(100, (int) precent, false);
            }
            if (clickToPause) {
                String title = !p ? "update, click to pause" : "paused, click to continue download";
                if (SupportVersion.O()) {
                    mBuilder.setContentTitle(title);
                    notificationManager.notify(NOTIFY_ID, mBuilder.build());
                } else {
                    builder.setContentTitle(title);
                    notificationManager.notify(NOTIFY_ID, builder.build());
                }

            }
        }
        preProgress = (int) precent;

    }

    /**
     * Removes only the progress notification; the completed one uses a different id.
     */
    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);

    }


    /**
     * Each call runs FileDownloader.init again with a connection creator built from a builder copy
     * of the shared OkHttp client, and sets the UI callback interval to 300 ms. It then creates
     * the task with the listener and starts it. With pathAsDirectory false, the path names the
     * target file itself.
     */
    private static BaseDownloadTask download(Context context, String url, String path, boolean pathAsDirectory, FileDownloadListener listener) {
        OkHttpClient.Builder builder = HttpNetwork.getClient().newBuilder();
        FileDownloader.init(context, new DownloadMgrInitialParams.InitCustomMaker()
                .connectionCreator(new OkHttp3Connection.Creator(builder)));
        FileDownloader.setGlobalPost2UIInterval(300);
        final BaseDownloadTask baseDownloadTask = FileDownloader.getImpl().create(url).setPath(path, pathAsDirectory).setListener(listener);
        baseDownloadTask.start();
        return baseDownloadTask;
    }

}
