package io.github.norledex.bubblenotice

import android.app.Application
import java.io.File
import unnamed.DebugLog

/** The app: starts the debug log in its files folder. */
class BubbleNoticeApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        DebugLog.logFile = File(filesDir, "debug.log")
    }
}
