/*
 * Binds weather data to a weather fragment's views and lists. The constructor wires a horizontal
 * hourly list and a four-column index grid to adapters that hold this class's own mutable lists.
 * Later updates only refill those lists and notify the adapters. initData fills the text fields,
 * the hourly list and the multi-day view from one WeatherBean, while setLivingIndex rebuilds the
 * index grid from separate data.
 */
package cn.torretia.newmymvpkotlin.tool

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torretia.newmymvpkotlin.adapter.LivingIndexAdapter
import cn.torretia.newmymvpkotlin.adapter.WeatherAdapter24
import cn.torretia.newmymvpkotlin.data.publicdata.DailyData
import cn.torretia.newmymvpkotlin.data.publicdata.TianQiTypeData
import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.Hourly
import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.WeatherBean
import cn.torretia.newmymvpkotlin.databinding.FragmentWeatherBinding
import cn.torretia.newmymvpkotlin.myinterface.MyItemDecoration

class WeatherTool(private val binding: FragmentWeatherBinding) {

    /**
     * The hourly adapter holds this same list, so it is cleared and refilled rather than replaced.
     */
    private val dataList = mutableListOf<Hourly>()
    private val dailyDataList = mutableListOf<DailyData>()

    init {
        binding.apply {
            rvForecast24.adapter = WeatherAdapter24(dataList)
            rvForecast24.layoutManager = LinearLayoutManager(
                rvForecast24.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            rvForecast24.addItemDecoration(MyItemDecoration(32, 0, 32, 0))

            rvLivingIndexList.adapter = LivingIndexAdapter(dailyDataList)
            rvLivingIndexList.layoutManager = GridLayoutManager(
                rvLivingIndexList.context,4)
            rvLivingIndexList.addItemDecoration(MyItemDecoration(0, 36, 0, 36))
        }
    }

    /**
     * Any exception is only printed, so fields set before the failure keep their new values and
     * later ones keep their old values.
     */
    fun initData(data: WeatherBean) {
        try {
            binding.apply {
                tvCityWeather.text = data.temp + "°"
                tvWeatherConditions.text = data.weather.toString()
                tvWeek.text = TimeStampTool.getTimeDateString(
                    System.currentTimeMillis(),
                    "MM月dd日"
                ) + " " + data.week
                tvWinddirect.text = data.winddirect.toString()
                tvWeatherTab1.text = data.windpower.toString()
                tvWeatherTab2.text = data.templow + "~" + data.temphigh + "°"
                if (data.aqi != null && data.aqi.aqiinfo != null) {
                    tvWeatherTab3.text = getAirQuality(data.aqi.aqiinfo.level.toString())
                }

                // When hourly is null the previous hours stay, though the adapter is still
                // notified.
                if (data.hourly != null) {
                    dataList.clear()
                    dataList.addAll(data.hourly)
                }
                rvForecast24.adapter?.notifyDataSetChanged()

                if (data.daily != null) {
                    binding.tvMyMultiDayView.setData(data.daily)
                }

            }
        }catch (e:Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps the level text "一级" to "五级" onto five labels; any other text falls to the last label.
     */
    private fun getAirQuality(string: String): String {
        return when(string) {
            "一级" -> {"优"}
            "二级" -> {"良"}
            "三级" -> {"轻度污染"}
            "四级" -> {"中度污染"}
            "五级" -> {"重度污染"}
            else -> {"严重污染"}
        }
    }

    /**
     * Entries for which GetDataTool.returnDailyData returns null are dropped, and among equal
     * names the first wins. Example: names A, B, A yield A, B.
     */
    fun setLivingIndex(data: TianQiTypeData) {
        dailyDataList.clear()
        data.daily.forEach { bean ->
            GetDataTool.returnDailyData(bean)?.let {
                var flag = true
                dailyDataList.forEach {item ->
                    if (item.name == it.name) {
                        flag = false
                    }
                }
                if (flag) dailyDataList.add(it)
            }
        }
        binding.rvLivingIndexList.adapter?.notifyDataSetChanged()
    }
    /**
     * Returns the same list the grid adapter reads, so a later setLivingIndex changes what the
     * caller holds.
     */
    fun getLivingIndexList(): List<DailyData> {
        return dailyDataList
    }

}
