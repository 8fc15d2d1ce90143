/*
 * Drives the screens behind MainActivity's last tab and MyActivity under Robolectric, with a local
 * stub server as the backend. The tests open screens, tap rows by their visible label, and check
 * the activity started, the URL its WebView loaded, or the dialog shown. The helpers chain as tap,
 * then started, then open, then loaded. tap and meTab drain the main looper, so clicks, fragment
 * transactions and dialogs settle before the next check. Started intents are popped one at a time,
 * so a tap that starts a screen must be followed by its started check before the next such tap.
 * setUp points the app at a fresh server; tearDown stops it and clears the advert settings that
 * one test writes into AppConst.
 */
package cn.torretia.newmymvpkotlin

import android.Manifest
import android.app.*
import android.content.Intent
import android.net.Uri
import android.os.*
import android.webkit.*
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.activity.*
import cn.torretia.newmymvpkotlin.advermanager.adv2.FreeTimeModel
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.dialog.WithdrawDialog
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.tool.AppConst
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import stubserver.StubServer

/**
 * The 2000dp-tall screen lets every row of the lists be laid out at once. tap only searches rows
 * that exist as RecyclerView children, so a row scrolled off a normal-height screen would not be
 * found.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MeIssueTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before fun setUp() { server = TestTool.startServer() }

    /**
     * dataAdvertAppSet is set by meTabRowsOpenWhatTheyName; clearing it keeps other tests from
     * seeing that value.
     */
    @After fun tearDown() { server.stop(); AppConst.dataAdvertAppSet = null }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Builds a new MainActivity on each call and selects its last tab; with 4 tabs, that is the
     * tab at index 3. single() fails if no MyFragment, or more than one, is attached.
     */
    private fun meTab(): MyFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabLayout.getTabAt(main.binding.tabLayout.tabCount - 1)!!.select()
        idle()
        return main.supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()
    }

    /**
     * Matches on each row's itemText, and single() fails if no visible row or more than one
     * carries the name. Idling afterwards lets the click's posted work run.
     */
    private fun tap(rv: RecyclerView, name: String) {
        (0 until rv.childCount).map { rv.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.itemText).text.toString() == name }.performClick()
        idle()
    }

    private fun shows(rv: RecyclerView, name: String, text: String) {
        tap(rv, name)
        ShadowDialog.getLatestDialog().apply {
            assertTrue(isShowing && findViewById<TextView>(R.id.tvCancelContent).text.startsWith(text))
        }.dismiss()
    }

    /**
     * Pops the next started intent, so each intent is checked once, and a tap that started nothing
     * fails here. shortClassName drops the component's package prefix: package P and class
     * P.activity.AboutActivity give .activity.AboutActivity.
     */
    private fun started(screen: String): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(".activity.$screen", it.component!!.shortClassName) }

    private fun open(i: Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()

    private fun loaded(i: Intent) = shadowOf(open(i).findViewById<WebView>(R.id.wvAgreement)).lastLoadedUrl

    @Test
    fun meTabRowsOpenWhatTheyName() {
        val base = server.baseUrl()
        AppConst.dataAdvertAppSet = FreeTimeModel(30, "浙ICP备1号", base + "page/beian")
        // The same rows are checked with the agreement set and then unset, and each pass opens a
        // new MainActivity.
        for (agreed in listOf(true, false)) {
            AppClient.userData.setAgreement(agreed)
            val rv = meTab().binding.rvMyList
            tap(rv, "用户反馈")
            started("OpinionActivity")
            tap(rv, "用户协议")
            assertEquals(base + "page/agreement/user", loaded(started("AgreementActivity")))
            tap(rv, "隐私协议")
            assertEquals(base + "page/agreement/privacy", loaded(started("AgreementActivity")))
            for (name in listOf("个人信息清单", "第三方共享个人信息清单")) {
                tap(rv, name)
                val i = started("WebViewActivity")
                // Both rows open WebViewActivity titled with the row's name and loading the URL
                // passed in its KEY_STRING extra.
                assertEquals(name, (open(i) as WebViewActivity).binding.tvTitle.text.toString())
                assertEquals(i.getStringExtra(MyBundleData.KEY_STRING), loaded(i))
            }
            shows(rv, "注销账号", "确定要注销")
            shows(rv, "退出登录", "确定要退出")
            tap(rv, "关于我们")
            (open(started("AboutActivity")) as AboutActivity).binding.tvBeiAnCode.performClick()
            assertEquals(base + "page/beian", loaded(started("WebViewActivity")))
        }
    }

    @Test
    fun feedbackIsSentAndCloses() {
        val a = Robolectric.buildActivity(OpinionActivity::class.java).setup().get()
        // An empty submission is refused with a toast and keeps the screen open.
        a.binding.tvSearch.performClick()
        assertEquals("请输入反馈内容哦", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.binding.edInput.setText("潮汐不准")
        a.binding.tvSearch.performClick()
        // Sending is asynchronous, so the looper is pumped until the screen finishes.
        TestTool.waitUntil { a.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        // Reads the stub server's private feedback list by reflection; single() shows that the
        // empty attempt was never sent.
        val stored = server.javaClass.getDeclaredField("feedback").apply { isAccessible = true }.get(server)
        assertEquals("潮汐不准", (stored as List<Array<String>>).single()[0])
    }

    @Test
    fun myActivityRowsLoginAndVip() {
        AppClient.userData.setAgreement(true)
        // While logged out, the first tap on llLogin opens LoginActivity. After setLogin, the same
        // tap starts nothing and only shows a toast.
        AppClient.userData.clearLogin()
        val a = open(Intent(app, MyActivity::class.java)) as MyActivity
        mapOf("在线客服" to "ServiceH5Activity", "用户反馈" to "OpinionActivity", "用户协议" to "AgreementActivity",
            "隐私协议" to "AgreementActivity", "个人信息清单" to "WebViewActivity",
            "第三方共享个人信息清单" to "WebViewActivity", "关于我们" to "AboutActivity")
            .forEach { (name, screen) -> tap(a.binding.rvMyList, name); started(screen) }
        shows(a.binding.rvMyList, "撤回同意隐私政策", "撤回后")
        a.binding.llLogin.performClick()
        started("LoginActivity")
        AppClient.userData.setLogin("1", "t", "n", "", "1", "")
        a.binding.llLogin.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("已经登录了哦，无需再登陆啦!", ShadowToast.getTextOfLatestToast())
        a.binding.ivGotoVip.performClick()
        started("VipActivity")
    }

    @Test
    fun onlineServiceReturnsPickedFile() {
        val a = Robolectric.buildActivity(ServiceH5Activity::class.java).setup().get()
        val wv = shadowOf(a.binding.wvAgreement)
        assertEquals(server.baseUrl() + "page/service", wv.lastLoadedUrl)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // as on a device, DCIM lies under external storage (the FileProvider root)
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath())
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val gallery = Uri.parse("content://media/external/images/1")
        val start = System.currentTimeMillis()
        // (0 camera / 1 gallery, picked or cancelled, the picked file)
        for ((choice, ok, data) in listOf(Triple(1, true, gallery), Triple(0, true, null), Triple(1, false, gallery))) {
            // Starts as an empty array rather than null, so the cancelled case passes the check
            // below only if the callback is actually given null.
            var got: Array<Uri>? = arrayOf()
            wv.webChromeClient.onShowFileChooser(a.binding.wvAgreement, ValueCallback { got = it }, params)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, choice, 0)
            idle()
            val req = shadowOf(a).nextStartedActivityForResult
            val camera = ServiceH5Activity.imageUri
            // the photo's name is the wall-clock time, so it can't repeat after a restart
            if (choice == 0) assertTrue(camera!!.lastPathSegment!!.removeSuffix(".jpg").toLong() >= start)
            // Only a gallery pick returns a data Uri. For the camera, the expected result is the
            // activity's own imageUri, so the second case must yield a list holding just imageUri.
            shadowOf(a).receiveResult(req.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, data?.let { Intent().setData(it) })
            assertEquals(if (!ok) null else listOf(data ?: camera!!), got?.toList())
            // The static upload callback must be cleared after every outcome, so the next chooser
            // has no pending one.
            assertNull(ServiceH5Activity.mUploadCallbackAboveL)
        }
    }

    @Test
    fun withdrawConsentClearsAppData() {
        AppClient.userData.setAgreement(true)
        tap(meTab().binding.rvMyList, "撤回同意隐私政策")
        (ShadowDialog.getLatestDialog() as WithdrawDialog).binding.tvCEOk.performClick()
        assertFalse(AppClient.userData.isAgreement)
        val am = app.getSystemService(ActivityManager::class.java)
        // The clearing of app data happens later, so the test waits until the ActivityManager
        // shadow records the request.
        TestTool.waitUntil { shadowOf(am).isApplicationUserDataCleared }
    }
}
