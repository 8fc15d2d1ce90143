package cn.torretia.newmymvpkotlin.api.publicapi

import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom
import cn.torretia.newmymvpkotlin.tool.showToast

object PublicUserHttpApiTool {
    /**
     * Logs out on the server; the user is logged out here whatever the server answers.
     */
    fun quit(call: TFInterfaceCustom) {
        PublicRetrofitManager.getApiRequest().quit(PublicApiConst.getRequestBody(PublicApiConst.getBaseHaMap()))
            .enqueue(PublicRequsetCallBack({
                AppClient.userData.clearLogin()
                call.postData(true)
            }, {
                AppClient.userData.clearLogin()
                call.postData(false)
            }))
    }

    /**
     * Cancels the account; only the server's yes logs the user out here.
     */
    fun cancel(call: TFInterfaceCustom) {
        PublicRetrofitManager.getApiRequest().cancel(PublicApiConst.getRequestBody(PublicApiConst.getBaseHaMap()))
            .enqueue(PublicRequsetCallBack({
                AppClient.userData.clearLogin()
                call.postData(true)
            }, {
                it.showToast()
                call.postData(false)
            }))
    }
}
