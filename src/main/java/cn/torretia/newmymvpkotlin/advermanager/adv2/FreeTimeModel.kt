package cn.torretia.newmymvpkotlin.advermanager.adv2

/**
 * The advert server's app settings: advert-free seconds and the ICP filing number with its page.
 */
class FreeTimeModel(val f_AdActiveSecond: Int, val f_BeianCode: String?, val f_BeianUrl: String?)
