package cn.torretia.newmymvpkotlin.presenter

import android.app.Activity
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BasePresenter
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

private const val QQ_APP_ID = "102000001"

/**
 * QQ sign-in, then the server's login; success hands the nickname on. WeChat has no SDK here.
 */
class LoginPresenter : BasePresenter<String>() {
    val iUiListener: IUiListener = object : IUiListener {
        override fun onComplete(response: Any?) {
            if (response is JSONObject) serverLogin(response) else view?.getMessage("QQ登录失败")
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
            view?.getMessage("暂不支持微信登录，请使用QQ登录")
            return
        }
        val activity = view as Activity
        Tencent.createInstance(QQ_APP_ID, AppClient.appContext).login(activity, "get_simple_userinfo", iUiListener)
    }

    private fun serverLogin(qq: JSONObject) {
        val map = PublicApiConst.getBaseHaMap()
        map["type"] = "qq"
        map["openid"] = qq.optString("openid")
        map["nickname"] = qq.optString("nickname")
        map["avatar"] = qq.optString("figureurl_qq_2").ifEmpty { qq.optString("figureurl") }
        PublicRetrofitManager.getApiRequest().login(PublicApiConst.getRequestBody(map))
            .enqueue(PublicRequsetCallBack({
                AppClient.userData.setLogin(it.userid, it.token, it.nickname, it.avatar, it.status, it.vipTime)
                view?.getSuccessful(it.nickname)
            }, { view?.getMessage(it) }))
    }
}
