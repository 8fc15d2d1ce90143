package cn.torretia.newmymvpkotlin

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.webkit.*
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.activity.*
import cn.torretia.newmymvpkotlin.advermanager.adv2.FreeTimeModel
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.dialog.WithdrawDialog
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.tool.*
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class MeIssueTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestTool.startServer()
    }

    @After
    fun tearDown() = server.stop()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun meTab(): MyFragment {
        val f = MyFragment()
        Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        idle()
        return f
    }

    private fun tap(rv: RecyclerView, rows: List<String>, name: String) {
        val item = rv.findViewHolderForAdapterPosition(rows.indexOf(name))!!.itemView
        assertEquals(name, item.findViewById<TextView>(R.id.itemText).text.toString())
        item.performClick()
        idle()
    }

    private fun started(cls: Class<*>): Intent =
        shadowOf(app).nextStartedActivity.also { assertEquals(cls.name, it.component!!.className) }

    @Suppress("UNCHECKED_CAST")
    private fun open(i: Intent): Activity =
        Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<Activity>, i).setup().get()

    private fun loaded(i: Intent) = shadowOf(open(i).findViewById<WebView>(R.id.wvAgreement)).lastLoadedUrl

    @Test
    fun meTabRowsOpenWhatTheyName() {
        for (agreed in listOf(true, false)) {
            AppClient.userData.setAgreement(agreed)
            val rv = meTab().binding.rvMyList
            val rows = GetDataTool.getMyListString()
            assertEquals(agreed, rows.contains("撤回同意隐私政策"))
            tap(rv, rows, "用户反馈")
            started(OpinionActivity::class.java)
            tap(rv, rows, "用户协议")
            assertEquals(server.baseUrl() + "page/agreement/user", loaded(started(AgreementActivity::class.java)))
            tap(rv, rows, "隐私协议")
            assertEquals(server.baseUrl() + "page/agreement/privacy", loaded(started(AgreementActivity::class.java)))
            for (name in listOf("个人信息清单", "第三方共享个人信息清单")) {
                tap(rv, rows, name)
                val i = started(WebViewActivity::class.java)
                assertEquals(name, i.getStringExtra(MyBundleData.KEY_TITLE))
                assertEquals(i.getStringExtra(MyBundleData.KEY_STRING), loaded(i))
            }
            tap(rv, rows, "关于我们")
            started(AboutActivity::class.java)
        }
    }

    @Test
    fun aboutOpensFilingPageAndAgreements() {
        AppConst.dataAdvertAppSet = FreeTimeModel(30, "浙ICP备1号", server.baseUrl() + "page/beian")
        val about = open(Intent(app, AboutActivity::class.java)) as AboutActivity
        about.binding.tvBeiAnCode.performClick()
        assertEquals(server.baseUrl() + "page/beian", loaded(started(WebViewActivity::class.java)))
        about.binding.tvPrivateUrl.performClick()
        assertEquals(server.baseUrl() + "page/agreement/privacy", loaded(started(AgreementActivity::class.java)))
    }

    @Test
    fun feedbackIsSentAndCloses() {
        val a = Robolectric.buildActivity(OpinionActivity::class.java).setup().get()
        a.binding.tvSearch.performClick()
        assertEquals("请输入反馈内容哦", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.binding.edInput.setText("潮汐不准")
        a.binding.tvSearch.performClick()
        TestTool.waitUntil { a.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
        @Suppress("UNCHECKED_CAST")
        val stored = server.javaClass.getDeclaredField("feedback").apply { isAccessible = true }.get(server)
        assertEquals("潮汐不准", (stored as List<Array<String>>).single()[0])
    }

    @Test
    fun myActivityRowsLoginAndVip() {
        AppClient.userData.setAgreement(true)
        AppClient.userData.clearLogin()
        val a = Robolectric.buildActivity(MyActivity::class.java, Intent(app, MyActivity::class.java)).setup().get()
        val rows = listOf("在线客服") + GetDataTool.getMyListString()
        mapOf(
            "在线客服" to ServiceH5Activity::class.java, "用户反馈" to OpinionActivity::class.java,
            "用户协议" to AgreementActivity::class.java, "隐私协议" to AgreementActivity::class.java,
            "个人信息清单" to WebViewActivity::class.java, "第三方共享个人信息清单" to WebViewActivity::class.java,
            "关于我们" to AboutActivity::class.java
        ).forEach { (name, cls) -> tap(a.binding.rvMyList, rows, name); started(cls) }
        tap(a.binding.rvMyList, rows, "撤回同意隐私政策")
        assertTrue(ShadowDialog.getLatestDialog() is WithdrawDialog)
        a.binding.llLogin.performClick()
        started(LoginActivity::class.java)
        AppClient.userData.setLogin("1", "t", "n", "", "1", "")
        a.binding.llLogin.performClick()
        assertNull(shadowOf(app).nextStartedActivity)
        assertEquals("已经登录了哦，无需再登陆啦!", ShadowToast.getTextOfLatestToast())
        a.binding.ivGotoVip.performClick()
        started(VipActivity::class.java)
    }

    @Test
    fun onlineServiceReturnsPickedFile() {
        val a = Robolectric.buildActivity(ServiceH5Activity::class.java).setup().get()
        val wv = shadowOf(a.binding.wvAgreement)
        assertEquals(server.baseUrl() + "page/service", wv.lastLoadedUrl)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent()
        }
        val gallery = Uri.parse("content://media/external/images/1")
        // choice 0 camera, 1 gallery; the result the picker gives; what the page should get
        for ((choice, ok, data) in listOf(Triple(1, true, gallery), Triple(0, true, null), Triple(1, false, gallery))) {
            var got: Array<Uri>? = arrayOf()
            wv.webChromeClient.onShowFileChooser(a.binding.wvAgreement, ValueCallback { got = it }, params)
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, choice, 0)
            idle()
            val req = shadowOf(a).nextStartedActivityForResult
            assertEquals(1, req.requestCode)
            if (choice == 0) assertEquals(ServiceH5Activity.imageUri, req.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
            val camera = ServiceH5Activity.imageUri
            shadowOf(a).receiveResult(req.intent, if (ok) Activity.RESULT_OK else Activity.RESULT_CANCELED, data?.let { Intent().setData(it) })
            assertEquals(if (!ok) null else listOf(data ?: camera!!), got?.toList())
            assertNull(ServiceH5Activity.mUploadCallbackAboveL)
        }
    }

    @Test
    fun withdrawConsentClearsAppData() {
        AppClient.userData.setAgreement(true)
        tap(meTab().binding.rvMyList, GetDataTool.getMyListString(), "撤回同意隐私政策")
        (ShadowDialog.getLatestDialog() as WithdrawDialog).binding.tvCEOk.performClick()
        assertFalse(AppClient.userData.isAgreement)
        val am = app.getSystemService(ActivityManager::class.java)
        TestTool.waitUntil { shadowOf(am).isApplicationUserDataCleared }
    }
}
