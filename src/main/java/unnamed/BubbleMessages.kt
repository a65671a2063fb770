package unnamed

import android.app.Notification
import android.app.PendingIntent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** One message in the bubble: the posting package and its uid, and what the notification said. */
data class BubbleMessage(
    @JvmField val pkg: String,
    @JvmField val uid: Int,
    @JvmField val title: String,
    @JvmField val text: String,
    @JvmField val time: Long,
    @JvmField val contentIntent: PendingIntent?,
    @JvmField val actions: List<Notification.Action>
)

/** The messages of one package and uid, newest first; time is the newest message's. */
data class MessageGroup(val pkg: String, val uid: Int, val messages: List<BubbleMessage>, val time: Long)

/**
 * The message store. The listener changes entries under their own lock and then publishes a
 * snapshot in state; the bubble screen collects messages.
 */
object MessageRepository {
    @JvmField
    val entries = ArrayList<BubbleMessage>()

    @JvmField
    val state = MutableStateFlow<List<BubbleMessage>>(emptyList())

    val messages: StateFlow<List<BubbleMessage>> get() = state

    fun clearGroup(pkg: String, uid: Int) = synchronized(entries) {
        entries.removeAll { it.pkg == pkg && it.uid == uid }
        state.value = ArrayList(entries)
    }

    fun hasMessages(pkg: String): Boolean = synchronized(entries) { entries.any { it.pkg == pkg } }
}
