package unnamed

import android.app.PendingIntent
import android.content.Context
import android.graphics.drawable.Drawable

/** What the listener last saw from a package; messageCount is -1 without a messaging style. */
data class LastNotificationState(
    @JvmField val title: String,
    @JvmField val text: String,
    @JvmField val time: Long,
    @JvmField val styleTime: Long,
    @JvmField val messageCount: Int
)

/** A notification's content intent waiting to be opened by auto jump. */
data class PendingLaunch(
    @JvmField val pendingIntent: PendingIntent,
    @JvmField val pkg: String,
    @JvmField val title: String,
    @JvmField val receivedAt: Long
)

/** A selected app: its package and whether it lives in the other profile. */
class BubbleConfig(@JvmField val packageName: String, @JvmField val otherProfile: Boolean) {
    /** The selected-apps key, "package:profile". */
    fun storageKey(): String = "$packageName:${if (otherProfile) 1 else 0}"
}

/** The channel ids seen per selected app, kept for when the listener cannot list an app's channels. */
object ChannelStore {
    fun recordChannel(context: Context, config: BubbleConfig, channelId: String) {
        val prefs = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE)
        val key = "known_channels_" + config.storageKey()
        val known = prefs.getStringSet(key, emptySet()) ?: emptySet()
        if (channelId !in known) prefs.edit().putStringSet(key, known + channelId).apply()
    }
}

/** An app the user can pick: its launcher label and icon, and whether it lives in the other profile. */
data class AppEntry(
    @JvmField val label: String,
    @JvmField val packageName: String,
    @JvmField val icon: Drawable,
    @JvmField val otherProfile: Boolean
)
