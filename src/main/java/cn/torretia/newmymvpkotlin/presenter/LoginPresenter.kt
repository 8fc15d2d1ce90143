/*
 * Drives sign-in for the login screen. startGetData either sends a WeChat authorization request or
 * starts QQ login with iUiListener. The WeChat answer returns through wxResp and the QQ answer
 * through onComplete. Both end in serverLogin, which posts a type plus provider fields, saves the
 * returned account in AppClient.userData and passes the nickname to the view.
 */
package cn.torretia.newmymvpkotlin.presenter

import android.app.Activity
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BasePresenter
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

private const val QQ_APP_ID = "102000001"
const val WX_APP_ID = "wx7d2f0c5e9b3a1486"

/**
 * QQ or WeChat sign-in, then the server's login; success hands the nickname on.
 */
class LoginPresenter : BasePresenter<String>() {
    val iUiListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            // Only a JSONObject response counts as success; anything else is reported as a QQ
            // failure.
            if (response is JSONObject) qqLogin(response) else view?.getMessage("QQ登录失败")
        }

        override fun onError(e: UiError?) {
            view?.getMessage(e?.errorMessage ?: "QQ登录失败")
        }

        override fun onCancel() {
            view?.getMessage("已取消登录")
        }

        override fun onWarning(code: Int) {}
    }

    fun startGetData(isWx: Boolean) {
        if (isWx) {
            val api = WXAPIFactory.createWXAPI(AppClient.appContext, WX_APP_ID, true)
            api.registerApp(WX_APP_ID)
            // The WeChat request goes out only when the app is installed, and its result comes
            // back later through wxResp, not here.
            if (api.isWXAppInstalled) api.sendReq(SendAuth.Req().apply { scope = "snsapi_userinfo" })
            else view?.getMessage("微信未安装")
            return
        }
        // The QQ path needs the attached view to be an Activity; any other view, or none, throws
        // at this cast.
        val activity = view as Activity
        Tencent.createInstance(QQ_APP_ID, AppClient.appContext).login(activity, "get_simple_userinfo", iUiListener)
    }

    /** WeChat's answer, handed on by WXEntryActivity. */
    fun wxResp(resp: SendAuth.Resp) {
        when (resp.errCode) {
            BaseResp.ErrCode.ERR_OK -> serverLogin("wx", mapOf("code" to resp.code))
            BaseResp.ErrCode.ERR_USER_CANCEL -> view?.getMessage(resp.errStr ?: "已取消登录")
            else -> view?.getMessage(resp.errStr ?: "微信登录失败")
        }
    }

    /**
     * The avatar uses figureurl_qq_2 and falls back to figureurl when that is empty; optString
     * yields an empty string for absent keys.
     */
    private fun qqLogin(qq: JSONObject) = serverLogin("qq", mapOf(
        "openid" to qq.optString("openid"),
        "nickname" to qq.optString("nickname"),
        "avatar" to qq.optString("figureurl_qq_2").ifEmpty { qq.optString("figureurl") }
    ))

    private fun serverLogin(type: String, fields: Map<String, String>) {
        val map = PublicApiConst.getBaseHaMap()
        map["type"] = type
        // Provider fields are added after type, so a field named type would overwrite it.
        map.putAll(fields)
        PublicRetrofitManager.getApiRequest().login(PublicApiConst.getRequestBody(map))
            .enqueue(PublicRequsetCallBack({
                AppClient.userData.setLogin(it.userid, it.token, it.nickname, it.avatar, it.status, it.vipTime)
                view?.getSuccessful(it.nickname)
            }, { view?.getMessage(it) }))
    }
}
