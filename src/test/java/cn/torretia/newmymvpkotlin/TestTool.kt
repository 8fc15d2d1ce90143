package cn.torretia.newmymvpkotlin

import android.os.Looper
import cn.torretia.newmymvpkotlin.tool.AppConst
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer

/**
 * Starts the stub server for a test and waits on the main looper for answers.
 */
object TestTool {
    fun startServer(htmlTab: Boolean = true): StubServer =
        StubServer.start(0, htmlTab).also { AppConst.serverHost = it.baseUrl() }

    fun waitUntil(timeoutMs: Long = 10000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
