package cn.torretia.newmymvpkotlin.api.publicapi

import okhttp3.FormBody

object PublicApiConst {
    fun getBaseHaMap(): HashMap<String, Any> = HashMap()

    fun getRequestBody(map: HashMap<String, Any>): FormBody =
        FormBody.Builder().apply { map.forEach { (key, value) -> add(key, value.toString()) } }.build()
}
