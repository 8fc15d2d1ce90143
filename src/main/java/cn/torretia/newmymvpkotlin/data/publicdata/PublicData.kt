/*
 * Data holders that public API answers map onto: nearby ports, tides, living indexes, city
 * lookups, nearby addresses, fishing tips, login results and VIP plans. Each is an immutable set
 * of constructor vals.
 */
package cn.torretia.newmymvpkotlin.data.publicdata

/**
 * Every answer of the public API: code 200 carries data, any other code a message.
 */
class PublicBaseData<T>(val code: Int, val msg: String?, val data: T?)

/**
 * Ports nest three deep: a named group holds named subgroups, and each subgroup holds ports with
 * position and distance.
 */
class NearbyPortList(val name: String, val list: List<NearbyPortListOne>)

class NearbyPortListOne(val name: String, val list: List<NearbyPortListTwo>)

class NearbyPortListTwo(val portName: String, val lat: Double, val lng: Double, val distance: Double)

class TideData(val portName: String, val tideTable: List<TideTableData>, val next24Tide: List<TideHourData>)

class TideTableData(val type: String, val time: String, val height: String)

/**
 * fxTime is a Long, while every height in these tide classes is a string.
 */
class TideHourData(val fxTime: Long, val height: String)

class TianQiTypeData(val city: String, val daily: List<DailyData>)

/**
 * One living index (穿衣指数 and so on).
 */
class DailyData(val name: String, val level: String, val detail: String)

class GetCityData(val location: List<CityLocation>)

/**
 * Here lat and lon are strings, unlike the Double coordinates of ports and addresses.
 */
class CityLocation(val name: String, val adm: String, val lat: String, val lon: String)

class AddressData(val name: String, val address: String, val lat: Double, val lng: Double, val distance: Int)

class FishingTipData(val id: Int, val title: String, val image: String, val url: String, val isVip: Int)

class LoginData(
    val userid: String, val token: String, val nickname: String, val avatar: String,
    val status: String, val vipTime: String
)

class VipPlanData(val id: Int, val name: String, val price: String, val original: String, val days: Int)
