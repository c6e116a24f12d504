/*
 * Simulates JPush broadcasts and notification taps to check how a custom message becomes a local
 * notification and where a tap leads. The first test sends four broadcast kinds and expects
 * MyReceiver to log each one. It expects only the custom message to be posted, as a notification
 * whose tap is a broadcast to NotifictionReceiver. The second test replays that broadcast through
 * notificationTap in three app states: no activity stack, MainActivity running, and
 * MessageActivity open. The test sets the AppManager stack and the running-task list before each
 * tap, so their order matters.
 */
package com.quadatro.biz.pay;

import static android.os.Looper.getMainLooper;
import static com.quadatro.biz.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quadatro.biz.R;
import com.quadatro.biz.TestBackend;
import com.quadatro.biz.module.NotifictionReceiver;
import com.quadatro.biz.module.main.MainActivity;
import com.quadatro.biz.module.main.SplashActivity;
import com.quadatro.biz.module.user.MessageActivity;
import com.quadatro.biz.util.AppManager;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A broadcast as the JPush client sends it to the app. */
    private Intent jpush(String action) {
        return new Intent("cn.jpush.android.intent." + action).addCategory(app.getPackageName());
    }

    @Test
    public void aCustomMessageBecomesALocalNotification() {
        TestBackend.start();
        app.sendBroadcast(jpush("REGISTRATION").putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8c4f4e2f1"));
        app.sendBroadcast(jpush("CONNECTION").putExtra("cn.jpush.android.CONNECTION_CHANGE", true));
        app.sendBroadcast(jpush("NOTIFICATION_RECEIVED").putExtra("cn.jpush.android.NOTIFICATION_ID", 185)
                .putExtra("cn.jpush.android.ALERT", "您的账单已生成"));
        app.sendBroadcast(jpush("MESSAGE_RECEIVED").putExtra("cn.jpush.android.TITLE", "新订单")
                .putExtra("cn.jpush.android.MESSAGE", "您有一笔租赁订单待发货").putExtra("cn.jpush.android.EXTRA", "{\"order_id\":\"5012\"}"));
        // Idling runs the queued broadcasts, so the receiver has handled all four before the
        // checks.
        TestBackend.idle();

        // MyReceiver logs each of the four broadcasts, but a notification is posted for only one
        // of them, the MESSAGE_RECEIVED message.
        assertEquals(4, ShadowLog.getLogsForTag("JPush").stream().filter(l -> l.msg.startsWith("[MyReceiver] onReceive")).count());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("1", notification.getChannelId());
        assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
        assertEquals("您有一笔租赁订单待发货", notification.extras.getString(Notification.EXTRA_TEXT));
        // The content intent is a broadcast, not an activity start, so the receiver decides the
        // screen at tap time, as the second test shows.
        assertTrue(shadowOf(notification.contentIntent).isBroadcast());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotifictionReceiver.class.getName(), tap.getComponent().getClassName());
        assertEquals("com.quadatro.biz.notifiction", tap.getAction());
        assertEquals("您有一笔租赁订单待发货", tap.getBundleExtra("bundles").getString("content"));
    }

    /** The tap on a notification MyReceiver posted: its broadcast, and the screen it starts. */
    private Intent notificationTap() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "示例应用版");
        bundle.putString("content", "您有一笔租赁订单待发货");
        // Sends the same broadcast the notification's content intent would fire, with the message
        // text in the bundles extra.
        app.sendBroadcast(new Intent(app, NotifictionReceiver.class).setAction("com.quadatro.biz.notifiction").putExtra("bundles", bundle));
        TestBackend.idle();
        // The receiver starts a screen and forwards the bundle with it, so the screen that finally
        // opens still has the message.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("您有一笔租赁订单待发货", started.getBundleExtra("bundles").getString("content"));
        return started;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void tappingAPushOpensTheMessages() {
        TestBackend.start();
        TestBackend.loggedIn();
        // With an empty activity stack, the receiver routes the tap through SplashActivity.
        ReflectionHelpers.setStaticField(AppManager.class, "activityStack", new Stack<>()); // a fresh process

        Intent toSplash = notificationTap(); // the app is not running
        assertEquals(SplashActivity.class.getName(), screen(toSplash));
        Robolectric.buildActivity(SplashActivity.class, toSplash).setup();
        // 1500 ms of main-looper time lets the splash screen's delayed start of MainActivity run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), screen(toMain));
        open(MainActivity.class, toMain);
        // MainActivity, opened from the splash intent, goes on to start MessageActivity.
        assertEquals(MessageActivity.class.getName(), screen(shadowOf(app).getNextStartedActivity()));

        // A running task whose base is MainActivity makes the app count as running, so the tap now
        // starts MainActivity directly.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, MainActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        assertEquals(MainActivity.class.getName(), screen(notificationTap())); // running, no message screen open
        // Once MessageActivity is open, the tap targets MessageActivity itself.
        open(MessageActivity.class);
        assertEquals(MessageActivity.class.getName(), screen(notificationTap())); // running, on the message screen
    }
}
