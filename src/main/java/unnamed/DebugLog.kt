package unnamed

import android.app.ActivityOptions
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's debug log: each line is appended to logFile, a file in the app's files folder set when
 * the app starts. Callers write to Logcat themselves; log is for failures and goes to both.
 */
object DebugLog {
    @JvmField
    @Volatile
    var logFile: File? = null

    @JvmStatic
    fun write(level: String, tag: String, msg: String) {
        val file = logFile ?: return
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(Date())
        try {
            synchronized(this) { file.appendText("$time $level/$tag: $msg\n") }
        } catch (e: IOException) {
            Log.w("DebugLog", "Cannot write ${file.path}", e)
        }
    }

    @JvmStatic
    fun log(msg: String) {
        Log.e("NotificationBubbles", msg)
        write("E", "NotificationBubbles", msg)
    }
}

object ActivityOptionsHelper {
    /** Lets a PendingIntent sent with these options start an activity from the background. */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    fun allowBackgroundActivityStart(options: ActivityOptions) {
        options.setPendingIntentBackgroundActivityStartMode(ActivityOptions.MODE_BACKGROUND_ACTIVITY_START_ALLOWED)
    }
}
