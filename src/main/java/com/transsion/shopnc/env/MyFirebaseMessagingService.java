/*
 * Handles incoming FCM data messages. Each non-empty payload is counted as a Piwik event and makes
 * two EventBus posts that refresh the message badge and list. Unless msg_type is "4", its fields
 * are read through getMapValue and passed to sendNotification. sendNotification builds a
 * notification whose tap opens HomeActivity with the payload as extras. msg_id serves as both the
 * PendingIntent request code and the notification id.
 */
package com.transsion.shopnc.env;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.transsion.shopnc.R;
import com.transsion.shopnc.app.HomeActivity;
import com.transsion.shopnc.env.events.MemberRedCircleEvent;
import com.transsion.shopnc.env.events.RefreshNoticeEvent;
import com.transsion.shopnc.env.network.ApiUrl;
import com.transsion.shopnc.utils.LogUtils;
import com.transsion.shopnc.utils.SupportVersion;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.piwik.sdk.Piwik;
import org.piwik.sdk.Tracker;
import org.piwik.sdk.TrackerConfig;
import org.piwik.sdk.dispatcher.DispatchMode;
import org.piwik.sdk.extra.TrackHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMsgService";
    public static  Intent jumpIntentCache;
    public static final String MSG_ID = "messageId";
    public static final String id = "channel_1";
    public static final String name = "channel_name_1";

    private Tracker tracker;

    /**
     * The tracker is created lazily, once per service instance. The method is synchronized so that
     * concurrent first calls cannot build two trackers.
     */
    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = Piwik.getInstance(getApplicationContext()).newTracker(TrackerConfig.createDefault(ApiUrl.PIWIK_URL, ApiUrl.PIWIK_SITE_ID));
        }
        // This runs on every call, so the dispatch mode is reapplied even to an existing tracker.
        tracker.setDispatchMode(DispatchMode.ALWAYS);
        return tracker;
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage != null ) {
            Map<String,String> data = remoteMessage.getData();
            if(data != null && data.size() > 0) {
                // The event value is the number of payload keys, so a payload with three keys
                // records 3.0.
                TrackHelper.track().event("Push", "MessageReceived").name("count")
                        .value((data.size() + 0.0f) * 1).with(getTracker());
                LogUtils.e(TAG, "Message data payload: " + data);
                //刷新消息列表
                EventBus.getDefault().post( new MemberRedCircleEvent(true));
                EventBus.getDefault().post( new RefreshNoticeEvent());
                try{
                    // A missing msg_type yields "", which passes the check. parseInt("") then
                    // throws, and the outer catch drops the notification.
                    String msgType = getMapValue(data,"msg_type");
                    if(!"4".equals(msgType)) {// msg_type 为 4 时不显示通知
                        String resultTitle = getMapValue(data,"title");
                        String resultText = getMapValue(data,"text");
                        String resultUrl =  getMapValue(data,"url");
                        String resultMsgId = getMapValue(data,"msg_id");
                        String resultParam =  getMapValue(data,"param");
                        String resultMsgParentId = getMapValue(data,"message_parent_id");
                        int resultMsgType = Integer.parseInt(getMapValue(data,"msg_type"));
                        // 100 is kept when "type" is missing or not numeric, because parseInt("")
                        // or bad text throws into the inner catch.
                        int resultType = 100;
                        try {
                            resultType = Integer.parseInt(getMapValue(data,"type"));
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        sendNotification(resultTitle , resultText , resultUrl , resultMsgId , resultParam , resultType , resultMsgParentId , resultMsgType);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns "" for a null map or an absent key and never returns null, so callers can compare or
     * parse without null checks.
     */
    public String  getMapValue(Map<String, String> data,String key){
        String  value ="";
        if (data != null) {

            if (data.get(key) != null) {
                value = data.get(key).toString();
            }
        }
        return value;
    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     */
    private void sendNotification(String messageTitle, String messageBody, String messageUrl, String messageId, String strParam, int mType, String msgParentId, final int resultMsgType) {
        // Message types 1, 5 and 6 are flagged as auto and passed on as the "strIsAuto" extra.
        final boolean isAuto = resultMsgType ==1||resultMsgType==5 ||resultMsgType==6?true:false;
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("message_parent_id", msgParentId);
        intent.putExtra("msg_id", messageId);
        intent.putExtra("param", strParam);
        intent.putExtra("url", messageUrl);
        intent.putExtra("type", mType);
        intent.putExtra("title", messageTitle);
        intent.putExtra("isfromnotify", true);
        intent.putExtra("strIsAuto", isAuto);
        // CLEAR_TOP removes activities above an existing HomeActivity, so the tap returns to it
        // with these extras.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // msg_id must be a decimal integer. Otherwise NumberFormatException ends sendNotification
        // and is caught in onMessageReceived. With FLAG_ONE_SHOT the intent can fire only once.
        int requestCode = Integer.valueOf(messageId);
        // The VdsAgent calls bracket PendingIntent creation with the same arguments, before and
        // after the call.
        VdsAgent.onPendingIntentGetActivityShortBefore(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT);
        VdsAgent.onPendingIntentGetActivityShortAfter(this, requestCode, intent, PendingIntent.FLAG_ONE_SHOT, pendingIntent);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if(SupportVersion.O())
        {
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            // The channel is created on every message. Once a channel with this id exists, Android
            // keeps its original importance and sound.
            NotificationChannel importanceChannel = new NotificationChannel(id, name, NotificationManager.IMPORTANCE_HIGH);
            importanceChannel.setSound(defaultSoundUri, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            notificationManager.createNotificationChannel(importanceChannel);

            Notification.Builder mBuilder =
                    new Notification.Builder(this,id)
                            .setSmallIcon(R.mipmap.icon_ug)
                            .setContentTitle(messageTitle)
                            .setContentText(messageBody)
                            .setAutoCancel(true)
                            .setContentIntent(pendingIntent);
            // The id matches the request code, so a later message with the same msg_id replaces
            // the earlier notification.
            int notifyId = Integer.valueOf(messageId);
            Notification notification = mBuilder.build();
            notificationManager.notify(notifyId, notification);
            VdsAgent.onNotify(notificationManager, notifyId, notification);
        }else {
            // This builder takes no channel, and the sound is set on the notification itself
            // rather than on a channel.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.icon_ug)
                    .setContentTitle(messageTitle)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);

            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

            int notifyId = Integer.valueOf(messageId);
            Notification notification = notificationBuilder.build();
            notificationManager.notify(notifyId, notification);
            VdsAgent.onNotify(notificationManager, notifyId, notification);
        }
    }





}
