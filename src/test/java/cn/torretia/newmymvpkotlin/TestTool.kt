package cn.torretia.newmymvpkotlin

import android.os.Looper
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.tool.AppConst
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stub server for a test and waits on the main looper for answers.
 */
object TestTool {
    fun startServer(htmlTab: Boolean = true): StubServer {
        // Screens of earlier tests are never destroyed: drop them from EventBus so that they hear nothing.
        (EventBus::class.java.getDeclaredField("registered").apply { isAccessible = true }.get(EventBus) as MutableList<*>).clear()
        return StubServer.start(0, htmlTab).also { AppConst.serverHost = it.baseUrl() }
    }

    fun waitUntil(timeoutMs: Long = 20000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
