package cn.torretia.newmymvpkotlin.advermanager

import cn.torretia.newmymvpkotlin.data.davertdata.AdvertData

/**
 * The advert list the server gave at start, looked up by slot key.
 */
object AdvertDataType {
    private var advertList: List<AdvertData> = emptyList()

    fun setAdvertList(list: List<AdvertData>?) {
        advertList = list ?: emptyList()
    }

    fun getAdvertData(key: String): AdvertData? = advertList.firstOrNull { it.advert_key == key }

    /**
     * The entry for the HTML tab, or null when the server gave none.
     */
    val htmlAdvertData: AdvertData?
        get() = getAdvertData("tabhtml")
}
