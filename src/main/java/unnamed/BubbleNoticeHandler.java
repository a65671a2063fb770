package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * One coroutine body class serving two jobs, chosen by switchIndex: 0 launches two child jobs in a
 * scope, 1 handles one posted notification. The fields are shared and cast per variant, so the
 * constructors, create and invokeSuspend must agree on what each field holds.
 */
public final class BubbleNoticeHandler extends SuspendLambdaBase implements BinaryFunction {
    public final int switchIndex;
    public Object context;
    public final Object key;
    public final Object notification;
    public final Object statusBarNotification;
    public final Object tag;

    /**
     * Variant 1: context is the service, key the package name, tag the source name used in log
     * lines and bubbles.
     */
    public BubbleNoticeHandler(BubbleNotificationListenerService bubbleNotificationListenerService, String str, android.app.Notification notification, StatusBarNotification statusBarNotification, String str2, ContinuationRef continuation) {
        super(2, continuation);
        this.switchIndex = 1;
        this.context = bubbleNotificationListenerService;
        this.key = str;
        this.notification = notification;
        this.statusBarNotification = statusBarNotification;
        this.tag = str2;
    }

    /**
     * Variant 0: context stays null here and is filled with the scope by create.
     */
    public BubbleNoticeHandler(TaskHost host, TaskState state, TaskConfig config, TaskTarget target, ContinuationRef continuation) {
        super(2, continuation);
        this.switchIndex = 0;
        this.key = host;
        this.notification = state;
        this.statusBarNotification = config;
        this.tag = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.switchIndex) {
            case 0:
                // Both branches do the same thing: build a fresh instance bound to the
                // continuation, then run it once.
                return ((BubbleNoticeHandler) create((ContinuationRef) obj2, (ScopeRef) obj)).invokeSuspend(UnitValue.INSTANCE);
            default:
                return ((BubbleNoticeHandler) create((ContinuationRef) obj2, (ScopeRef) obj)).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final ContinuationRef create(ContinuationRef continuation, Object obj) {
        switch (this.switchIndex) {
            case 0:
                BubbleNoticeHandler bubbleNoticeHandler = new BubbleNoticeHandler((TaskHost) this.key, (TaskState) this.notification, (TaskConfig) this.statusBarNotification, (TaskTarget) this.tag, continuation);
                // Variant 0 needs the scope later, so the receiver is kept in context. Variant 1
                // ignores it.
                bubbleNoticeHandler.context = obj;
                return bubbleNoticeHandler;
            default:
                return new BubbleNoticeHandler((BubbleNotificationListenerService) this.context, (String) this.key, (android.app.Notification) this.notification, (StatusBarNotification) this.statusBarNotification, (String) this.tag, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.switchIndex) {
            case 0:
                ResultChecks.throwOnFailure(obj);
                ScopeRef scope = (ScopeRef) this.context;
                // Both jobs go into the same scope and run independently. Only the second job is
                // returned.
                Launcher.launch(scope, null, new HostStateLambda((TaskHost) this.key, (TaskState) this.notification, (TaskConfig) this.statusBarNotification, null, 4), 3);
                return Launcher.launch(scope, null, new HostTargetLambda((TaskHost) this.key, (TaskTarget) this.tag, null, 7), 3);
            default:
                ResultChecks.throwOnFailure(obj);
                AppUtils appUtils = AppUtils.INSTANCE;
                String appLabel = AppUtils.getAppLabel((BubbleNotificationListenerService) this.context, (String) this.key);
                Bundle bundle = ((android.app.Notification) this.notification).extras;
                String title = bundle.getString("android.title");
                if (title == null) {
                    // A missing title falls back to the app label. Missing text becomes an empty
                    // string.
                    title = appLabel;
                }
                CharSequence charSequence = bundle.getCharSequence("android.text");
                String text = charSequence != null ? charSequence.toString() : "";
                CompatStyle style = null;
                if (((android.app.Notification) this.notification).extras != null) {
                    // Style is resolved in this order, and the first match wins: the compat
                    // template name, then style-specific extras, then the framework template name.
                    // For example, extras holding both selfDisplayName and a picture are read as a
                    // messaging style.
                    String compatTemplate = bundle.getString("androidx.core.app.extra.COMPAT_TEMPLATE");
                    if (compatTemplate != null) {
                        switch (compatTemplate) {
                            case "androidx.core.app.NotificationCompat$ProgressStyle":
                                style = new CompatProgressStyle();
                                break;
                            case "androidx.core.app.NotificationCompat$DecoratedCustomViewStyle":
                                style = new CompatDecoratedCustomViewStyle();
                                break;
                            case "androidx.core.app.NotificationCompat$BigPictureStyle":
                                style = new CompatBigPictureStyle();
                                break;
                            case "androidx.core.app.NotificationCompat$CallStyle":
                                style = new CompatCallStyle();
                                break;
                            case "androidx.core.app.NotificationCompat$InboxStyle":
                                style = new CompatTextStyle(1);
                                break;
                            case "androidx.core.app.NotificationCompat$BigTextStyle":
                                style = new CompatTextStyle(0);
                                break;
                            case "androidx.core.app.NotificationCompat$MessagingStyle":
                                style = new CompatMessagingStyle();
                                break;
                            default:
                                style = null;
                                break;
                        }
                    }
                    if (style == null) {
                        if (bundle.containsKey("android.selfDisplayName") || bundle.containsKey("android.messagingStyleUser")) {
                            style = new CompatMessagingStyle();
                        } else if (bundle.containsKey("android.picture") || bundle.containsKey("android.pictureIcon")) {
                            style = new CompatBigPictureStyle();
                        } else if (bundle.containsKey("android.bigText")) {
                            style = new CompatTextStyle(0);
                        } else if (bundle.containsKey("android.textLines")) {
                            style = new CompatTextStyle(1);
                        } else if (bundle.containsKey("android.callType")) {
                            style = new CompatCallStyle();
                        } else if (bundle.containsKey("android.progressSegments") || bundle.containsKey("android.progressPoints")) {
                            style = new CompatProgressStyle();
                        } else {
                            String template = bundle.getString("android.template");
                            if (template != null) {
                                if (template.equals(Notification.BigPictureStyle.class.getName())) {
                                    style = new CompatBigPictureStyle();
                                } else if (template.equals(Notification.BigTextStyle.class.getName())) {
                                    style = new CompatTextStyle(0);
                                } else if (template.equals(Notification.InboxStyle.class.getName())) {
                                    style = new CompatTextStyle(1);
                                } else if (Build.VERSION.SDK_INT >= 36 && template.equals("android.app.Notification$ProgressStyle")) {
                                    style = new CompatProgressStyle();
                                } else if (template.equals(Notification.MessagingStyle.class.getName())) {
                                    style = new CompatMessagingStyle();
                                } else if (template.equals(Notification.DecoratedCustomViewStyle.class.getName())) {
                                    style = new CompatDecoratedCustomViewStyle();
                                } else {
                                    style = null;
                                }
                            }
                        }
                    }
                    if (style != null) {
                        // An extra of an unexpected type throws ClassCastException. The style is
                        // then dropped and the post is handled as plain title and text.
                        try {
                            style.restoreFromBundle(bundle);
                        } catch (ClassCastException e) {
                            style = null;
                        }
                    }
                }
                CompatMessagingStyle messagingStyle = style instanceof CompatMessagingStyle ? (CompatMessagingStyle) style : null;
                ArrayList messages = messagingStyle != null ? messagingStyle.messages : null;
                CompatMessage lastMessage = messages != null ? (CompatMessage) CollectionUtils.lastOrNull(messages) : null;
                // styleTime is 0 when there is no messaging style or no messages.
                long styleTime = lastMessage != null ? lastMessage.timestamp : 0L;
                ArrayList messageList = messagingStyle != null ? messagingStyle.messages : null;
                // -1 means "no messaging style", which keeps it apart from an empty message list
                // (0).
                int size = messageList != null ? messageList.size() : -1;
                if (messagingStyle != null && (messages = messagingStyle.messages) != null && !messages.isEmpty()) {
                    // With messages present, text becomes all messages joined by newlines, so a
                    // new message changes text even when the body extra does not.
                    text = CollectionUtils.joinToString(messagingStyle.messages, "\n", null, null, new IndexedLambda(12), 30);
                }
                long when = ((android.app.Notification) this.notification).when;
                // Precedence: last message time, then notification.when, then post time. For
                // example, styleTime 0 and when 0 give getPostTime().
                long msgTime = styleTime != 0L ? styleTime : (when == 0L ? ((StatusBarNotification) this.statusBarNotification).getPostTime() : when);
                LinkedHashMap lastStates = BubbleNotificationListenerService.lastStates;
                LastNotificationState lastState = (LastNotificationState) lastStates.get((String) this.key);
                // If both the current post and the stored state have a message count, count,
                // styleTime and text are compared, and title is ignored. Otherwise title, text and
                // msgTime are compared. A package with no stored state is always new content.
                boolean isSameContent = lastState != null && ((size != -1 && lastState.messageCount != -1) ? !(lastState.messageCount != size || lastState.styleTime != styleTime || !lastState.text.equals(text)) : !(!ObjectChecks.areEqual(lastState.title, title) || !lastState.text.equals(text) || lastState.time != msgTime));
                File file = DebugLog.logFile;
                StringBuilder logBuilder = CodegenHelpers.startBuilder("Received notification: pkg=", (String) this.key, ", title=", title, ", text=");
                logBuilder.append(text);
                logBuilder.append(", msgTime=");
                logBuilder.append(msgTime);
                logBuilder.append(", styleTime=");
                logBuilder.append(styleTime);
                logBuilder.append(", messageCount=");
                logBuilder.append(size);
                logBuilder.append(", isSameContent=");
                logBuilder.append(isSameContent);
                logBuilder.append(", lastState=");
                logBuilder.append(lastState);
                String logLine = logBuilder.toString();
                Log.d("BubbleService", logLine);
                DebugLog.write("D", "BubbleService", logLine);
                android.app.Notification notification = (android.app.Notification) this.notification;
                PendingIntent pendingIntent = notification.contentIntent;
                Icon smallIcon = notification.getSmallIcon();
                Icon largeIcon = ((android.app.Notification) this.notification).getLargeIcon();
                // With no large icon, the last sender's person icon is used, if any.
                if (largeIcon == null && lastMessage != null && lastMessage.person != null) {
                    IconCompat iconCompat = lastMessage.person.icon;
                    largeIcon = iconCompat != null ? iconCompat.toIcon() : null;
                }
                AppUtils appUtils2 = AppUtils.INSTANCE;
                boolean isPerAppBubblesEnabled = AppUtils.isPerAppBubblesEnabled((BubbleNotificationListenerService) this.context);
                // A dismissed bubble stays hidden only while content is unchanged. Per-app mode
                // checks this package; otherwise the global flag applies.
                if ((isPerAppBubblesEnabled ? BubbleNotificationListenerService.dismissedPackages.contains((String) this.key) : BubbleNotificationListenerService.allDismissed) && isSameContent) {
                    String ignoredMessage = "Ignored notification from " + ((String) this.tag) + ": Bubble was dismissed and no new message.";
                    Log.d("BubbleService", ignoredMessage);
                    DebugLog.write("D", "BubbleService", ignoredMessage);
                } else {
                    android.app.Notification.Action[] actionArr = ((android.app.Notification) this.notification).actions;
                    List actions = actionArr != null ? ArrayUtils.asList(actionArr) : EmptyList.INSTANCE;
                    // Only new content updates the stored state, clears dismissal and touches the
                    // store. Repeated content still reaches the cancel and show steps below.
                    if (!isSameContent) {
                        String newMessage = "New message detected from " + ((String) this.tag);
                        Log.i("BubbleService", newMessage);
                        DebugLog.write("I", "BubbleService", newMessage);
                        // State is kept per package, so two conversations from one package
                        // overwrite each other here.
                        lastStates.put((String) this.key, new LastNotificationState(title, text, msgTime, styleTime, size));
                        BubbleNotificationListenerService.allDismissed = false;
                        BubbleNotificationListenerService.dismissedPackages.remove((String) this.key);
                        StateHolder bubbleState = BubbleStore.state;
                        String packageName = (String) this.key;
                        ArrayList entries = BubbleStore.entries;
                        // The first entry with the same package and title is replaced; otherwise
                        // the new entry is appended. Both steps happen under the list's lock.
                        synchronized (entries) {
                            Iterator it = entries.iterator();
                            int index = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                BubbleEntry entry = (BubbleEntry) it.next();
                                if (entry.packageName.equals(packageName) && entry.title.equals(title)) {
                                    break;
                                }
                                index++;
                            }
                            BubbleEntry newEntry = new BubbleEntry(packageName, title, text, msgTime, pendingIntent, actions);
                            if (index != -1) {
                                ArrayList currentEntries = BubbleStore.entries;
                                BubbleEntry oldEntry = (BubbleEntry) currentEntries.get(index);
                                // A post without a content intent or without actions keeps the old
                                // entry's values.
                                PendingIntent mergedIntent = pendingIntent == null ? oldEntry.contentIntent : pendingIntent;
                                List mergedActions = !actions.isEmpty() ? actions : oldEntry.actions;
                                currentEntries.set(index, new BubbleEntry(newEntry.packageName, newEntry.title, newEntry.text, newEntry.time, mergedIntent, mergedActions));
                            } else {
                                BubbleStore.entries.add(newEntry);
                            }
                            StateHolder state = BubbleStore.state;
                            ArrayList snapshot = new ArrayList(BubbleStore.entries);
                            // The snapshot is written only when state holds null. An existing
                            // value is left unchanged.
                            state.compareAndSet(null, snapshot);
                        }
                        AppUtils appUtils3 = AppUtils.INSTANCE;
                        // A launch is recorded only when there is a content intent. It replaces
                        // any earlier pending launch for the package and is stamped with the
                        // receive time.
                        if (((BubbleNotificationListenerService) this.context).getSharedPreferences("bubble_prefs", 0).getBoolean("auto_jump_enabled", false)) {
                            String launchPackage = (String) this.key;
                            synchronized (appUtils3) {
                                if (pendingIntent != null) {
                                    AppUtils.pendingLaunches.put(launchPackage, new PendingLaunch(pendingIntent, launchPackage, title, System.currentTimeMillis()));
                                }
                            }
                        }
                    }
                    AppUtils appUtils4 = AppUtils.INSTANCE;
                    // Take-over cancels the original for every post that is not ignored, not just
                    // for new content.
                    if (((BubbleNotificationListenerService) this.context).getSharedPreferences("bubble_prefs", 0).getBoolean("take_over_notifications", false)) {
                        ((BubbleNotificationListenerService) this.context).cancelNotification(((StatusBarNotification) this.statusBarNotification).getKey());
                    }
                    // In per-app mode, bubbleLock covers the activeBubbles lookup, trimming and
                    // showing, so the count check and the insert happen together. Otherwise one
                    // shared bubble is shown for every post.
                    if (isPerAppBubblesEnabled) {
                        Object lock = BubbleNotificationListenerService.bubbleLock;
                        String packageKey = (String) this.key;
                        BubbleNotificationListenerService service = (BubbleNotificationListenerService) this.context;
                        String sourceName = (String) this.tag;
                        synchronized (lock) {
                            LinkedHashMap activeBubbles = BubbleNotificationListenerService.activeBubbles;
                            boolean containsKey = activeBubbles.containsKey(packageKey);
                            int maxBubbles = service.getMaxBubbles();
                            boolean shouldShow = false;
                            // New content from a package with no bubble trims to maxBubbles first.
                            // With maxBubbles 0 nothing is shown. An existing bubble is refreshed,
                            // or removed when maxBubbles is 0. Unchanged content with no bubble
                            // shows nothing.
                            if (!isSameContent && !containsKey) {
                                BubbleNotificationListenerService.trimBubbles(service, maxBubbles);
                                if (maxBubbles > 0) {
                                    shouldShow = true;
                                }
                            } else if (containsKey) {
                                if (maxBubbles > 0) {
                                    shouldShow = true;
                                }
                                if (!shouldShow) {
                                    service.removeBubble(packageKey);
                                }
                            }
                            if (shouldShow) {
                                BubbleNotificationListenerService.showBubbleLocked(service, sourceName, packageKey, appLabel, title, text, msgTime, isSameContent, pendingIntent, smallIcon, largeIcon, actions);
                                // Remove followed by put moves the key to the end of the insertion
                                // order, so activeBubbles stays ordered by last show.
                                activeBubbles.remove(packageKey);
                                activeBubbles.put(packageKey, Long.valueOf(System.currentTimeMillis()));
                            }
                        }
                    } else {
                        ((BubbleNotificationListenerService) this.context).showBubble((String) this.tag, (String) this.key, appLabel, title, text, msgTime, isSameContent, pendingIntent, smallIcon, largeIcon, actions, 1001, "bubble_notice_shortcut", false, false);
                    }
                }
                return unit;
        }
    }
}
