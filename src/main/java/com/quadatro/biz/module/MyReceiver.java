/*
 * Handles JPush broadcasts. onReceive logs every extra through printBundle and then branches on
 * the intent action. Only a custom message goes further, to showNotification, which posts a
 * notification whose tap sends a broadcast to NotifictionReceiver. That broadcast carries the
 * title and content in a Bundle under the key "bundles". Registration, received-notification,
 * opened-notification, rich-push callback and connection actions are only logged. showNotification
 * creates a high-importance channel on Android O and later, uses the compat builder below O, and
 * in both cases derives the notification id from the current time in seconds.
 */
package com.quadatro.biz.module;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.quadatro.biz.R;
import com.socks.library.KLog;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {

    /**
     * Action set on every tap intent. Because it never changes, only the request codes keep the
     * PendingIntents apart.
     */
    private final String notificationAction = "com.quadatro.biz.notifiction";
    /**
     * Channel id shared by createNotificationChannel and the O builder. Both must use the same
     * value so the notification is posted on this channel.
     */
    private String notificationChannelId = "1";
    private String channelName = "示例应用";

    /**
     * The extras are read once and each branch looks up its own keys in them. The logging call
     * dumps the whole bundle first, so it runs for every action.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("JPush", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        // The registration id is only logged; nothing here stores it.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
            KLog.d("极光推送","[MyReceiver] 接收Registration Id : " + regId);
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            String title = bundle.getString("cn.jpush.android.TITLE");
            String content = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");

            Log.d("JPush","extras : "+ extras);
            Log.d("JPush"," title : "+ title);
            Log.d("JPush","message : "+ content);
            // The shown title is the fixed string passed here, not the pushed title read above;
            // the message body becomes the content.
            showNotification(context, "示例应用版", content);
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知");
            // Bundle.getInt returns 0 when the id key is absent. The value is only logged.
            int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

            String title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
            String content = bundle.getString("cn.jpush.android.ALERT");
            String extras = bundle.getString("cn.jpush.android.EXTRA");

            Log.d("JPush"," title : "+ title);
            Log.d("JPush","message : "+ content);
            Log.d("JPush","extras : "+ extras);
            Log.d("JPush", "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户点击打开了通知");
        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
            Log.d("JPush", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
            // Defaults to false when the extra is missing, so an absent flag logs as disconnected.
            boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
            Log.w("JPush", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            // Other actions are only logged.
            Log.d("JPush", "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    /**
     * Posts one notification whose tap broadcasts the title and content to NotifictionReceiver. It
     * returns without posting if the notification service is unavailable.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void showNotification(Context context, String title, String content) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (mNotificationManager == null) {
            return;
        }
        // Channels exist only from API 26 (O). Below that, the compat builder takes the priority
        // and defaults directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel with an id that already exists keeps a single channel. The system
            // then updates only its name and description, so settings the user changed remain.
            NotificationChannel notificationChannel = new NotificationChannel(notificationChannelId,channelName, NotificationManager.IMPORTANCE_HIGH);

            notificationChannel.canBypassDnd();                          //可否绕过，请勿打扰模式
            notificationChannel.canShowBadge();                           //桌面launcher消息角标
            notificationChannel.enableLights(true);                       //是否允许呼吸灯闪烁

            notificationChannel.shouldShowLights();                       //是否会闪光
            notificationChannel.setLockscreenVisibility(-1);              //锁屏时不显示通知
            // The vibration pattern below follows Android's off/on order: wait 100 ms, vibrate 100
            // ms, then stay still for 200 ms.
            notificationChannel.enableVibration(true);                    //是否允许震动
            //设置震动频率
            notificationChannel.setVibrationPattern(new long[]{100, 100, 200});

            notificationChannel.getAudioAttributes();  //获取系统通知响铃声音

            notificationChannel.getGroup();  //获取通知渠道组

            notificationChannel.setBypassDnd(true);
            notificationChannel.setDescription("来自示例应用的通知");    //描述
            notificationChannel.setLightColor(Color.GREEN);
            notificationChannel.setShowBadge(true);    //是否显示角标

            // Registered before notify, because on O and later a notification whose channel does
            // not exist is not shown.
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder mBuilder = new Notification.Builder(context,notificationChannelId);
            // Explicit intent to NotifictionReceiver. Its "bundles" extra carries the title and
            // content, and the receiver forwards it unchanged to the activity it opens.
            Intent intentd = new Intent(context, NotifictionReceiver.class);
            intentd.setAction(notificationAction);

            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            intentd.putExtra("bundles", bundle);
            // On O and later the system uses the channel importance set above instead of this
            // priority and the defaults.
            mBuilder.setPriority(Notification.PRIORITY_HIGH);
            mBuilder.setAutoCancel(true);//点击后让通知将消失
            mBuilder.setSmallIcon(R.drawable.logo);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setTicker("您收到一条来自示例应用的消息");
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentText(content);
            mBuilder.setContentTitle(title);
            mBuilder.setChannelId(notificationChannelId);
            // The request code equals the notification id, so each posted notification keeps a
            // PendingIntent with its own title and content.
            // The id is the current time in seconds. Posts in different seconds stack, while two
            // posts in the same second share an id and the later replaces the earlier. For
            // example, 5,999 ms and 5,001 ms both give id 5.
            int notifyId = (int) (System.currentTimeMillis() / 1000);
            mBuilder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, intentd, PendingIntent.FLAG_UPDATE_CURRENT));//点击后交给NotifictionReceiver处理
            mNotificationManager.notify(notifyId, mBuilder.build());
        }  else {
            // Below O the builder takes no channel. Otherwise the steps mirror the branch above,
            // including the id in seconds and the matching request code.
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
            Intent intentd = new Intent(context, NotifictionReceiver.class);
            intentd.setAction(notificationAction);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("content", content);
            intentd.putExtra("bundles", bundle);
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
            mBuilder.setAutoCancel(true);//点击后让通知将消失
            mBuilder.setSmallIcon(R.drawable.logo);
            mBuilder.setDefaults(Notification.DEFAULT_ALL);
            mBuilder.setTicker("您收到一条来自示例应用的消息");
            mBuilder.setWhen(System.currentTimeMillis());
            mBuilder.setContentText(content);
            mBuilder.setContentTitle(title);
            int notifyId = (int) (System.currentTimeMillis() / 1000);
            mBuilder.setContentIntent(PendingIntent.getBroadcast(context, notifyId, intentd, PendingIntent.FLAG_UPDATE_CURRENT));//点击后交给NotifictionReceiver处理
            mNotificationManager.notify(notifyId, mBuilder.build());

        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a multi-line dump with one "key:..., value:..." line per extra. Each key is read
        // with the getter that fits its type: the notification id as an int, the connection flag
        // as a boolean, the JSON extra one field at a time, and everything else as a string. For
        // example, extras holding only NOTIFICATION_ID=7 give
        // "\nkey:cn.jpush.android.NOTIFICATION_ID, value:7".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing extra adds nothing to the dump, only a log line, and
                // continue moves on to the next key.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    // Each field of the extra JSON becomes its own line under the outer key. For
                    // example, {"a":1} yields "[a - 1]".
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A malformed extra loses only its own lines; the loop goes on with the
                    // remaining keys.
                    Log.e("JPush", "Get message extra JSON error!");
                }

            } else {
                // Bundle.getString returns null for a value that is not a String, so such keys
                // print as null.
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
