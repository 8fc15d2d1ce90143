/*
 * Robolectric checks of how advert settings from a stub server shape the app: which tabs and
 * banners a user gets, that a failed or malformed advert answer still leads from splash to the
 * main screen, and that the filing number from settings shows in About. startFromSplash stores
 * consent, runs SplashActivity, waits for it to start MainActivity and builds that from the same
 * intent. A test that starts a server has it stopped in tearDown.
 */
package cn.torretia.newmymvpkotlin

import android.app.AlertDialog
import android.app.Application
import android.content.Intent
import cn.torretia.newmymvpkotlin.activity.AboutActivity
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.activity.SplashActivity
import cn.torretia.newmymvpkotlin.activity.SplashOaidObserver
import cn.torretia.newmymvpkotlin.activity.WebViewActivity
import cn.torretia.newmymvpkotlin.advermanager.AdvertDataType
import cn.torretia.newmymvpkotlin.advermanager.adv2.FhAd_BaseEntity
import cn.torretia.newmymvpkotlin.data.davertdata.AdvertData
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.databinding.ActivityWebViewBinding
import cn.torretia.newmymvpkotlin.tool.AppConst
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class AdvertIssueTest {
    private var server: StubServer? = null

    @After
    fun tearDown() {
        server?.stop()
    }

    private fun startFromSplash(): MainActivity {
        // With consent already stored, the splash can move on without a click on the agreement
        // dialog.
        AppClient.userData.setAgreement(true)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = AppClient.getAppContext() as Application
        var next: Intent? = null
        // MainActivity is started after setup returns, so this polls the application's
        // started-activity queue until an intent appears.
        TestTool.waitUntil { next = shadowOf(app).nextStartedActivity; next != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // Built from the splash's own intent so any extras it carries reach the main screen.
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
    }

    @Test
    fun nonVipUserGetsAdvertsHtmlTabAndBackAsksBeforeLeaving() {
        server = TestTool.startServer(true)
        val main = startFromSplash()
        // With this server the user gets five tabs and one banner view.
        assertEquals(5, main.binding.tabLayout.tabCount)
        assertEquals(1, main.binding.llBanner.childCount)
        // Idling the main looper lets the selected tab's fragment attach and its web view load.
        main.binding.tabLayout.getTabAt(3)!!.select()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments[3].view!!
        // The fragment's view is bound as the web-view layout to read the URL its shadow web view
        // last loaded, the server's page/tab path.
        assertEquals(server!!.baseUrl() + "page/tab", shadowOf(ActivityWebViewBinding.bind(tab).wvAgreement).lastLoadedUrl)
        // Back does not leave at once: it shows an alert, and only after its positive button is
        // clicked and the looper idles is the activity finishing.
        main.onBackPressed()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(main.isFinishing)
    }

    @Test
    fun vipUserWithoutHtmlTabGetsNoAdverts() {
        server = TestTool.startServer(false)
        // The login stored here is the user the test name calls VIP.
        AppClient.userData.setLogin("1", "t", "n", "a", "2", "")
        val main = startFromSplash()
        // No html advert is kept, there is one tab fewer than in the non-VIP case, and no banner.
        assertNull(AdvertDataType.htmlAdvertData)
        assertEquals(4, main.binding.tabLayout.tabCount)
        assertEquals(0, main.binding.llBanner.childCount)
    }

    @Test
    fun failedAdvertRequestStillOpensMainTabs() {
        // No stub server is started here, so requests to this host fail; startFromSplash's own
        // check that MainActivity starts is the whole test.
        AppConst.serverHost = "http://127.0.0.1:9/"
        startFromSplash()
    }

    @Test
    fun advertListThatBreaksTheOpeningAdvertStillOpensMainTabs() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val type = object : TypeToken<FhAd_BaseEntity<MutableList<AdvertData>>>() {}.type
        // Feeds the splash's observer an answer with code 200 whose list holds a single null
        // advert, with no network involved.
        SplashOaidObserver(splash).onNext(Gson().fromJson("{\"code\":200,\"data\":[null]}", type))
        // No polling: the test expects onNext itself to start MainActivity and finish the splash.
        val next = shadowOf(AppClient.getAppContext() as Application).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun settingsGiveTheFilingNumberInAbout() {
        server = TestTool.startServer(true)
        startFromSplash()
        // Waits until the settings are stored in AppConst before opening About.
        TestTool.waitUntil { AppConst.dataAdvertAppSet != null }
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        // The label is the filing code from the server's settings, with a prefix and a trailing
        // arrow.
        assertEquals("ICP备案号:浙ICP备12345678号-1 >", about.binding.tvBeiAnCode.text.toString())
        about.binding.tvBeiAnCode.performClick()
        val next = shadowOf(AppClient.getAppContext() as Application).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, next.component!!.className)
    }
}
