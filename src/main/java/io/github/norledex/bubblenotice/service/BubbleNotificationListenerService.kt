package io.github.norledex.bubblenotice.service

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Person
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Process
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log

import io.github.norledex.bubblenotice.BubbleActivity
import io.github.norledex.bubblenotice.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

import unnamed.AppUtils
import unnamed.BubbleConfig
import unnamed.BubbleNoticeHandler
import unnamed.ChannelStore
import unnamed.DebugLog
import unnamed.LastNotificationState
import unnamed.MessageRepository

/**
 * The notification listener. Each notification of a selected app (not this app's own) runs
 * BubbleNoticeHandler, which stores it and shows it in the shared bubble or in its app's bubble.
 */
class BubbleNotificationListenerService : NotificationListenerService() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    override fun onListenerConnected() {
        super.onListenerConnected()
        instance = this
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        if (instance === this) instance = null
    }

    override fun onDestroy() {
        if (instance === this) instance = null
        scope.cancel()
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        val pkg = sbn.packageName
        if (pkg == packageName) return
        // The selected-apps key: profile 1 when the notification's user is not this app's own.
        val config = BubbleConfig(pkg, sbn.user != Process.myUserHandle())
        val source = config.storageKey()
        if (source !in AppUtils.getSelectedApps(this)) return
        sbn.notification.channelId?.let { ChannelStore.recordChannel(this, config, it) }
        val handler = BubbleNoticeHandler(this, pkg, sbn.notification, sbn, source, null)
        scope.launch {
            @Suppress("UNCHECKED_CAST")
            (handler as suspend CoroutineScope.() -> Unit).invoke(this)
            // Auto jump: open the content intent the handler recorded, then confirm the app came
            // to the foreground.
            val pending = synchronized(AppUtils) { AppUtils.pendingLaunches[pkg] } ?: return@launch
            val sent = AppUtils.launchPendingIntent(this@BubbleNotificationListenerService, pending.pendingIntent)
            AppUtils.openNotificationTarget(this@BubbleNotificationListenerService, source, sent)
            AppUtils.removePending(pkg)
        }
    }

    fun getMaxBubbles(): Int = MAX_BUBBLES

    /** Cancels a package's bubble and forgets it. */
    fun removeBubble(pkg: String) {
        (getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).cancel(bubbleId(pkg))
        activeBubbles.remove(pkg)
    }

    /** Posts this service's bubble; see postBubble. */
    fun showBubble(
        source: String, pkg: String, appLabel: String, title: String, text: String, time: Long,
        isSameContent: Boolean, contentIntent: PendingIntent?, smallIcon: Icon?, largeIcon: Icon?,
        actions: List<Notification.Action>, notificationId: Int, shortcutId: String,
        autoExpand: Boolean, perApp: Boolean
    ) = postBubble(
        this, source, pkg, appLabel, title, text, time, isSameContent, contentIntent, smallIcon, largeIcon,
        actions, notificationId, shortcutId, autoExpand, perApp
    )

    companion object {
        const val SHARED_BUBBLE_ID = 1001
        const val SILENT_CHANNEL = "bubble_popup_silent_v1"
        const val ALERT_CHANNEL = "bubble_popup_alert_v1"
        const val MAX_BUBBLES = 5

        /**
         * Posts a bubble as a conversation: a long-lived shortcut, the message in a MessagingStyle
         * and BubbleMetadata that opens BubbleActivity. Repeated content goes to the silent
         * channel. It needs only a context, so it works without a connected listener.
         */
        @JvmStatic
        fun postBubble(
            context: Context, source: String, pkg: String, appLabel: String, title: String, text: String, time: Long,
            isSameContent: Boolean, contentIntent: PendingIntent?, smallIcon: Icon?, largeIcon: Icon?,
            actions: List<Notification.Action>, notificationId: Int, shortcutId: String,
            autoExpand: Boolean, perApp: Boolean
        ) {
            val bubbleIcon = Icon.createWithResource(context, R.drawable.ic_bubble)
            val sender = Person.Builder().setName(title).setIcon(largeIcon ?: smallIcon).build()
            val label = if (perApp) appLabel else context.getString(R.string.app_name)
            val shortcut = ShortcutInfo.Builder(context, shortcutId)
                .setShortLabel(label)
                .setLongLived(true)
                .setIcon(bubbleIcon)
                .setIntent(Intent(context, BubbleActivity::class.java).setAction(Intent.ACTION_VIEW))
                .build()
            (context.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager).pushDynamicShortcut(shortcut)

            val bubbleIntent = Intent(context, BubbleActivity::class.java)
            if (perApp) bubbleIntent.putExtra("EXTRA_PACKAGE_NAME", pkg)
            val bubblePendingIntent = PendingIntent.getActivity(
                context, notificationId, bubbleIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
            val metadata = Notification.BubbleMetadata.Builder(bubblePendingIntent, bubbleIcon)
                .setDesiredHeight(600)
                .setAutoExpandBubble(autoExpand)
                .build()
            val channel = if (isSameContent) SILENT_CHANNEL else ALERT_CHANNEL
            val builder = Notification.Builder(context, channel)
                .setSmallIcon(R.drawable.ic_bubble)
                .setLargeIcon(largeIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setWhen(time)
                .setShowWhen(true)
                .setCategory(Notification.CATEGORY_MESSAGE)
                .setShortcutId(shortcutId)
                .setStyle(Notification.MessagingStyle(Person.Builder().setName(label).build()).addMessage(text, time, sender))
                .setBubbleMetadata(metadata)
                .setContentIntent(contentIntent ?: bubblePendingIntent)
            actions.forEach { builder.addAction(it) }
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).notify(notificationId, builder.build())
            val msg = "Bubble $notificationId shown for $source on $channel"
            Log.d("BubbleService", msg)
            DebugLog.write("D", "BubbleService", msg)
        }

        /**
         * ACTION_SHOW_BUBBLE: shows the shared bubble at once, expanded, over the messages already
         * stored, headed by the newest; it works whether or not the listener is connected.
         */
        @JvmStatic
        fun showSharedBubble(context: Context) {
            val newest = MessageRepository.messages.value.maxByOrNull { it.time }
            val appName = context.getString(R.string.app_name)
            postBubble(
                context, "main", newest?.pkg ?: context.packageName, appName, newest?.title ?: appName,
                newest?.text ?: context.getString(R.string.bubble_activity_no_pending_message),
                newest?.time ?: System.currentTimeMillis(), true, null, null, null, emptyList(),
                SHARED_BUBBLE_ID, "bubble_notice_shortcut", true, false
            )
        }

        /** The connected listener, or null. */
        @JvmField
        @Volatile
        var instance: BubbleNotificationListenerService? = null

        @JvmField
        val lastStates = LinkedHashMap<String, LastNotificationState>()

        /** Packages whose bubble was closed after clearing, in per-app mode. */
        @JvmField
        val dismissedPackages: MutableSet<String> = HashSet()

        /** Whether the shared bubble was closed after clearing. */
        @JvmField
        @Volatile
        var allDismissed = false

        @JvmField
        val bubbleLock = Any()

        /** Per-app bubbles shown, package to last show time, oldest first. */
        @JvmField
        val activeBubbles = LinkedHashMap<String, Long>()

        /** Removes the oldest per-app bubbles until one more fits under max. */
        @JvmStatic
        fun trimBubbles(service: BubbleNotificationListenerService, max: Int) {
            while (activeBubbles.isNotEmpty() && activeBubbles.size >= max) {
                service.removeBubble(activeBubbles.keys.first())
            }
        }

        @JvmStatic
        fun showBubbleLocked(
            service: BubbleNotificationListenerService, source: String, pkg: String, appLabel: String,
            title: String, text: String, time: Long, isSameContent: Boolean, contentIntent: PendingIntent?,
            smallIcon: Icon?, largeIcon: Icon?, actions: List<Notification.Action>
        ) = service.showBubble(
            source, pkg, appLabel, title, text, time, isSameContent, contentIntent, smallIcon, largeIcon,
            actions, bubbleId(pkg), "bubble_notice_shortcut_$pkg", false, true
        )

        /**
         * Hides an emptied bubble and marks it dismissed until new content arrives: the package's
         * own bubble in per-app mode, the shared one otherwise.
         */
        @JvmStatic
        fun dismissBubble(context: Context, pkg: String?) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            synchronized(bubbleLock) {
                if (pkg != null && AppUtils.isPerAppBubblesEnabled(context)) {
                    manager.cancel(bubbleId(pkg))
                    activeBubbles.remove(pkg)
                    dismissedPackages.add(pkg)
                } else {
                    manager.cancel(SHARED_BUBBLE_ID)
                    allDismissed = true
                }
            }
        }

        private fun bubbleId(pkg: String): Int = pkg.hashCode()
    }
}
