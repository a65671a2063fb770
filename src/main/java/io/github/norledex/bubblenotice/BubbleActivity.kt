/*
 * Shows pending notification messages from MessageRepository inside a bubble, grouped into one
 * swipeable card per package and uid, and filtered to a single package when the launching intent
 * carries one. Data flows from the repository's state flow through the targetPackage filter, then
 * grouping and sorting, into cards that each render their messages. Tapping a card launches the
 * newest message's content intent and clears that group, swiping left reveals a delete action, and
 * expanded messages offer action buttons and an inline reply that fire the notification's
 * PendingIntents. After a group is cleared, closeIfEmpty checks what remains and, if a setting
 * allows, dismisses the bubble and finishes the activity.
 */
package io.github.norledex.bubblenotice

import android.app.Activity
import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material.icons.filled.Send
import androidx.compose.material.icons.outlined.EmojiEvents
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope

import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

import unnamed.AppUtils
import unnamed.BubbleMessage
import unnamed.DebugLog
import unnamed.MessageGroup
import unnamed.MessageRepository

/**
 * Activity hosting the bubble UI; both onCreate and onNewIntent route through handleIntent, so a
 * running instance can be retargeted to another package without being recreated.
 */
class BubbleActivity : ComponentActivity() {

    // Receive package name as Extra
    val targetPackage = MutableStateFlow<String?>(null)

    /**
     * handleIntent runs before setContent so the filter is already set when the list first
     * collects targetPackage, and the first frame shows the filtered list.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Initialize
        handleIntent(intent)
        setContent {
            MaterialTheme {
                renderMessageList(true)
            }
        }
    }

    /**
     * When a running instance receives a new intent, updating targetPackage makes the collecting
     * list recompose with the new filter.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * A null intent leaves the filter unchanged; a non-null intent without the extra sets it to
     * null, which means every package is shown.
     */
    fun handleIntent(intent: Intent?) {
        if (intent != null) {
            val pkg = intent.getStringExtra("EXTRA_PACKAGE_NAME")
            targetPackage.value = pkg
            val msg = "handleIntent called with action: ${intent.action}"
            Log.d("BubbleActivity", msg)
            DebugLog.write("D", "BubbleActivity", msg)
        }
    }

    @Composable
    fun renderMessageList(inBubble: Boolean) {
        // Both flows are collected as Compose state, so any repository emission or filter change
        // recomposes the list.
        val groups by MessageRepository.messages.collectAsState()
        val filterPkg by targetPackage.collectAsState()

        // Keyed on both inputs, so the filter runs again only when the list or the filter changes;
        // a null filter passes the list through unchanged.
        val displayGroups = remember(groups, filterPkg) {
            if (filterPkg == null) {
                groups
            } else {
                groups.filter { it.pkg == filterPkg }
            }
        }

        // Group by (package, uid), newest message first, newest group first
        val grouped = remember(displayGroups) {
            // Example: entries for pkg A uid 1 at times 5 and 9 plus pkg B uid 1 at time 7 give
            // group A with messages [9, 5] and group time 9, then group B with time 7.
            displayGroups.groupBy { Pair(it.pkg, it.uid) }
                .map { (key, list) ->
                    val sorted = list.sortedByDescending { it.time }
                    // A group's time is its newest message's time, and it alone orders the groups.
                    MessageGroup(key.first, key.second, sorted, sorted.firstOrNull()?.time ?: 0L)
                }
                .sortedByDescending { it.time }
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            MaterialTheme.colorScheme.background,
                            MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.06f),
                            MaterialTheme.colorScheme.background
                        )
                    )
                )
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            // The empty state also appears when a filter names a package that has no entries.
            if (grouped.isEmpty()) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Icon(
                            imageVector = Icons.Outlined.EmojiEvents,
                            contentDescription = null,
                            modifier = Modifier.size(64.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Text(
                            text = stringResource(R.string.bubble_activity_no_pending_message),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            } else {
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // Every card is given the same 16 dp shape, which renderBubbleContent uses
                    // both to clip the delete layer and to shape the surface.
                    items(grouped) { group ->
                        renderBubbleContent(group, RoundedCornerShape(16.dp), Modifier)
                    }
                }
            }
        }
    }

    /**
     * Renders one message; a tap toggles isExpanded, which lifts the three-line limit and reveals
     * action buttons, and this remembered state resets whenever the item leaves composition.
     */
    @Composable
    fun renderMessageItem(msg: BubbleMessage) {
        val isExpanded = remember { mutableStateOf(false) }
        val context = LocalContext.current
        // Holds the action whose reply field is open; null means no reply field is shown.
        val pendingReplyAction = remember { mutableStateOf<Notification.Action?>(null) }
        var replyText by remember { mutableStateOf("") }

        Box(
            modifier = Modifier
                .background(
                    MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(4.dp, 16.dp, 16.dp, 16.dp)
                )
                .clickable { isExpanded.value = !isExpanded.value }
                .animateContentSize(
                    spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessLow
                    )
                )
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .fillMaxWidth()
        ) {
            Column(modifier = Modifier) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Body
                    Text(
                        text = msg.text,
                        modifier = Modifier.weight(1f),
                        color = MaterialTheme.colorScheme.onSurface,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (isExpanded.value) Int.MAX_VALUE else 3,
                        style = MaterialTheme.typography.bodyMedium
                    )

                    Spacer(modifier = Modifier.width(8.dp))

                    // Formatting time
                    val now = System.currentTimeMillis()
                    // Anything less than 60000 ms old shows the "now" string, including a message
                    // time later than the device clock, since the difference is then negative.
                    val displayTime = if (now - msg.time < 60000L) { // less than 1 min
                        context.getString(R.string.bubble_activity_now)
                    } else {
                        // One Calendar is reused: today's day and year are read first, then the
                        // same instance is moved to the message time.
                        val cal = Calendar.getInstance()
                        cal.timeInMillis = now
                        val today = cal.get(Calendar.DAY_OF_YEAR)
                        val year = cal.get(Calendar.YEAR)
                        cal.timeInMillis = msg.time
                        val msgDay = cal.get(Calendar.DAY_OF_YEAR)
                        // Both year and day-of-year must match, so day 40 of last year is not
                        // taken for today. Example: a message from 10:05 today viewed at 14:00
                        // shows "10:05"; one from an earlier day shows month-day plus time.
                        if (year == cal.get(Calendar.YEAR) && today == msgDay) {
                            SimpleDateFormat(
                                "HH:mm", Locale.getDefault()
                            ).format(Date(msg.time))
                        } else {
                            SimpleDateFormat(
                                "MM-dd HH:mm", Locale.getDefault()
                            ).format(Date(msg.time))
                        }
                    }
                    Text(
                        text = displayTime,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                }

                // Action Buttons
                if (isExpanded.value && msg.actions.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(8.dp))

                    // The button row exists only while the message is expanded and has at least
                    // one action.
                    LazyRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        items(msg.actions) { action ->
                            FilledTonalButton(
                                onClick = {
                                    if (!action.remoteInputs.isNullOrEmpty()) {
                                        // Actions with remote inputs open the reply field instead
                                        // of firing; all others fire at once, and the Boolean that
                                        // sendOriginalIntent returns is not used here.
                                        pendingReplyAction.value = action
                                    } else {
                                        sendOriginalIntent(context, msg.pkg, action.actionIntent)
                                    }
                                }
                            ) {
                                // An action with a null title gets a button with empty text.
                                Text(action.title?.toString() ?: "")
                            }
                        }
                    }
                }

                // The reply row sits outside the expanded check, so it stays open after the
                // message collapses, until Send is tapped.
                val action = pendingReplyAction.value
                if (action != null) {
                    // The placeholder is the first remote input's label, or the literal fallback
                    // when there are no inputs or the label is null.
                    val label =
                        action.remoteInputs?.firstOrNull()?.label?.toString() ?: "Reply..."

                    Spacer(modifier = Modifier.height(8.dp))

                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        TextField(
                            value = replyText,
                            onValueChange = { replyText = it },
                            modifier = Modifier.weight(1f),
                            textStyle = MaterialTheme.typography.bodySmall,
                            placeholder = {
                                Text(label)
                            },
                            singleLine = true,
                            shape = RoundedCornerShape(16.dp)
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        Surface(
                            modifier = Modifier
                                .size(40.dp)
                                .clickable {
                                    // Deliver the typed text through the action's remote inputs
                                    val remoteInputs = action.remoteInputs
                                    if (remoteInputs != null) {
                                        val results = Bundle()
                                        // The same typed text is stored under every remote input's
                                        // result key.
                                        remoteInputs.forEach {
                                            results.putCharSequence(it.resultKey, replyText)
                                        }
                                        val fillIn = Intent()
                                        // addResultsToIntent attaches the results bundle to an
                                        // empty fill-in intent, and send merges that fill-in into
                                        // the action's PendingIntent.
                                        RemoteInput.addResultsToIntent(remoteInputs, fillIn, results)
                                        try {
                                            action.actionIntent.send(context, 0, fillIn)
                                        } catch (e: PendingIntent.CanceledException) {
                                            Log.w("BubbleActivity", "Reply failed for ${msg.pkg}", e)
                                        }
                                    }
                                    // The field is cleared and closed whether or not the send
                                    // succeeded.
                                    replyText = ""
                                    pendingReplyAction.value = null
                                },
                            shape = CircleShape,
                            color = MaterialTheme.colorScheme.primary
                        ) {
                            Box(contentAlignment = Alignment.Center) {
                                Icon(
                                    Icons.Default.Send,
                                    contentDescription = "Send",
                                    tint = MaterialTheme.colorScheme.onPrimary
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws one group as a card laid over a delete layer; moving the card left uncovers the delete
     * icon beneath it.
     */
    @Composable
    fun renderBubbleContent(
        group: MessageGroup, shape: RoundedCornerShape, modifier: Modifier
    ) {
        val context = LocalContext.current
        val expanded = remember { mutableStateOf(false) }
        // While expanded is false only the first three messages are shown, which are the newest
        // ones given the descending sort.
        val messages = if (expanded.value) group.messages else group.messages.take(3)
        val scope = rememberCoroutineScope()
        // Swiping the card left up to this offset reveals the delete action
        val revealOffset = -with(LocalDensity.current) { 100.dp.toPx() }
        // Horizontal card offset in pixels: 0 is closed, revealOffset is fully open.
        val offsetX = remember { Animatable(0f) }
        // Gesture coroutines run in their own scope, kept apart from the delete action's scope;
        // both end when the card leaves composition.
        val dragScope = rememberCoroutineScope()

        Box(
            modifier = modifier
                .fillMaxWidth()
                .clip(shape)
        ) {
            // Delete Button
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(MaterialTheme.colorScheme.errorContainer)
                    .clickable {
                        // The card slides back to closed, then the group is cleared and emptiness
                        // is checked immediately, since a zero delay skips waiting.
                        scope.launch {
                            offsetX.animateTo(0f)
                            MessageRepository.clearGroup(group.pkg, group.uid)
                            closeIfEmptyAfterDelay(context, group.pkg, 0L)
                        }
                    }
                    .padding(horizontal = 24.dp),
                contentAlignment = Alignment.CenterEnd
            ) {
                Icon(
                    Icons.Filled.DeleteSweep,
                    contentDescription = stringResource(R.string.bubble_activity_delete),
                    modifier = Modifier.size(32.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer
                )
            }

            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .offset { IntOffset(offsetX.value.roundToInt(), 0) }
                    .pointerInput(Unit) {
                        // Each drag event moves the card by dragAmount, clamped between
                        // revealOffset and 0.
                        detectHorizontalDragGestures(
                            onDragEnd = {
                                dragScope.launch {
                                    // On release the card snaps fully open if dragged past half
                                    // the reveal distance, otherwise closed. Example: at 2.75
                                    // density revealOffset is -275 px, so a release at -150 px (<
                                    // -137.5) opens the card, while -100 px closes it.
                                    offsetX.animateTo(
                                        if (offsetX.value < revealOffset / 2) revealOffset else 0f
                                    )
                                }
                            }
                        ) { _, dragAmount ->
                            dragScope.launch {
                                // Each drag event launches its own snapTo, and the clamp stops a
                                // right drag from pushing the card past 0.
                                offsetX.snapTo((offsetX.value + dragAmount).coerceIn(revealOffset, 0f))
                            }
                        }
                    }
                    .clickable {
                        // The tap launches the content intent of the newest message; a null
                        // package or missing intent returns false, which leaves the group in
                        // place.
                        val opened = sendOriginalIntent(
                            context,
                            group.pkg,
                            group.messages.firstOrNull()?.contentIntent
                        )
                        // The group is cleared only when the app was actually opened. The 500 ms
                        // wait delays the emptiness check before the bubble may close; it runs in
                        // the activity's scope, since clearing removes this card and its scope.
                        if (opened) {
                            MessageRepository.clearGroup(group.pkg, group.uid)
                            lifecycleScope.launch {
                                closeIfEmptyAfterDelay(context, group.pkg, 500L)
                            }
                        }
                    },
                shape = shape,
                color = MaterialTheme.colorScheme.surfaceVariant
            ) {
                // Messages
                Column(
                    modifier = Modifier.padding(8.dp),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    Text(
                        text = group.pkg,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall
                    )
                    // Messages are drawn in newest-first order, each with its own expansion and
                    // reply state.
                    messages.forEach { msg ->
                        renderMessageItem(msg)
                    }
                }
            }
        }
    }

    /**
     * Lets callers wait before checking emptiness; any delay of zero or less goes straight to the
     * check.
     */
    suspend fun closeIfEmptyAfterDelay(context: Context, pkg: String?, delayMs: Long) {
        if (delayMs > 0) delay(delayMs)
        closeIfEmpty(context, pkg)
    }

    /**
     * With a package, only that package's messages are checked; with null, the whole repository
     * must be empty before anything closes.
     */
    fun closeIfEmpty(context: Context, pkg: String?) {
        val isEmpty = if (pkg != null) {
            !MessageRepository.hasMessages(pkg)
        } else {
            MessageRepository.messages.value.isEmpty()
        }
        if (isEmpty) {
            // Even when the group or repository is empty, the bubble stays open unless this
            // setting is enabled.
            val closeEnabled = AppUtils.isCloseBubbleAfterClearEnabled(context)
            if (closeEnabled) {
                // The bubble is dismissed first; finish then runs only when the given context is
                // an Activity, otherwise the dismiss is the only effect.
                BubbleNotificationListenerService.dismissBubble(context, pkg)
                // Since the bubble is now empty, we should also finish the activity to close the bubble
                (context as? Activity)?.finish()
            }
        }
    }

    /**
     * Returns whether the PendingIntent was launched, as reported by AppUtils.launchPendingIntent;
     * a null intent gives false, and every call with a non-null package logs its result.
     */
    fun sendOriginalIntent(context: Context, pkg: String?, pendingIntent: PendingIntent?): Boolean {
        // A null package returns false before any launch or log, even when a valid intent is
        // given.
        if (pkg == null) return false
        val result = if (pendingIntent != null) {
            AppUtils.launchPendingIntent(context, pendingIntent)
        } else {
            false
        }
        val msg = "Original notification intent send result for $pkg: $result"
        Log.d("BubbleActivity", msg)
        DebugLog.write("D", "BubbleActivity", msg)
        return result
    }
}
