/*
 * Robolectric tests of BubbleActivity's screen, driven through the listener service. Each test
 * posts notifications straight into a created BubbleNotificationListenerService, launches the
 * activity, then checks the Compose nodes, the broadcasts and activities started, and the message
 * store. setUp first wipes the app's static state and prefs through TestData, then selects
 * com.chat:0 and com.mail:0, and only then builds the service. post idles the main looper after
 * each notification. The StartedActivities rule destroys the launched activities and drains their
 * coroutines when a test ends.
 */
package io.github.norledex.bubblenotice

import android.app.Application
import android.app.Notification
import android.app.PendingIntent
import android.app.RemoteInput
import android.content.Intent
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeLeft
import androidx.test.core.app.ApplicationProvider
import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService
import java.util.Calendar
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.MessageRepository

@RunWith(RobolectricTestRunner::class)
class BubbleActivityTest {
    /**
     * The empty rule starts no activity of its own; launch starts them through activities, and
     * this rule's finders then read their Compose content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val activities = StartedActivities()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private lateinit var service: BubbleNotificationListenerService

    @Before
    fun setUp() {
        // Reset must come before select: it clears all of bubble_prefs, which would drop the
        // selection.
        TestData.reset(app)
        TestData.select(app, "com.chat:0", "com.mail:0")
        // create() runs the service's onCreate, and a new service is built for each test.
        service = Robolectric.buildService(BubbleNotificationListenerService::class.java).create().get()
    }

    /**
     * Builds a notification whose when-time is time, lets extra add actions or a content intent,
     * wraps it for package pkg and uid, and hands it to the listener. The looper idle lets
     * anything the listener posted to the main thread run before the test goes on.
     */
    private fun post(pkg: String, uid: Int, title: String, text: String, time: Long, extra: Notification.Builder.() -> Unit = {}) {
        service.onNotificationPosted(TestData.sbn(pkg, uid, TestData.notification(app, title, text, time).apply(extra).build()))
        ShadowLooper.idleMainLooper()
    }

    /**
     * A null pkg puts a null EXTRA_PACKAGE_NAME, which the tests below treat as no package filter;
     * the returned controller lets a test send new intents or read the activity.
     */
    private fun launch(pkg: String? = null) =
        activities.start(BubbleActivity::class.java, Intent(app, BubbleActivity::class.java).putExtra("EXTRA_PACKAGE_NAME", pkg))

    /**
     * Mutable, so a reply's RemoteInput results can be added to the intent when the action is
     * sent; the intent action, READ or REPLY, tells the broadcasts apart.
     */
    private fun broadcast(action: String) = PendingIntent.getBroadcast(app, 0, Intent(action), PendingIntent.FLAG_MUTABLE)

    /**
     * Each card shows its package as text, and no message text here holds com., so this lists the
     * cards' labels in the order the nodes are found; two cards of one package give its name
     * twice.
     */
    private fun packageLabels() = compose.onAllNodesWithText("com.", substring = true).fetchSemanticsNodes()
        .map { it.config[androidx.compose.ui.semantics.SemanticsProperties.Text].joinToString() }

    @Test
    fun groupsByPackageAndUidNewestFirstWithThreeNewestPerCard() {
        // com.chat uid 1 gets four messages at 1000 to 4000, uid 2 one at 500 and com.mail one at
        // 9000: three cards, since the uid splits com.chat in two.
        for (i in 1..4) post("com.chat", 1, "T$i", "chat $i", i * 1000L)
        post("com.chat", 2, "Work", "work", 500L)
        post("com.mail", 3, "Bob", "mail", 9000L)
        launch()
        // Cards go by their newest message: mail at 9000, chat uid 1 at 4000, chat uid 2 at 500.
        assertEquals(listOf("com.mail", "com.chat", "com.chat"), packageLabels())
        // The uid 1 card keeps its three newest, chat 4, 3 and 2, so chat 1 at 1000 is left out.
        compose.onNodeWithText("chat 4").assertExists()
        compose.onNodeWithText("chat 2").assertExists()
        compose.onNodeWithText("chat 1").assertDoesNotExist()
    }

    @Test
    fun packageFilterIsReplacedByANewIntentAndEmptyStateShows() {
        post("com.chat", 1, "Alice", "hello", 1000L)
        post("com.mail", 1, "Bob", "invoice", 2000L)
        val activity = launch("com.mail")
        assertEquals(listOf("com.mail"), packageLabels())
        // A new intent with no package replaces the filter, so both cards show again, com.mail
        // first by its time of 2000.
        activity.newIntent(Intent(app, BubbleActivity::class.java))
        compose.waitForIdle()
        assertEquals(listOf("com.mail", "com.chat"), packageLabels())
        activity.newIntent(Intent(app, BubbleActivity::class.java).putExtra("EXTRA_PACKAGE_NAME", "com.none"))
        compose.waitForIdle()
        compose.onNodeWithText(app.getString(R.string.bubble_activity_no_pending_message)).assertExists()
    }

    @Test
    fun timeLabels() {
        // Calendar.set leaves seconds and milliseconds at their current values; only month, day,
        // hour and minute reach the label.
        val old = Calendar.getInstance().apply { set(2020, Calendar.MARCH, 4, 5, 6) }.timeInMillis
        post("com.chat", 1, "Alice", "fresh", System.currentTimeMillis())
        post("com.mail", 1, "Bob", "old", old)
        launch()
        // A message posted at the current time reads as now; the 2020 one as month-day and
        // hour:minute, 03-04 05:06.
        compose.onNodeWithText(app.getString(R.string.bubble_activity_now)).assertExists()
        compose.onNodeWithText("03-04 05:06").assertExists()
    }

    @Test
    fun tappedMessageShowsActionsThatSendOrReply() {
        // The result key reply is what the last check reads back from the sent intent.
        val reply = RemoteInput.Builder("reply").setLabel("Your answer").build()
        post("com.chat", 1, "Alice", "hello", 1000L) {
            addAction(Notification.Action.Builder(null, "Mark read", broadcast("READ")).build())
            addAction(Notification.Action.Builder(null, "Reply", broadcast("REPLY")).addRemoteInput(reply).build())
        }
        launch()
        compose.onNodeWithText("Mark read").assertDoesNotExist()
        compose.onNodeWithText("hello").performClick()
        compose.onNodeWithText("Mark read").performClick()
        compose.waitForIdle()
        // Sending the action's PendingIntent shows up as the last broadcast recorded by the shadow
        // application.
        assertEquals("READ", shadowOf(app).broadcastIntents.last().action)

        compose.onNodeWithText("Reply").performClick()
        // Tapping an action with a RemoteInput opens a text field; Send sends that action's intent
        // with the typed text under the key reply, and the field then goes away.
        compose.onNode(hasSetTextAction()).performTextInput("On my way")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForIdle()
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals("REPLY", sent.action)
        assertEquals("On my way", RemoteInput.getResultsFromIntent(sent).getCharSequence("reply").toString())
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
    }

    @Test
    fun tappedCardOpensTheNewestMessageAndClearsItsGroup() {
        val opens: Notification.Builder.() -> Unit = { setContentIntent(TestData.contentIntent(app, "com.chat.OPEN")) }
        post("com.chat", 1, "Alice", "hello", 1000L, opens)
        val activity = launch().get()
        // The card's own label, not its centre, which a message (clickable itself) covers.
        compose.onNodeWithText("com.chat", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        // Tapping the card starts the newest message's content intent and clears the whole group
        // from the store.
        assertEquals("com.chat.OPEN", shadowOf(app).nextStartedActivity.action)
        assertTrue(MessageRepository.messages.value.isEmpty())
        // Without the close flag, the activity is not finishing even after 500 ms of main-looper
        // time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertFalse(activity.isFinishing)

        // With close-after-clear set, the emptied bubble closes once the 500 ms wait is over.
        TestData.setFlag(app, "close_bubble_after_clear_enabled")
        post("com.chat", 1, "Alice", "again", 2000L, opens)
        compose.onNodeWithText("com.chat", useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertFalse(activity.isFinishing)
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun swipedCardIsDeletedAndAnEmptiedBubbleClosesWhenSet() {
        TestData.setFlag(app, "close_bubble_after_clear_enabled")
        post("com.chat", 1, "Alice", "hello", 1000L)
        val activity = launch().get()
        // A left swipe shows the card's delete button, found in the unmerged tree by its content
        // description.
        compose.onNodeWithText("com.chat").performTouchInput { swipeLeft() }
        compose.onNodeWithContentDescription(app.getString(R.string.bubble_activity_delete), useUnmergedTree = true).performClick()
        compose.waitForIdle()
        assertTrue(MessageRepository.messages.value.isEmpty())
        // Deleting the last card also sets the service's allDismissed, and the emptied bubble
        // finishes; no 500 ms idle is run here, unlike the tap case.
        assertTrue(BubbleNotificationListenerService.allDismissed)
        assertTrue(activity.isFinishing)
    }
}
