/*
 * Robolectric checks of sign-in, sign-out, account cancel and VIP payment against a stub server,
 * with the QQ answer and the paid state set through Tencent.setLoginAnswer and
 * BillingClient.setPaidForTest. login sets the QQ answer, builds LoginActivity, ticks or clears
 * the agreement box and clicks QQ or WeChat; loggedIn then waits for the login page to finish.
 * Each test begins logged out on a fresh server, and tearDown resets the QQ answer and the paid
 * flag so later tests are unaffected.
 */
package cn.torretia.newmymvpkotlin

import cn.torretia.newmymvpkotlin.activity.LoginActivity
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.activity.VipActivity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.dialog.CancelExitDialog
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.wxapi.WXEntryActivity
import com.pay.stub.BillingClient
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class LoginIssueTest {
    private lateinit var server: StubServer
    private val user get() = AppClient.userData

    @Before
    fun setUp() {
        server = TestTool.startServer()
        // Each test begins with the token "null", that is, logged out.
        user.clearLogin()
    }

    @After
    fun tearDown() {
        server.stop()
        Tencent.setLoginAnswer(null)
        BillingClient.setPaidForTest(false)
    }

    private fun login(openid: String?, tick: Boolean = true, wx: Boolean = false): LoginActivity {
        // The answer carries openid, a nickname and an avatar URL on the stub server built from
        // it; a null openid sets no answer, which shows the QQ未安装 toast.
        Tencent.setLoginAnswer(openid?.let {
            JSONObject().put("openid", it).put("nickname", "渔友$it").put("figureurl_qq_2", "${server.baseUrl()}img/$it.png")
        })
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Unticked, a click on either login button only shows a toast.
        a.binding.isAgreement.isChecked = tick
        (if (wx) a.binding.tvWxLogin else a.binding.tvQQLogin).performClick()
        return a
    }

    /**
     * The login page finishing marks a completed login.
     */
    private fun loggedIn(openid: String) = login(openid).also { a -> TestTool.waitUntil { a.isFinishing } }

    private fun myPage() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .supportFragmentManager.fragments.filterIsInstance<MyFragment>().single()

    /**
     * The text of the request Glide keeps on the avatar view, searched for the model it was asked
     * to load.
     */
    private fun avatarModel(f: MyFragment) =
        f.binding.ivUserHead.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag).toString()

    /**
     * Calls quit directly with an old token; a 401 in the reply shows the server already dropped
     * it.
     */
    private fun quitAgain(token: String) = URL("${server.baseUrl()}api/user/quit?token=$token").readText()

    private fun vipPage() = Robolectric.buildActivity(VipActivity::class.java).setup().get()
        .also { v -> TestTool.waitUntil { v.binding.rvVipList.adapter!!.itemCount == 3 } }

    /**
     * Counts toasts before the action and waits for a new one, so an earlier toast with the same
     * text cannot pass.
     */
    private fun toastAfter(action: () -> Unit): String {
        val n = ShadowToast.shownToastCount()
        action()
        TestTool.waitUntil { ShadowToast.shownToastCount() > n }
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun qqLoginFillsUserDataAndNotifiesPages() {
        // Both pages exist before login, so their updates must come from a notice, not from a
        // rebuild.
        val me = myPage()
        val vip = vipPage()
        assertEquals("未登录", vip.binding.tvUserName.text.toString())
        loggedIn("openA")
        assertEquals("渔友openA", vip.binding.tvUserName.text.toString())
        assertTrue(avatarModel(me).contains("img/openA.png"))
        val (id, token) = user.userid to user.token
        // A second openid gives a different user id and token, so accounts follow the QQ openid.
        loggedIn("openB")
        assertEquals("渔友openB", user.nickname)
        assertNotEquals(id, user.userid)
        assertNotEquals(token, user.token)
    }

    @Test
    fun noTickOrWeChatOnlyShowsToast() {
        assertEquals("请先阅读并同意用户协议和隐私政策", toastAfter { login("openA", tick = false) })
        assertEquals("微信未安装", toastAfter { login("openA", wx = true) })
        assertFalse(user.isLogin)
    }

    @Test
    fun weChatAnswerLogsInThroughServer() {
        val a = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Each answer goes through a fresh WXEntryActivity carrying code codeW and the given error
        // code.
        fun answer(err: Int) = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
            .onResp(SendAuth.Resp().apply { errCode = err; code = "codeW" })
        // A cancelled answer only shows a toast; the login page stays open and nothing is stored.
        assertEquals("已取消登录", toastAfter { answer(BaseResp.ErrCode.ERR_USER_CANCEL) })
        assertFalse(a.isFinishing || user.isLogin)
        // The OK answer goes through the server, then the login page closes with a token stored.
        answer(BaseResp.ErrCode.ERR_OK)
        TestTool.waitUntil { a.isFinishing }
        assertTrue(user.isLogin)
    }

    @Test
    fun refusedOrFailedSignInShowsMessage() {
        // No answer reads as QQ missing, an empty openid as a failed login.
        assertEquals("QQ未安装", toastAfter { login(null) })
        assertEquals("登录失败", toastAfter { login("") })
        // With the server stopped the request fails; the toast text only has to be non-empty.
        server.stop()
        lateinit var a: LoginActivity
        assertTrue(toastAfter { a = login("openA") }.isNotEmpty())
        assertFalse(a.isFinishing)
        assertFalse(user.isLogin)
    }

    @Test
    fun logOutAndCancelReachServer() {
        val me = myPage()
        loggedIn("openA")
        val (id, token) = user.userid to user.token
        // With setExit(true) the user is logged out: the old token gets 401 from the server and
        // the avatar falls back to the logged-out image.
        CancelExitDialog(me.requireContext()).apply { setExit(true).show(); binding.tvCEOk.performClick() }
        TestTool.waitUntil { !user.isLogin }
        assertTrue(quitAgain(token).contains("\"code\":401"))
        assertTrue(avatarModel(me).contains("model=${R.mipmap.icon_me_touxiang_yidenglu}"))
        // The same openid gets the same user id again, so logging out keeps the account.
        loggedIn("openA")
        assertEquals(id, user.userid)
        val token2 = user.token
        // With setExit(false) the account is cancelled: the token is dropped as well, and the same
        // openid then gets a new user id.
        CancelExitDialog(me.requireContext()).apply { setExit(false).show(); binding.tvCEOk.performClick() }
        TestTool.waitUntil { !user.isLogin }
        assertTrue(quitAgain(token2).contains("\"code\":401"))
        loggedIn("openA")
        assertNotEquals(id, user.userid)
    }

    @Test
    fun vipLoggedOutOpensLogin() {
        val vip = vipPage()
        // Three payment types show even when logged out.
        assertEquals(3, vip.binding.rvVipListType.adapter!!.itemCount)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Both the login row and the pay button send a logged-out user to LoginActivity.
        vip.binding.llLogin.performClick()
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
        vip.binding.tvOkPay.performClick()
        assertEquals(LoginActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }

    @Test
    fun vipLoggedInPayGrantsNothing() {
        loggedIn("openA")
        val vip = vipPage()
        // Measured and laid out by hand so the second plan's view holder exists to click.
        vip.binding.rvVipList.apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        vip.binding.rvVipList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Choosing WeChat pay leaves Alipay unticked.
        vip.binding.cbWxPay.performClick()
        assertFalse(vip.binding.cbAliPay.isChecked)
        // Unpaid, the button reports the method and the second plan's price of ¥30.00 as not paid.
        assertEquals("支付未完成：微信支付 ¥30.00 未付款", toastAfter { vip.binding.tvOkPay.performClick() })
        // Once billing reports paid, a success toast shows and status becomes "1", while the VIP
        // time still reads 未开通会员.
        BillingClient.setPaidForTest(true)
        assertTrue(toastAfter { vip.binding.tvOkPay.performClick() }.startsWith("支付成功"))
        assertEquals("1", user.status)
        assertEquals("未开通会员", vip.binding.tvVipTime.text.toString())
    }
}
