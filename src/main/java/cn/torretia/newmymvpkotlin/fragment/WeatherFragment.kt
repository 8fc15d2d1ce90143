/*
 * Fills the weather tab. When the tab becomes visible it locates the user, shows the city and
 * sends two requests with the same coordinates. The weather answer goes to WeatherTool.initData
 * and the living-index answer goes to setLivingIndex. The hasWeather flag then stops further
 * lookups.
 */
package cn.torretia.newmymvpkotlin.fragment

import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.databinding.FragmentWeatherBinding
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.WeatherTool
import cn.torretia.newmymvpkotlin.tool.showToast
import com.tmg.compass.tool.data.LocationData
import okhttp3.RequestBody

/**
 * The weather tab: the weather and living indices of the user's location, asked for each time the
 * tab shows until one weather answer has arrived.
 */
class WeatherFragment : BaseFragment<FragmentWeatherBinding>() {
    private lateinit var tool: WeatherTool
    private var hasWeather = false

    override fun initData() {
        // Reset each time the view is built, so a recreated view fetches again. tool is created
        // here and must exist before either request returns.
        hasWeather = false
        tool = WeatherTool(binding)
    }

    override fun myUserVisible(isUserVisible: Boolean) {
        super.myUserVisible(isUserVisible)
        if (!isUserVisible || hasWeather) return
        GetDataTool.getLocationData(
            "获取当地天气，我们需要获取您的位置信息。",
            requireActivity(),
            DataCallCustom<LocationData> { loc ->
                if (isFinish) return@DataCallCustom
                if (loc.isSucceed) {
                    binding.tvCity.text = loc.city
                    getWeather(loc.latitude, loc.longitude)
                    getLivingIndex(loc.latitude, loc.longitude)
                } else {
                    showToast("定位失败，请检查定位服务后重试")
                }
            }
        )
    }

    /**
     * Both requests send the base map plus lat and lng, built fresh for each call.
     */
    private fun body(lat: Double, lng: Double): RequestBody {
        val map = PublicApiConst.getBaseHaMap()
        map["lat"] = lat
        map["lng"] = lng
        return PublicApiConst.getRequestBody(map)
    }

    private fun getWeather(lat: Double, lng: Double) {
        PublicRetrofitManager.getApiRequest().getWeather(body(lat, lng)).enqueue(PublicRequsetCallBack({
            if (!isFinish) {
                // Only a successful weather answer sets hasWeather. A failed answer or a
                // living-index answer leaves it false, so the next show retries.
                hasWeather = true
                tool.initData(it)
            }
        }, { if (!isFinish) showToast(it) }))
    }

    private fun getLivingIndex(lat: Double, lng: Double) {
        PublicRetrofitManager.getApiRequest().getLivingIndex(body(lat, lng)).enqueue(PublicRequsetCallBack({
            // A failure of the living-index request is ignored, with no toast.
            if (!isFinish) tool.setLivingIndex(it)
        }, { }))
    }
}
