package cn.torretia.newmymvpkotlin.tool

import cn.torretia.newmymvpkotlin.advermanager.adv2.FreeTimeModel

object AppConst {
    /**
     * The one base URL of both servers (public API and adverts); a run or a test points it at this machine.
     */
    var serverHost: String = System.getProperty("tide.server", "http://127.0.0.1:8080/")!!

    var dataAdvertAppSet: FreeTimeModel? = null
}
