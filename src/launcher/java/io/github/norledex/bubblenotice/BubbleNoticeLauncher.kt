/*
 * Drives the app headlessly under Robolectric by acting as both the system and the user, then
 * dumping what appears on screen. `bubble` parses the notify property into (package, title, text)
 * entries and saves those packages as selected. It then feeds each entry to a freshly created
 * listener service as a StatusBarNotification and opens BubbleActivity. `main` registers fake
 * launcher activities with the shadowed LauncherApps and starts MainActivity, optionally with an
 * action. Both tests finish in `show`, which waits for loading to end, prints every text node and
 * renders the activity's decor view to a PNG under target.
 */
package io.github.norledex.bubblenotice

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.IncrementalStatesInfo
import android.content.pm.LauncherActivityInfo
import android.content.pm.LauncherActivityInfoInternal
import android.content.pm.LauncherApps
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Process
import android.service.notification.StatusBarNotification
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import io.github.norledex.bubblenotice.service.BubbleNotificationListenerService
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.util.ReflectionHelpers

/**
 * Starts the app in Robolectric, its host here (see README). Doing Android's part, `bubble`
 * delivers to the listener the notifications given in -Dnotify ("package|title|text", separated by
 * ";"), opens BubbleActivity (for -Dfilter's package when given), prints the texts on its screen
 * and writes target/bubble-screen.png. `main` installs the launchable apps given in -Dapps
 * ("package|label", separated by ";"), starts MainActivity with -Daction (SHOW_BUBBLE or
 * OPEN_SELECTOR) when given, prints its screen's texts and the notifications the app posted, and
 * writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BubbleNoticeLauncher {
    /**
     * The empty compose rule launches nothing itself; it only lets `show` wait for and query the
     * composition that the started activity sets up.
     */
    @get:Rule
    val compose = createEmptyComposeRule()
    @get:Rule
    val activities = StartedActivities()
    private val app: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun bubble() {
        // Entries are split on ";" with blank ones dropped. Each entry is then split into at most
        // three parts on "|", so a text may itself contain "|": "com.a|Hi|x|y" gives ("com.a",
        // "Hi", "x|y"). Each entry needs at least two "|" for the destructuring below.
        val posts = System.getProperty("notify", "").split(";").filter { it.isNotBlank() }.map { it.split("|", limit = 3) }
        // distinct keeps first-seen order, and that order also fixes each package's index for the
        // uid below.
        val packages = posts.map { it[0] }.distinct()
        // The user's part, done once on the main screen: the posting apps are selected.
        app.getSharedPreferences("bubble_prefs", 0).edit()
            .putStringSet("selected_apps", packages.map { "$it:0" }.toSet()).commit()
        // The service is created directly rather than bound. onListenerConnected is called by hand
        // so it registers itself as the connected instance, as the system would do on binding.
        val service = Robolectric.buildService(BubbleNotificationListenerService::class.java).create().get()
        service.onListenerConnected()
        // The list index becomes the notification id, so ids run 0, 1, 2… across all packages
        // together.
        posts.forEachIndexed { id, (pkg, title, text) ->
            val now = System.currentTimeMillis()
            val notification = Notification.Builder(app, "default").setSmallIcon(R.drawable.ic_bubble)
                .setContentTitle(title).setContentText(text).setWhen(now).build()
            // Each package gets one uid by its first appearance: posts from a, b, a give 10000,
            // 10001, 10000.
            val uid = 10000 + packages.indexOf(pkg)
            // The user is this process's own, so the service derives profile 0 and the key
            // "pkg:0", which matches the keys saved above.
            service.onNotificationPosted(StatusBarNotification(pkg, pkg, id, null, uid, 0, notification, Process.myUserHandle(), null, now))
            // The service launches its handling on Dispatchers.Main, so the looper is drained
            // after each post to finish one notification before the next arrives.
            ShadowLooper.idleMainLooper()
        }
        // When -Dfilter is absent, the extra is put as null.
        val intent = Intent(app, BubbleActivity::class.java).putExtra("EXTRA_PACKAGE_NAME", System.getProperty("filter"))
        show(activities.start(BubbleActivity::class.java, intent).get(), "bubble-screen.png")
    }

    @Test
    fun main() {
        // Each entry is split into at most two parts, so a label may contain "|".
        System.getProperty("apps", "").split(";").filter { it.isNotBlank() }.forEach { entry ->
            val (pkg, label) = entry.split("|", limit = 2)
            val info = ActivityInfo().apply {
                packageName = pkg
                name = "$pkg.Main"
                // A non-localized label lets the label be read without any resources from the fake
                // package.
                nonLocalizedLabel = label
                applicationInfo = ApplicationInfo().apply { packageName = pkg }
            }
            val internal = LauncherActivityInfoInternal(info, IncrementalStatesInfo(false, 1f, 0), Process.myUserHandle())
            // LauncherActivityInfo is built reflectively through its (Context,
            // LauncherActivityInfoInternal) constructor.
            val activity = ReflectionHelpers.callConstructor(
                LauncherActivityInfo::class.java,
                ReflectionHelpers.ClassParameter.from(Context::class.java, app),
                ReflectionHelpers.ClassParameter.from(LauncherActivityInfoInternal::class.java, internal)
            )
            // Activities are added under this process's user, so launchableKeys gives them the
            // profile-0 key.
            shadowOf(app.getSystemService(LauncherApps::class.java)).addActivity(Process.myUserHandle(), activity)
        }
        val intent = Intent(app, MainActivity::class.java)
        // The property is prefixed, so -Daction=SHOW_BUBBLE becomes
        // io.github.norledex.bubblenotice.ACTION_SHOW_BUBBLE.
        System.getProperty("action")?.let { intent.action = "io.github.norledex.bubblenotice.ACTION_$it" }
        show(activities.start(MainActivity::class.java, intent).get(), "main-screen.png")
        // This includes any notifications posted while the action was handled; "bubble: true"
        // means bubble metadata was attached.
        shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.forEach {
            println("notification: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${it.extras.getCharSequence(Notification.EXTRA_TEXT)} (bubble: ${it.bubbleMetadata != null})")
        }
    }

    /**
     * waitUntil throws if the loading text is still present after 10 seconds; a screen that never
     * shows that text passes at once.
     */
    private fun show(activity: android.app.Activity, png: String) {
        // The app list loads off the main thread; "Loading…" shows until it is there.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(app.getString(R.string.main_loading)).fetchSemanticsNodes().isEmpty() }
        println("---- screen of ${activity.javaClass.simpleName} ----")
        // The unmerged tree makes each Text node report its own strings rather than a parent's
        // merged list. Each node holds a list of strings, which is flattened to one printed line
        // per string.
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { it.config[SemanticsProperties.Text] }.forEach { println(it) }
        val view = activity.window.decorView
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode is what makes draw
        // produce real pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target folder must already exist
        // or outputStream throws.
        val file = File("target", png)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("---- picture: ${file.path} ----")
    }
}
