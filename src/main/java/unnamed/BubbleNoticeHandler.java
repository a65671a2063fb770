/*
 * Coroutine body that runs one of two jobs, chosen by the constructor used. The TaskHost form
 * launches two child coroutines in the scope it is started in. The service form turns one posted
 * notification into a bubble. It extracts title, text and time, and compares them with the
 * package's stored LastNotificationState to decide whether the content is new. For new content it
 * updates the shared MessageRepository list and pending launches, then shows, refreshes or removes
 * the package's bubble using static state of BubbleNotificationListenerService.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.graphics.drawable.IconCompat;

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class BubbleNoticeHandler extends SuspendLambdaBase implements Function2<Object, Object, Object> {
    /**
     * Selects the body: 0 for the TaskHost constructor and 1 for the service constructor. invoke,
     * create and invokeSuspend each branch on it.
     */
    public final int switchIndex;
    /**
     * Holds the service in form 1. In form 0 it stays null until create stores the receiving
     * CoroutineScope, so the body must run on the copy that create returns.
     */
    public Object context;
    public final Object key;
    public final Object notification;
    public final Object statusBarNotification;
    public final Object tag;

    /**
     * Service form: key holds the package name, notification and statusBarNotification hold the
     * post, and tag holds the source name used in log lines and passed on when a bubble is shown.
     */
    public BubbleNoticeHandler(BubbleNotificationListenerService service, String pkg, android.app.Notification notification, StatusBarNotification statusBarNotification, String source, Continuation continuation) {
        super(2, continuation);
        this.switchIndex = 1;
        this.context = service;
        this.key = pkg;
        this.notification = notification;
        this.statusBarNotification = statusBarNotification;
        this.tag = source;
    }

    /**
     * TaskHost form: the same four slots carry host, state, config and target, and context is left
     * unset here.
     */
    public BubbleNoticeHandler(TaskHost host, TaskState state, TaskConfig config, TaskTarget target, Continuation continuation) {
        super(2, continuation);
        this.switchIndex = 0;
        this.key = host;
        this.notification = state;
        this.statusBarNotification = config;
        this.tag = target;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.switchIndex) {
            case 0:
                return ((BubbleNoticeHandler) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((BubbleNoticeHandler) create((Continuation) continuation, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object receiver) {
        switch (this.switchIndex) {
            case 0:
                BubbleNoticeHandler bubbleNoticeHandler = new BubbleNoticeHandler((TaskHost) this.key, (TaskState) this.notification, (TaskConfig) this.statusBarNotification, (TaskTarget) this.tag, continuation);
                bubbleNoticeHandler.context = receiver;
                return bubbleNoticeHandler;
            default:
                return new BubbleNoticeHandler((BubbleNotificationListenerService) this.context, (String) this.key, (android.app.Notification) this.notification, (StatusBarNotification) this.statusBarNotification, (String) this.tag, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
        switch (this.switchIndex) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before any launch happens.
                ResultKt.throwOnFailure(result);
                CoroutineScope scope = (CoroutineScope) this.context;
                // Both launches use the scope captured in create, start right away and are not
                // awaited. The value returned is the second launch's Job, not Unit.
                BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HostStateLambda((TaskHost) this.key, (TaskState) this.notification, (TaskConfig) this.statusBarNotification, null, 4));
                return BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new HostTargetLambda((TaskHost) this.key, (TaskTarget) this.tag, null, 7));
            default:
                ResultKt.throwOnFailure(result);
                // The app label doubles as the title when the post has no android.title extra.
                String appLabel = AppUtils.getAppLabel((BubbleNotificationListenerService) this.context, (String) this.key);
                Bundle bundle = ((android.app.Notification) this.notification).extras;
                String title = bundle.getString("android.title");
                if (title == null) {
                    title = appLabel;
                }
                CharSequence charSequence = bundle.getCharSequence("android.text");
                String text = charSequence != null ? charSequence.toString() : "";
                NotificationCompat.Style style = null;
                if (((android.app.Notification) this.notification).extras != null) {
                    // Style is resolved in this order, and the first match wins: the compat
                    // template name, then style-specific extras, then the framework template name.
                    // For example, extras holding both selfDisplayName and a picture are read as a
                    // messaging style.
                    // An extra of an unexpected type throws ClassCastException. The style is
                    // then dropped and the post is handled as plain title and text.
                    style = NotificationCompat.Style.extractStyleFromNotification((android.app.Notification) this.notification);
                }
                NotificationCompat.MessagingStyle messagingStyle = style instanceof NotificationCompat.MessagingStyle ? (NotificationCompat.MessagingStyle) style : null;
                List messages = messagingStyle != null ? messagingStyle.getMessages() : null;
                NotificationCompat.MessagingStyle.Message lastMessage = messages != null ? (NotificationCompat.MessagingStyle.Message) CollectionsKt.lastOrNull(messages) : null;
                // styleTime is the timestamp of the last message in a messaging style, or 0 when
                // there is no such message.
                long styleTime = lastMessage != null ? lastMessage.getTimestamp() : 0L;
                // size is -1 without a messaging style, which sends the comparison below to the
                // title, text and time test. A messaging style with no messages gives 0.
                int size = messages != null ? messages.size() : -1;
                if (messagingStyle != null && (messages = messagingStyle.getMessages()) != null && !messages.isEmpty()) {
                    // With at least one message, text is replaced by every message rendered
                    // through IndexedLambda and joined by newlines, with no limit on how many are
                    // included.
                    text = CollectionsKt.joinToString(messagingStyle.getMessages(), "\n", "", "", -1, "...", new IndexedLambda(12));
                }
                long when = ((android.app.Notification) this.notification).when;
                // Takes the first non-zero of the last message timestamp, the notification's when
                // and the post time. For example, styleTime 0 and when 0 give getPostTime().
                long msgTime = styleTime != 0L ? styleTime : (when == 0L ? ((StatusBarNotification) this.statusBarNotification).getPostTime() : when);
                LinkedHashMap lastStates = BubbleNotificationListenerService.lastStates;
                LastNotificationState lastState = (LastNotificationState) lastStates.get((String) this.key);
                // When both the post and the stored state carry message counts, same content means
                // equal count, last-message timestamp and text. Otherwise title, text and computed
                // time must all match. For example, a stored count of 3 against a new count of 4
                // is new content, and a stored -1 falls back to the title, text and time test.
                // With no stored state the content is new.
                boolean isSameContent = lastState != null && ((size != -1 && lastState.messageCount != -1) ? !(lastState.messageCount != size || lastState.styleTime != styleTime || !lastState.text.equals(text)) : !(!Intrinsics.areEqual(lastState.title, title) || !lastState.text.equals(text) || lastState.time != msgTime));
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
                // Without a large icon, the icon of the last message's sender, if there is one, is
                // converted and used instead.
                if (largeIcon == null && lastMessage != null && lastMessage.getPerson() != null) {
                    IconCompat iconCompat = lastMessage.getPerson().getIcon();
                    largeIcon = iconCompat != null ? iconCompat.toIcon() : null;
                }
                boolean isPerAppBubblesEnabled = AppUtils.isPerAppBubblesEnabled((BubbleNotificationListenerService) this.context);
                // A post is ignored only when its bubble was dismissed and the content is
                // unchanged. Per-app mode checks the package in dismissedPackages; otherwise the
                // single allDismissed flag covers every package. New content always passes, and
                // below it clears the dismissal.
                if ((isPerAppBubblesEnabled ? BubbleNotificationListenerService.dismissedPackages.contains((String) this.key) : BubbleNotificationListenerService.allDismissed) && isSameContent) {
                    String ignoredMessage = "Ignored notification from " + ((String) this.tag) + ": Bubble was dismissed and no new message.";
                    Log.d("BubbleService", ignoredMessage);
                    DebugLog.write("D", "BubbleService", ignoredMessage);
                } else {
                    android.app.Notification.Action[] actionArr = ((android.app.Notification) this.notification).actions;
                    // A missing actions array becomes an empty list, which the merge below treats
                    // as having no actions.
                    List actions = actionArr != null ? ArraysKt.asList(actionArr) : EmptyList.INSTANCE;
                    // Stored state, dismissal, repository and pending launch change only for new
                    // content. Repeated posts still reach take-over and bubble handling below.
                    if (!isSameContent) {
                        String newMessage = "New message detected from " + ((String) this.tag);
                        Log.i("BubbleService", newMessage);
                        DebugLog.write("I", "BubbleService", newMessage);
                        lastStates.put((String) this.key, new LastNotificationState(title, text, msgTime, styleTime, size));
                        // Clearing both the global flag and the package's entry lets the bubble
                        // reappear in either mode.
                        BubbleNotificationListenerService.allDismissed = false;
                        BubbleNotificationListenerService.dismissedPackages.remove((String) this.key);
                        String packageName = (String) this.key;
                        ArrayList entries = MessageRepository.entries;
                        // The scan, the change and the snapshot all happen in one synchronized
                        // block on the list, so the published copy reflects this update.
                        synchronized (entries) {
                            Iterator it = entries.iterator();
                            int index = 0;
                            while (true) {
                                if (!it.hasNext()) {
                                    index = -1;
                                    break;
                                }
                                BubbleMessage entry = (BubbleMessage) it.next();
                                // An entry matches on package and title together, so one app with
                                // two titles keeps two entries. The first match wins.
                                if (entry.pkg.equals(packageName) && entry.title.equals(title)) {
                                    break;
                                }
                                index++;
                            }
                            BubbleMessage newEntry = new BubbleMessage(packageName, ((StatusBarNotification) this.statusBarNotification).getUid(), title, text, msgTime, pendingIntent, actions);
                            if (index != -1) {
                                BubbleMessage oldEntry = (BubbleMessage) entries.get(index);
                                // The replacement keeps the old content intent when the new post
                                // has none, and the old actions when the new list is empty. Every
                                // other field comes from the new post.
                                PendingIntent mergedIntent = pendingIntent == null ? oldEntry.contentIntent : pendingIntent;
                                List mergedActions = !actions.isEmpty() ? actions : oldEntry.actions;
                                entries.set(index, new BubbleMessage(newEntry.pkg, newEntry.uid, newEntry.title, newEntry.text, newEntry.time, mergedIntent, mergedActions));
                            } else {
                                entries.add(newEntry);
                            }
                            // A new list is published rather than entries itself, so holders of
                            // the value do not see later edits to entries.
                            MessageRepository.state.setValue(new ArrayList(entries));
                        }
                        // With auto jump on, the package's content intent is recorded with the
                        // current time under the AppUtils lock. A post without an intent records
                        // nothing.
                        if (((BubbleNotificationListenerService) this.context).getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE).getBoolean("auto_jump_enabled", false)) {
                            String launchPackage = (String) this.key;
                            synchronized (AppUtils.INSTANCE) {
                                if (pendingIntent != null) {
                                    AppUtils.pendingLaunches.put(launchPackage, new PendingLaunch(pendingIntent, launchPackage, title, System.currentTimeMillis()));
                                }
                            }
                        }
                    }
                    // Take-over cancels the original notification for both new and repeated
                    // content, but not for ignored posts.
                    if (((BubbleNotificationListenerService) this.context).getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE).getBoolean("take_over_notifications", false)) {
                        ((BubbleNotificationListenerService) this.context).cancelNotification(((StatusBarNotification) this.statusBarNotification).getKey());
                    }
                    // In per-app mode each package's bubble is tracked in activeBubbles. Otherwise
                    // every package goes through one showBubble call with fixed id and shortcut
                    // arguments.
                    if (isPerAppBubblesEnabled) {
                        Object lock = BubbleNotificationListenerService.bubbleLock;
                        String packageKey = (String) this.key;
                        BubbleNotificationListenerService service = (BubbleNotificationListenerService) this.context;
                        String sourceName = (String) this.tag;
                        // Holding bubbleLock keeps the limit check, trimming, showing and the
                        // activeBubbles update together as one step.
                        synchronized (lock) {
                            LinkedHashMap activeBubbles = BubbleNotificationListenerService.activeBubbles;
                            boolean containsKey = activeBubbles.containsKey(packageKey);
                            int maxBubbles = service.getMaxBubbles();
                            boolean shouldShow = false;
                            // New content for a package with no bubble first trims the others to
                            // maxBubbles, then shows one if the limit is positive. An existing
                            // bubble is refreshed, or removed when the limit is 0 or less.
                            // Repeated content with no bubble shows nothing. For example,
                            // maxBubbles 0 with an active bubble leads to removeBubble.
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
                                // Removing before putting places the package last in the iteration
                                // order of activeBubbles, stamped with the current time.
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
