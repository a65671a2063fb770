/*
 * Robolectric tests of MainActivity, run on a 400dp by 1600dp screen with a shadow that lets the
 * listener service report a chosen list of channels. They cover the channels made at start, the
 * show-bubble and open-selector intent actions, app selection across a work profile as stored in
 * bubble_prefs, and where an app's channels come from. They also cover the settings switches as
 * the listener service then acts on them, the permission guide and the refresh on resume. Each
 * test starts from no channel list, no service instance, an empty com.chat uid 1 group and no
 * enabled listeners; text lookups match by substring.
 */
package io.github.norledex.bubblenotice;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.os.*;
import android.provider.Settings;
import android.service.notification.*;
import androidx.compose.ui.test.*;
import androidx.compose.ui.test.junit4.*;
import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;
import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import unnamed.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp", shadows = MainActivityTest.Listener.class)
public class MainActivityTest {
    /** Lets the listener list an app's channels, which only a companion-device listener may do. */
    @Implements(NotificationListenerService.class)
    public static class Listener extends ShadowNotificationListenerService {
        /**
         * Static so a test can set it before the activity asks; null until a test sets it.
         */
        static List<NotificationChannel> channels;

        /**
         * Gives the same list for any package and user.
         */
        @Implementation
        protected List<NotificationChannel> getNotificationChannels(String pkg, UserHandle user) {
            return channels;
        }
    }

    @Rule public ComposeTestRule rule = AndroidComposeTestRule_androidKt.createEmptyComposeRule();
    @Rule public StartedActivities activities = new StartedActivities();
    final Context ctx = RuntimeEnvironment.getApplication();
    final NotificationManager nm = ctx.getSystemService(NotificationManager.class);
    final UserHandle me = android.os.Process.myUserHandle();

    @Before
    public void reset() {
        // The service's static instance left null means the activity has no running listener to
        // ask.
        Listener.channels = null;
        BubbleNotificationListenerService.instance = null;
        MessageRepository.INSTANCE.clearGroup("com.chat", 1);
        // An empty setting makes notification access read as not granted.
        setListeners("");
    }

    void setListeners(String value) {
        Settings.Secure.putString(ctx.getContentResolver(), "enabled_notification_listeners", value);
    }

    SharedPreferences prefs() {
        return ctx.getSharedPreferences("bubble_prefs", 0);
    }

    /**
     * The action is given without the package prefix, so ACTION_SHOW_BUBBLE becomes
     * io.github.norledex.bubblenotice.ACTION_SHOW_BUBBLE; null sends no action. The wait lets the
     * first composition settle before the test looks.
     */
    ActivityController<MainActivity> start(String action) {
        Intent intent = new Intent(ctx, MainActivity.class);
        if (action != null) intent.setAction("io.github.norledex.bubblenotice." + action);
        ActivityController<MainActivity> c = activities.start(MainActivity.class, intent);
        rule.waitForIdle();
        return c;
    }

    /**
     * Substring match: node("Selected apps") also finds Selected apps: 1.
     */
    SemanticsNodeInteraction node(String text) {
        return FindersKt.onNodeWithText(rule, text, true, false, false);
    }

    void click(String text) {
        ActionsKt.performClick(node(text));
    }

    void exists(String text) {
        node(text).assertExists(null);
    }

    void gone(String text) {
        node(text).assertDoesNotExist();
    }

    /**
     * For content that shows up later, such as the app list, this waits up to 5000 ms instead of
     * checking once.
     */
    void await(String text) {
        rule.waitUntilAtLeastOneExists(FiltersKt.hasText(text, true, false), 5000);
    }

    /**
     * Registers one launcher activity, pkg.Main, for pkg under user with the LauncherApps shadow;
     * LauncherActivityInfo is built by reflection from a context and a
     * LauncherActivityInfoInternal.
     */
    void addApp(String pkg, UserHandle user) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = pkg;
        info.name = pkg + ".Main";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        LauncherActivityInfoInternal internal = new LauncherActivityInfoInternal(info, new IncrementalStatesInfo(false, 1f, 0), user);
        shadowOf(ctx.getSystemService(LauncherApps.class)).addActivity(user, ReflectionHelpers.callConstructor(LauncherActivityInfo.class,
                ClassParameter.from(Context.class, ctx), ClassParameter.from(LauncherActivityInfoInternal.class, internal)));
    }

    @Test
    public void startCreatesChannelsAndShowsScreen() {
        // A channel under the old id exists before start; start deletes it and makes the two v1
        // channels.
        nm.createNotificationChannel(new NotificationChannel("bubble_popup_channel", "old", 3));
        start(null);
        assertTrue(shadowOf(nm).isChannelDeleted("bubble_popup_channel"));
        NotificationChannel silent = nm.getNotificationChannel("bubble_popup_silent_v1");
        NotificationChannel alert = nm.getNotificationChannel("bubble_popup_alert_v1");
        assertEquals("Bubble (silent)", silent.getName().toString());
        assertEquals("Bubble (alert)", alert.getName().toString());
        assertNull(silent.getSound());
        assertFalse(silent.shouldVibrate());
        assertNotNull(alert.getSound());
        // Both channels bubble at high importance; only the alert one has a sound, and the silent
        // one neither sounds nor vibrates.
        for (NotificationChannel c : List.of(silent, alert)) {
            assertEquals(NotificationManager.IMPORTANCE_HIGH, c.getImportance());
            assertTrue(c.canBubble());
        }
        AssertionsKt.assertIsDisplayed(node("Selected apps: 0"));
    }

    @Test
    public void showBubbleActionShowsStoredMessagesWithoutListener() {
        // The store's list is filled under its lock and published to state as a new list.
        synchronized (MessageRepository.entries) {
            MessageRepository.entries.add(new BubbleMessage("com.chat", 1, "Ann", "old", 1000, null, List.of()));
            MessageRepository.entries.add(new BubbleMessage("com.chat", 1, "Bob", "new", 2000, null, List.of()));
            MessageRepository.state.setValue(new ArrayList<>(MessageRepository.entries));
        }
        // With no listener instance, the action still posts notification 1001 from the stored
        // messages: an auto-expanding bubble on the shortcut, with the newest text, new at 2000.
        start("ACTION_SHOW_BUBBLE");
        Notification n = shadowOf(nm).getNotification(1001);
        assertTrue(n.getBubbleMetadata().getAutoExpandBubble());
        assertEquals("bubble_notice_shortcut", n.getShortcutId());
        assertEquals("new", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void openSelectorActionShowsSelectorUntilDone() {
        ActivityController<MainActivity> c = start(null);
        gone("Done");
        // The selector action also works on a running activity through a new intent; Done closes
        // it and clears selectorState.
        c.newIntent(new Intent("io.github.norledex.bubblenotice.ACTION_OPEN_SELECTOR"));
        rule.waitForIdle();
        click("Done");
        exists("Selected apps");
        assertFalse(c.get().selectorState.getValue());
    }

    @Test
    public void selectAndUnselectApps() {
        UserHandle work = UserHandle.of(10);
        // Profile 10 is a managed work profile: com.chat is added for the own user, com.mail for
        // the work one.
        shadowOf(ctx.getSystemService(UserManager.class)).addProfile(0, 10, "work", ShadowUserManager.FLAG_MANAGED_PROFILE);
        addApp("com.chat", me);
        addApp("com.mail", work);
        start("ACTION_OPEN_SELECTOR");
        await("com.mail");
        click("com.chat");
        click("com.mail");
        // A second tap unselects: chat on, mail on, chat off leaves only com.mail:1, which prefs
        // already hold before Done.
        click("com.chat");
        assertEquals(Set.of("com.mail:1"), prefs().getStringSet("selected_apps", null));
        click("Done");
        await("com.mail");
        exists("Selected apps: 1");
        // The work profile app is shown with an Other profile label.
        exists("Other profile");
        click("Select apps");
        await("com.chat");
        click("com.chat");
        click("Done");
        await("com.chat");
        exists("Selected apps: 2");
        // The first remove button here is com.chat's, since com.mail:1 is what stays.
        ActionsKt.performClick(FindersKt.onAllNodesWithContentDescription(rule, "Remove from selection", false, false, false).get(0));
        assertEquals(Set.of("com.mail:1"), prefs().getStringSet("selected_apps", null));
        exists("Selected apps: 1");
    }

    @Test
    public void channelsFromListenerElseKnownChannels() {
        addApp("com.chat", me);
        // With no listener instance, com.chat's channels come from the known_channels pref saved
        // under its key.
        prefs().edit().putStringSet("selected_apps", Set.of("com.chat:0"))
                .putStringSet("known_channels_com.chat:0", Set.of("dm")).commit();
        start(null);
        await("com.chat");
        click("com.chat");
        await("dm");
        // Two channels share the id group; only the first name is shown.
        Listener.channels = List.of(new NotificationChannel("group", "Group chats", 3), new NotificationChannel("group", "Again", 3));
        // Built without create(): the activity only needs an instance to ask for channels.
        BubbleNotificationListenerService.instance = Robolectric.buildService(BubbleNotificationListenerService.class).get();
        // Two taps close and reopen the app's entry, so its channels are read again, now from the
        // listener.
        click("com.chat");
        click("com.chat");
        await("Group chats");
        gone("Again");
    }

    @Test
    public void switchesWriteSettingsTheServiceHonours() {
        prefs().edit().putStringSet("selected_apps", Set.of("com.chat:0")).commit();
        start(null);
        // Each tap turns one switch on; the prefs and AppUtils checks below show what each wrote.
        for (String s : new String[] {"Take over", "Open the app", "One bubble", "Close the bubble"}) click(s);
        AssertionsKt.assertIsOn(node("Take over"));
        assertTrue(prefs().getBoolean("take_over_notifications", false) && prefs().getBoolean("auto_jump_enabled", false));
        assertTrue(AppUtils.isPerAppBubblesEnabled(ctx) && AppUtils.isCloseBubbleAfterClearEnabled(ctx));

        BubbleNotificationListenerService service = Robolectric.buildService(BubbleNotificationListenerService.class).create().get();
        PendingIntent open = PendingIntent.getActivity(ctx, 0, new Intent("open.chat"), PendingIntent.FLAG_IMMUTABLE);
        Notification n = new Notification.Builder(ctx, "c").setContentTitle("Ann").setContentText("hi")
                .setSmallIcon(R.drawable.ic_bubble).setContentIntent(open).build();
        // Posted from com.chat with id 7 and uid 10123, and also listed as active so the service
        // can cancel it.
        StatusBarNotification sbn = new StatusBarNotification("com.chat", "com.chat", 7, null, 10123, 0, n, me, null, 5000);
        shadowOf(service).addActiveNotification(sbn);
        service.onNotificationPosted(sbn);
        // The auto jump waits up to 700 ms for the app in the foreground: let it end within the test.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // With take-over on, the app posts its own notification under com.chat's hashCode as id,
        // and the original leaves the active list.
        assertNotNull(shadowOf(nm).getNotification("com.chat".hashCode()));
        assertEquals(0, service.getActiveNotifications().length);
        // The auto jump starts the content intent and leaves no launch pending.
        assertEquals("open.chat", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(AppUtils.pendingLaunches.isEmpty());
    }

    @Test
    public void permissionGuideShowsUntilClosed() {
        MainActivity activity = start(null).get();
        // The empty listener setting shows access as Not granted, along with the guide.
        exists("Not granted");
        // Got it closes the guide and records it in prefs, so the second start below shows no
        // guide.
        click("Got it");
        gone("Allow notification access");
        assertTrue(prefs().getBoolean("permission_guide_shown", false));
        click("Open notification access settings");
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        setListeners("");
        start(null);
        gone("Allow notification access");
    }

    @Test
    public void resumeRefreshesEverything() {
        addApp("com.chat", me);
        ActivityController<MainActivity> c = start(null);
        AssertionsKt.assertIsOff(node("Take over"));
        // Changes made while paused: access granted by the service's flattened component name,
        // take-over on and one selected app; resume shows all three.
        c.pause();
        setListeners(new ComponentName(ctx, BubbleNotificationListenerService.class).flattenToString());
        prefs().edit().putBoolean("take_over_notifications", true).putStringSet("selected_apps", Set.of("com.chat:0")).commit();
        c.resume();
        await("com.chat");
        exists("Granted");
        AssertionsKt.assertIsOn(node("Take over"));
        exists("Selected apps: 1");
    }
}
