/*
 * Weather for one city: current readings, an icon number in img, and optional parts. aqi, hourly
 * and daily may be null, and so may the AQI info and its level.
 */
package cn.torretia.newmymvpkotlin.data.publicdata.tianqi

class WeatherBean(
    val city: String, val temp: String, val weather: String, val week: String,
    val winddirect: String, val windpower: String, val templow: String, val temphigh: String,
    val img: Int, val aqi: Aqi?, val hourly: List<Hourly>?, val daily: List<Daily>?
)

class Aqi(val aqiinfo: AqiInfo?)

class AqiInfo(val level: String?)

class Hourly(val time: String, val weather: String, val temp: String, val img: Int)

class Daily(
    val date: String, val week: String, val weather: String, val img: Int,
    val templow: String, val temphigh: String
)
