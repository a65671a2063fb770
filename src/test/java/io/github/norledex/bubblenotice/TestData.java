/*
 * Static helpers shared by the tests. reset wipes the listener service's and message store's
 * static state, pending launches and bubble_prefs; select and setFlag write prefs; the other
 * methods build notifications and StatusBarNotifications like those Android posts. Each prefs
 * write uses commit, so it is done before the method returns.
 */
package io.github.norledex.bubblenotice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;
import java.util.Set;

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;
import unnamed.AppUtils;
import unnamed.MessageRepository;

/** Notifications as Android hands them to the listener, and the app's static state reset. */
public final class TestData {
    /**
     * Clears the store's list and publishes an empty state, so a launched screen starts with no
     * cards.
     */
    public static void reset(Context context) {
        BubbleNotificationListenerService.lastStates.clear();
        BubbleNotificationListenerService.activeBubbles.clear();
        BubbleNotificationListenerService.dismissedPackages.clear();
        BubbleNotificationListenerService.allDismissed = false;
        MessageRepository.entries.clear();
        MessageRepository.state.setValue(new java.util.ArrayList<>());
        AppUtils.pendingLaunches.clear();
        context.getSharedPreferences("bubble_prefs", 0).edit().clear().commit();
    }

    /**
     * Replaces the selection with exactly these keys.
     */
    public static void select(Context context, String... keys) {
        Set<String> set = new HashSet<>(java.util.Arrays.asList(keys));
        context.getSharedPreferences("bubble_prefs", 0).edit().putStringSet("selected_apps", set).commit();
    }

    public static void setFlag(Context context, String key) {
        context.getSharedPreferences("bubble_prefs", 0).edit().putBoolean(key, true).commit();
    }

    public static PendingIntent contentIntent(Context context, String action) {
        return PendingIntent.getActivity(context, 0, new Intent(action), PendingIntent.FLAG_IMMUTABLE);
    }

    public static Notification.Builder notification(Context context, String title, String text, long when) {
        return new Notification.Builder(context, "chat").setSmallIcon(R.drawable.ic_bubble)
                .setContentTitle(title).setContentText(text).setWhen(when);
    }

    public static StatusBarNotification sbn(String pkg, int uid, Notification notification) {
        // Each one has id 1, no tag and post time 1000, so only the notification's when-time
        // orders messages.
        return new StatusBarNotification(pkg, pkg, 1, null, uid, 0, notification, Process.myUserHandle(), null, 1000L);
    }
}
