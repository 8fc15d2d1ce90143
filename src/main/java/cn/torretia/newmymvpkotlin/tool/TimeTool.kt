/*
 * Gathers time helpers: a TimerTask that runs a lambda, a date formatter in the China locale, and
 * TimerCall, a once-a-second main-thread tick shared by registered callbacks.
 */
package cn.torretia.newmymvpkotlin.tool

import android.os.Handler
import android.os.Looper
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimerTask

class MyTimerTaskTool(private val task: () -> Unit) : TimerTask() {
    override fun run() = task()
}

object TimeStampTool {
    /**
     * A new SimpleDateFormat per call, since one instance is not thread-safe to share.
     */
    fun getTimeDateString(time: Long, pattern: String): String = SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
}

/**
 * Calls each added call with the current time every second, on the main thread, until it is removed.
 */
object TimerCall {
    private val calls = mutableListOf<DataCallCustom<Long>>()
    private val handler = Handler(Looper.getMainLooper())
    private val tick = object : Runnable {
        override fun run() {
            val now = System.currentTimeMillis()
            // Iterates a copy so a call may remove itself or add another while being notified.
            calls.toList().forEach { it.postData(now) }
            // Reposts only while calls remain; removeCall also cancels a pending tick.
            if (calls.isNotEmpty()) handler.postDelayed(this, 1000)
        }
    }

    fun addCall(call: DataCallCustom<Long>) {
        if (calls.contains(call)) return
        calls.add(call)
        // Only the first call starts the loop; later ones join it, and duplicates are ignored.
        if (calls.size == 1) handler.postDelayed(tick, 1000)
    }

    fun removeCall(call: DataCallCustom<Long>) {
        calls.remove(call)
        if (calls.isEmpty()) handler.removeCallbacks(tick)
    }
}
