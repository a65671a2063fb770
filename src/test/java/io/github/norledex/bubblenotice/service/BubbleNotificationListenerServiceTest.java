/*
 * Drives the notification listener service directly under Robolectric. Each test hands it a
 * StatusBarNotification through onNotificationPosted and lets the main looper run. It then reads
 * the outcome from the MessageRepository singleton, the shadow notification manager, the service's
 * static activeBubbles map, shared preferences or the debug log. Setup runs reset and select on
 * the application before a fresh service is built. Individual tests switch on feature flags such
 * as per-app bubbles, take-over and auto-jump with setFlag before posting.
 */
package io.github.norledex.bubblenotice.service;

import static io.github.norledex.bubblenotice.TestData.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Person;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.service.notification.StatusBarNotification;

import androidx.test.core.app.ApplicationProvider;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import io.github.norledex.bubblenotice.BubbleActivity;
import io.github.norledex.bubblenotice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import unnamed.AppUtils;
import unnamed.BubbleMessage;
import unnamed.MessageRepository;

@RunWith(RobolectricTestRunner.class)
public class BubbleNotificationListenerServiceTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    /**
     * Shadow over the platform NotificationManager, so tests can count posted notifications and
     * fetch one by id. Id 1001 is the single shared bubble, while per-app bubbles use their
     * package name's hashCode.
     */
    private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
    private BubbleNotificationListenerService service;

    @Before
    public void setUp() {
        // The selected keys have the form package:profile; com.mail is listed without a profile
        // part, which the first test relies on.
        reset(app);
        select(app, "com.chat:0", "com.mail");
        // Builds and creates the service through Robolectric, so its onCreate has run before any
        // notification is posted.
        service = Robolectric.buildService(BubbleNotificationListenerService.class).create().get();
    }

    /**
     * Every post uses uid 10001, which the first test reads back as the message uid. Idling the
     * main looper runs any work the service queued there, so the assertions see the finished
     * result.
     */
    private void post(String pkg, Notification notification) {
        service.onNotificationPosted(sbn(pkg, 10001, notification));
        ShadowLooper.idleMainLooper();
    }

    private void post(String pkg, String title, String text) {
        // The notification time 5000 is what the stored message should carry, unless a
        // MessagingStyle supplies its own times.
        post(pkg, notification(app, title, text, 5000L).build());
    }

    @Test
    public void postedNotificationBecomesMessageAndSharedBubble() {
        post("com.chat", "Alice", "Hello");
        // getValue gives the list the repository currently holds; the first post from a selected
        // package yields exactly one entry.
        List<BubbleMessage> messages = MessageRepository.INSTANCE.getMessages().getValue();
        assertEquals(1, messages.size());
        BubbleMessage message = messages.get(0);
        assertEquals("com.chat", message.pkg);
        assertEquals(10001, message.uid);
        assertEquals("Alice", message.title);
        assertEquals("Hello", message.text);
        assertEquals(5000L, message.time);
        // In shared mode the bubble sits at id 1001 and uses the alerting channel for new content.
        Notification bubble = notifications.getNotification(1001);
        assertEquals("bubble_popup_alert_v1", bubble.getChannelId());
        assertEquals("bubble_notice_shortcut", bubble.getShortcutId());
        Intent opens = shadowOf(bubble.getBubbleMetadata().getIntent()).getSavedIntent();
        assertEquals(BubbleActivity.class.getName(), opens.getComponent().getClassName());
        // A shared bubble carries no package extra, unlike a per-app one.
        assertNull(opens.getStringExtra("EXTRA_PACKAGE_NAME"));

        // The same content again is repeated: silent channel, store unchanged.
        post("com.chat", "Alice", "Hello");
        assertEquals("bubble_popup_silent_v1", notifications.getNotification(1001).getChannelId());
        // assertSame demands the very same list object, so a repeat must not publish a new list at
        // all.
        assertSame(messages, MessageRepository.INSTANCE.getMessages().getValue());

        // A new text from the same title replaces that entry; a key without a profile means 0.
        post("com.chat", "Alice", "Are you there?");
        post("com.mail", "Bob", "Invoice");
        messages = MessageRepository.INSTANCE.getMessages().getValue();
        // Two entries remain: the chat entry, rewritten with its newer text and still first, and a
        // new entry for the mail package.
        assertEquals(2, messages.size());
        assertEquals("Are you there?", messages.get(0).text);
        // Changed content moves the shared bubble back to the alerting channel.
        assertEquals("bubble_popup_alert_v1", notifications.getNotification(1001).getChannelId());
    }

    @Test
    public void unselectedAndOwnNotificationsAreIgnored() {
        // Neither a package outside the selection nor the app's own package may produce a message
        // or any notification.
        post("com.other", "Eve", "Spam");
        post(app.getPackageName(), "Self", "Own");
        assertTrue(MessageRepository.INSTANCE.getMessages().getValue().isEmpty());
        assertEquals(0, notifications.size());
    }

    @Test
    public void messagingStyleJoinsMessagesAndTakesLastTime() {
        // The notification's own text and time 9000 are overridden by the style: its message texts
        // are joined with a newline, and the time comes from the last message, 200.
        Person bob = new Person.Builder().setName("Bob").build();
        Notification.MessagingStyle style = new Notification.MessagingStyle(new Person.Builder().setName("Me").build())
                .addMessage("First", 100L, bob).addMessage("Second", 200L, bob);
        post("com.chat", notification(app, "Bob", "2 messages", 9000L).setStyle(style).build());
        BubbleMessage message = MessageRepository.INSTANCE.getMessages().getValue().get(0);
        assertEquals("First\nSecond", message.text);
        assertEquals(200L, message.time);
    }

    @Test
    public void takeOverCancelsTheOriginal() {
        // With take-over on, the original is first registered as active in the shadow so the
        // service has something to cancel; afterwards no active notification remains.
        setFlag(app, "take_over_notifications");
        StatusBarNotification original = sbn("com.chat", 10001, notification(app, "Alice", "Hi", 1L).build());
        shadowOf(service).addActiveNotification(original);
        service.onNotificationPosted(original);
        ShadowLooper.idleMainLooper();
        assertEquals(0, service.getActiveNotifications().length);
    }

    @Test
    public void perAppBubblesKeepTheNewestUpToTheMaximum() {
        setFlag(app, "per_app_bubbles_enabled");
        // Selects one package more than the service allows, com.app0:0 up to com.app<max>:0, and
        // posts from each in order. The first one posted, com.app0, must be dropped so that
        // exactly max notifications remain.
        int max = service.getMaxBubbles();
        String[] keys = new String[max + 1];
        for (int i = 0; i <= max; i++) keys[i] = "com.app" + i + ":0";
        select(app, keys);
        for (int i = 0; i <= max; i++) post("com.app" + i, "Title", "Text " + i);
        assertEquals(max, notifications.size());
        assertFalse(BubbleNotificationListenerService.activeBubbles.containsKey("com.app0"));
        // Per-app mode uses no shared id 1001. Each bubble's id is its package name's hashCode,
        // and its intent names that package in EXTRA_PACKAGE_NAME.
        assertNull(notifications.getNotification(1001));
        Notification newest = notifications.getNotification(("com.app" + max).hashCode());
        Intent opens = shadowOf(newest.getBubbleMetadata().getIntent()).getSavedIntent();
        assertEquals("com.app" + max, opens.getStringExtra("EXTRA_PACKAGE_NAME"));
    }

    @Test
    public void dismissedBubbleStaysHiddenUntilNewContent() {
        post("com.chat", "Alice", "Hello");
        // Dismissing removes the shared bubble. Reposting identical content leaves it hidden, and
        // only a changed text brings it back.
        BubbleNotificationListenerService.dismissBubble(app, "com.chat");
        assertNull(notifications.getNotification(1001));
        post("com.chat", "Alice", "Hello");
        assertNull(notifications.getNotification(1001));
        post("com.chat", "Alice", "New");
        assertNotNull(notifications.getNotification(1001));

        // Per-app mode: only that package stays hidden.
        setFlag(app, "per_app_bubbles_enabled");
        post("com.mail", "Bob", "Invoice");
        BubbleNotificationListenerService.dismissBubble(app, "com.mail");
        post("com.mail", "Bob", "Invoice");
        // Once com.mail is dismissed, identical content keeps it out of activeBubbles, while a
        // changed chat post still gets its own entry.
        assertFalse(BubbleNotificationListenerService.activeBubbles.containsKey("com.mail"));
        post("com.chat", "Alice", "Newer");
        assertTrue(BubbleNotificationListenerService.activeBubbles.containsKey("com.chat"));
    }

    @Test
    public void autoJumpSendsThePendingIntentAndLaunchesTheApp() throws Exception {
        setFlag(app, "auto_jump_enabled");
        ComponentName main = new ComponentName("com.chat", "com.chat.Main");
        // Registers a launcher activity for com.chat so the service has an app to start. The
        // content intent carries the action com.chat.OPEN, so the two starts can be told apart.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, new IntentFilter(Intent.ACTION_MAIN) {{ addCategory(Intent.CATEGORY_LAUNCHER); }});
        post("com.chat", notification(app, "Alice", "Hi", 1L).setContentIntent(contentIntent(app, "com.chat.OPEN")).build());
        // Advances the main looper by two seconds of virtual time so that delayed launch work
        // runs; afterwards no pending launch may be left in AppUtils.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // Robolectric hands back the newest start first: the direct launch after the sent intent.
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        assertEquals("com.chat.OPEN", shadowOf(app).getNextStartedActivity().getAction());
        assertTrue(AppUtils.pendingLaunches.isEmpty());
    }

    @Test
    public void channelsAndLogLinesAreRecorded() throws Exception {
        post("com.chat", "Alice", "Hello");
        // Known channels are stored per package:profile key in the bubble_prefs preferences, and
        // the set for com.chat:0 must include "chat".
        assertTrue(app.getSharedPreferences("bubble_prefs", 0).getStringSet("known_channels_com.chat:0", null).contains("chat"));
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), "debug.log").toPath()));
        // The whole log is passed as the assertion message, so a failure prints what was actually
        // written.
        assertTrue(log, log.contains("D/BubbleService: Received notification: pkg=com.chat, title=Alice, text=Hello"));
    }
}
