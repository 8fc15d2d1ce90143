/*
 * Builds a tide request from the shared base map plus the port name and the current epoch
 * milliseconds, queues it, and routes the answer to the attached view's getSuccessful or its
 * getMessage.
 */
package cn.torretia.newmymvpkotlin.presenter

import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BasePresenter
import cn.torretia.newmymvpkotlin.data.publicdata.TideData

class TidePresenter : BasePresenter<TideData>() {
    /**
     * Asks for the tide of portName for the current time.
     */
    fun startGetData(portName: String) {
        val map = PublicApiConst.getBaseHaMap()
        map["portName"] = portName
        map["time"] = System.currentTimeMillis()
        // view is read only when the callback runs, so if it is null by then the answer is
        // dropped.
        PublicRetrofitManager.getApiRequest().getTide(PublicApiConst.getRequestBody(map))
            .enqueue(PublicRequsetCallBack({ view?.getSuccessful(it) }, { view?.getMessage(it) }))
    }
}
