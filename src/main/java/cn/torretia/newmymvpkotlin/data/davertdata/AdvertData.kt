package cn.torretia.newmymvpkotlin.data.davertdata

/**
 * One advert slot: advert_key names the slot (open, mainadmulti, neirong5, quitmulti, tabhtml);
 * advert_param_0 and advert_param_4 are the tab icons of the HTML tab.
 */
class AdvertData(
    val advert_key: String, val advert_title: String, val advert_url: String,
    val advert_param_0: String, val advert_param_4: String
)
