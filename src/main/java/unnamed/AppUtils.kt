/*
 * Launches apps and notification PendingIntents in a chosen user profile, and checks whether a
 * package has reached the foreground. Launch keys take the form "package:profile". Profile "1"
 * selects a profile other than the caller's, and any other value selects the caller's own.
 * openNotificationTarget links the pieces: it waits through waitForForeground, which polls
 * isAppInForeground, and it falls back to launchApp when the target is not seen. Settings are read
 * from the "bubble_prefs" preferences on each call. pendingLaunches is shared mutable state, and
 * removePending changes it under the object's lock.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.AppOpsManager
import android.app.PendingIntent
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.content.pm.LauncherApps
import android.os.Build
import android.os.Process
import android.os.SystemClock
import android.os.UserManager
import kotlinx.coroutines.delay

/**
 * Utility object for app-related operations.
 */
object AppUtils {

    /**
     * Insertion-ordered map from a string key to its PendingLaunch. It is exposed as a plain
     * static field for Java callers, and removePending clears it or removes entries.
     */
    @JvmField
    val pendingLaunches = LinkedHashMap<String, PendingLaunch>()

    /** Selected app keys, each normalized to the "package:profile" form. */
    @JvmStatic
    fun getSelectedApps(context: Context): Set<String> {
        val prefs = context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE)
        // A stored null set reads as empty. A bare "com.example" becomes "com.example:0", while
        // "com.example:1" is kept as is, so every returned key can be split on the colon.
        return (prefs.getStringSet("selected_apps", emptySet()) ?: emptySet()).map { key ->
            if (key.contains(":")) key else "$key:0"
        }.toSet()
    }

    @JvmStatic
    fun isCloseBubbleAfterClearEnabled(context: Context): Boolean =
        context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE)
            .getBoolean("close_bubble_after_clear_enabled", false)

    @JvmStatic
    fun isPerAppBubblesEnabled(context: Context): Boolean =
        context.getSharedPreferences("bubble_prefs", Context.MODE_PRIVATE)
            .getBoolean("per_app_bubbles_enabled", false)

    /**
     * Returns true at the first start that does not throw. Each failure is logged and the next
     * route is tried, so false means every route failed.
     */
    @SuppressLint("WrongConstant")
    fun launchApp(context: Context, launchKey: String): Boolean {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // limit = 2 keeps everything after the first colon as the profile part, so "com.example:1"
        // gives pkg "com.example" and profile "1".
        val key = launchKey.split(":", limit = 2)
        val pkg = key[0]
        val isPrivate = key.getOrNull(1) == "1"
        // For profile "0" this picks the caller's own handle. For "1" it picks the first listed
        // profile that is not the caller's, and it falls back to the caller's handle when no other
        // profile exists.
        val targetHandle = userManager.userProfiles.firstOrNull { (it == Process.myUserHandle()) != isPrivate } ?: Process.myUserHandle()

        val options = android.app.ActivityOptions.makeBasic()
        // The background-start adjustment is applied only from Android 14 (UPSIDE_DOWN_CAKE) up.
        // Older versions send the basic options unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptionsHelper.allowBackgroundActivityStart(options)
        }

        try {
            val activities = launcherApps.getActivityList(pkg, targetHandle)
            // Activities are tried in list order. An empty list goes straight to the fallback
            // below.
            for (activity in activities) {
                try {
                    launcherApps.startMainActivity(activity.componentName, targetHandle, null, options.toBundle())
                    val message = "Launched ${pkg} via LauncherApps: ${activity.componentName}"
                    android.util.Log.i("AppUtils", message)
                    DebugLog.write("I", "AppUtils", message)
                    return true
                } catch (e: Exception) {
                    DebugLog.log("LauncherApps launch failed for ${activity.componentName}: ${e.message}")
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            DebugLog.log("Failed to query launcher activities for $pkg: ${e.message}")
            e.printStackTrace()
        }
        // The PackageManager route starts the activity as the calling user, so it is used only for
        // own-profile keys.
        if (!isPrivate) {
            try {
                val intent = context.packageManager.getLaunchIntentForPackage(pkg)
                if (intent != null) {
                    // NEW_TASK is needed because context need not be an Activity.
                    // RESET_TASK_IF_NEEDED returns an existing task to its launch state.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                    context.startActivity(intent)
                    val message = "Launched ${pkg} via PackageManager"
                    android.util.Log.i("AppUtils", message)
                    DebugLog.write("I", "AppUtils", message)
                    return true
                }
            } catch (e: Exception) {
                DebugLog.log("PackageManager launch failed for $pkg: ${e.message}")
                e.printStackTrace()
            }
        }

        DebugLog.log("No launchable activity found for $launchKey")
        return false
    }

    /**
     * Makes two attempts: first with the activity options bundle, then a plain send after any
     * failure, including cancellation. Returns false only when both attempts throw.
     */
    fun launchPendingIntent(context: Context, pendingIntent: PendingIntent): Boolean {
        val options = android.app.ActivityOptions.makeBasic()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ActivityOptionsHelper.allowBackgroundActivityStart(options)
        }

        try {
            pendingIntent.send(context, 0, null, null, null, null, options.toBundle())
            return true
        } catch (e: PendingIntent.CanceledException) {
            DebugLog.log("PendingIntent was canceled before launch")
            e.printStackTrace()
        } catch (e: Exception) {
            DebugLog.log("Failed to send pending intent with activity options: ${e.message}")
            e.printStackTrace()
        }

        // Retry without activity options
        return try {
            pendingIntent.send()
            true
        } catch (e: PendingIntent.CanceledException) {
            DebugLog.log("PendingIntent was canceled before launch")
            e.printStackTrace()
            false
        } catch (fallbackError: Exception) {
            DebugLog.log("Failed to send pending intent: ${fallbackError.message}")
            fallbackError.printStackTrace()
            false
        }
    }

    @SuppressLint("WrongConstant")
    @JvmStatic
    fun getAppLabel(context: Context, launchKey: String): String {
        val launcherApps = context.getSystemService(Context.LAUNCHER_APPS_SERVICE) as LauncherApps
        val userManager = context.getSystemService(Context.USER_SERVICE) as UserManager
        // The label comes from the first launcher activity in the target profile, or else from the
        // application info. Any lookup failure returns the package name itself.
        val key = launchKey.split(":", limit = 6)
        val pkg = key[0]
        val isPrivate = key.getOrNull(1) == "1"
        val targetHandle = userManager.userProfiles.firstOrNull { (it == Process.myUserHandle()) != isPrivate } ?: Process.myUserHandle()
        try {
            val activities = launcherApps.getActivityList(pkg, targetHandle)
            if (activities.isNotEmpty()) {
                return activities[0].label.toString()
            }
            val info = launcherApps.getApplicationInfo(pkg, 0, targetHandle)
            return context.packageManager.getApplicationLabel(info).toString()
        } catch (e: Exception) {
            return pkg
        }
    }

    /**
     * Returns whether a launch happened, not whether the target was seen. The second foreground
     * wait only decides whether success is logged.
     */
    suspend fun openNotificationTarget(
        context: Context,
        launchKey: String,
        originalIntentSucceeded: Boolean
    ): Boolean {
        // The foreground checks need only the package part. The full key is passed on to launchApp
        // so the profile is kept.
        val packageName = launchKey.substringBefore(":")

        // When originalIntentSucceeded is false, the wait is skipped and the app is launched
        // directly.
        if (originalIntentSucceeded && waitForForeground(context, packageName, timeoutMs = 700)) {
            val message = "Original notification intent opened $packageName"
            android.util.Log.d("AppUtils", message)
            DebugLog.write("D", "AppUtils", message)
            return true
        }

        DebugLog.log("Notification target $packageName was not confirmed in the foreground; launching directly")
        val launched = launchApp(context, launchKey)
        if (launched && waitForForeground(context, packageName, timeoutMs = 500)) {
            val message = "Fallback launch opened $packageName"
            android.util.Log.d("AppUtils", message)
            DebugLog.write("D", "AppUtils", message)
        }
        return launched
    }

    suspend fun waitForForeground(
        context: Context,
        packageName: String,
        timeoutMs: Long
    ): Boolean {
        // elapsedRealtime is monotonic, so wall-clock changes don't stretch or cut the wait. With
        // a timeoutMs of 700 and 100 ms sleeps, about seven or eight checks run before the final
        // one.
        val start = SystemClock.elapsedRealtime()
        while (SystemClock.elapsedRealtime() - start < timeoutMs) {
            if (isAppInForeground(context, packageName)) return true
            delay(100)
        }
        // Because one check runs after the deadline, even a timeoutMs of 0 checks once.
        return isAppInForeground(context, packageName)
    }

    @SuppressLint("InlinedApi", "QueryPermissionsNeeded")
    fun isAppInForeground(context: Context, packageName: String): Boolean {
        // Usage events are read only when this app holds the usage-stats app-op. Otherwise, or
        // when no event matches, the process-importance check below decides.
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        if (appOps != null) {
            val mode = try {
                appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.packageName)
            } catch (_: Exception) { null }
            if (mode == AppOpsManager.MODE_ALLOWED) {
                val usageStatsManager = context.getSystemService(Context.USAGE_STATS_SERVICE) as? UsageStatsManager
                if (usageStatsManager != null) {
                    val now = System.currentTimeMillis()
                    // Only the last 2000 ms of events are scanned, so an older foreground move is
                    // not counted here.
                    val usageEvents = try { usageStatsManager.queryEvents(now - 2000, now) } catch (e: Exception) { DebugLog.log("Usage events query failed: ${e.message}"); null }
                    if (usageEvents != null) {
                        // getNextEvent refills this single Event instance for each entry.
                        val event = UsageEvents.Event()
                        while (usageEvents.hasNextEvent()) {
                            usageEvents.getNextEvent(event)
                            if (event.eventType == UsageEvents.Event.MOVE_TO_FOREGROUND && event.packageName == packageName) return true
                        }
                    }
                }
            }
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        if (activityManager != null) {
            val runningApps = try { activityManager.runningAppProcesses } catch (_: Exception) { null }
            if (runningApps != null && runningApps.isNotEmpty()) {
                for (app in runningApps) {
                    // Matches the main process "com.example" or secondary ones such as
                    // "com.example:remote", but not "com.example2".
                    if (app.processName != packageName && !app.processName.startsWith("$packageName:")) continue
                    if (app.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) return true
                }
                // A non-empty list with no foreground match gives a definite false.
                return false
            }
        }
        return false
    }

    /**
     * A null package clears every pending entry. Otherwise only that key is removed.
     */
    @Synchronized fun removePending(pkg: String?) { if (pkg == null) pendingLaunches.clear() else pendingLaunches.remove(pkg) }

}
