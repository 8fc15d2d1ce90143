package cn.torretia.newmymvpkotlin.api.publicapi

import cn.torretia.newmymvpkotlin.data.publicdata.AddressData
import cn.torretia.newmymvpkotlin.data.publicdata.FishingTipData
import cn.torretia.newmymvpkotlin.data.publicdata.GetCityData
import cn.torretia.newmymvpkotlin.data.publicdata.LoginData
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortList
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortListTwo
import cn.torretia.newmymvpkotlin.data.publicdata.PublicBaseData
import cn.torretia.newmymvpkotlin.data.publicdata.TianQiTypeData
import cn.torretia.newmymvpkotlin.data.publicdata.TideData
import cn.torretia.newmymvpkotlin.data.publicdata.VipPlanData
import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.WeatherBean
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The public API; every body is a FormBody from PublicApiConst.getRequestBody.
 */
interface PublicApiRequest {
    @POST("api/port/list")
    fun getPortInfoList(@Body body: RequestBody): Call<PublicBaseData<List<NearbyPortList>>>

    @POST("api/port/nearby")
    fun getNearbyPort(@Body body: RequestBody): Call<PublicBaseData<List<NearbyPortListTwo>>>

    @POST("api/tide")
    fun getTide(@Body body: RequestBody): Call<PublicBaseData<TideData>>

    @POST("api/weather")
    fun getWeather(@Body body: RequestBody): Call<PublicBaseData<WeatherBean>>

    @POST("api/index")
    fun getLivingIndex(@Body body: RequestBody): Call<PublicBaseData<TianQiTypeData>>

    @POST("api/city/search")
    fun searchCity(@Body body: RequestBody): Call<PublicBaseData<GetCityData>>

    @POST("api/address")
    fun getAddress(@Body body: RequestBody): Call<PublicBaseData<List<AddressData>>>

    @POST("api/fishing/tips")
    fun getFishingTips(@Body body: RequestBody): Call<PublicBaseData<List<FishingTipData>>>

    @POST("api/login")
    fun login(@Body body: RequestBody): Call<PublicBaseData<LoginData>>

    @POST("api/user/quit")
    fun quit(@Body body: RequestBody): Call<PublicBaseData<Any>>

    @POST("api/user/cancel")
    fun cancel(@Body body: RequestBody): Call<PublicBaseData<Any>>

    @POST("api/feedback")
    fun feedback(@Body body: RequestBody): Call<PublicBaseData<Any>>

    @POST("api/vip/list")
    fun getVipList(@Body body: RequestBody): Call<PublicBaseData<List<VipPlanData>>>
}
