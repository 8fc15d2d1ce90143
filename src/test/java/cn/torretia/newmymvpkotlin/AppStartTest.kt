/*
 * Drives a cold start from the launcher intent: the splash's consent dialog is accepted, the next
 * activity is polled for, MainActivity is built from it, and once settings arrive the test checks
 * that the splash finished and reads the five tab labels.
 */
package cn.torretia.newmymvpkotlin

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.activity.SplashActivity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.tool.AppConst
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

/**
 * The app's start as the launcher starts it; also the README's start command, which prints the
 * activity shown at the end. With -Dtide.server=URL it runs against a server started by hand.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    /**
     * A stub server starts only when no tide.server property is given; otherwise AppConst already
     * reads that URL and server stays null, so tearDown stops nothing.
     */
    private val server: StubServer? = if (System.getProperty("tide.server") == null) TestTool.startServer() else null

    @After
    fun tearDown() {
        server?.stop()
    }

    @Test
    fun startReachesMainTabsAfterConsent() {

        val intent = RuntimeEnvironment.getApplication().packageManager
            .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().packageName)!!
        // Checks that the manifest's launcher entry is SplashActivity.
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        var next: Intent? = null
        // The started intent may be recorded on the splash or on the application, so both queues
        // are polled until one yields.
        TestTool.waitUntil { next = shadowOf(splash).nextStartedActivity ?: shadowOf(AppClient.getAppContext() as android.app.Application).nextStartedActivity; next != null }
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        // Waits for the settings so the printed filing code is filled.
        TestTool.waitUntil { AppConst.dataAdvertAppSet != null }
        val tabs = (0 until main.binding.tabLayout.tabCount).map {
            main.binding.tabLayout.getTabAt(it)!!.customView!!.findViewById<android.widget.TextView>(R.id.itemHomeText).text.toString()
        }
        println("App start against ${AppConst.serverHost}: ${splash.javaClass.simpleName} -> ${main.javaClass.simpleName}, tabs $tabs, filing ${AppConst.dataAdvertAppSet?.f_BeianCode}")
        assertEquals(true, splash.isFinishing)
        assertEquals(listOf("潮汐", "天气", "钓鱼", "活动", "个人中心"), tabs)
    }
}
