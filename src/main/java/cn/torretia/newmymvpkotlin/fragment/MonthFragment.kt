/*
 * Runs a locate-then-query flow on the shared list screen. locate asks for the device location,
 * posts its coordinates to the nearby-port endpoint and, on a non-empty answer, sends three events
 * through EventBus. Each callback returns early once isFinish is set. Each failure path shows its
 * text in the title and as a toast.
 */
package cn.torretia.newmymvpkotlin.fragment

import android.view.View
import cn.torretia.newmymvpkotlin.activity.MonthActivity
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.databinding.ActivityListBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.showToast

/**
 * Locates the user and hands the nearest ports to TideFragment, then closes MonthActivity.
 */
class MonthFragment : BaseFragment<ActivityListBinding>() {

    override fun initData() {
        binding.edInput.visibility = View.GONE
        binding.rvList.visibility = View.GONE
        binding.tvSearch.text = "重新定位"
        // The search button is relabelled as a retry and runs the whole locate flow again.
        binding.tvSearch.setOnClickListener { locate() }
        locate()
    }

    private fun locate() {
        binding.tvTitle.text = "定位附近港口"
        GetDataTool.getLocationData("查找附近的港口，我们需要获取您的位置信息。", requireActivity(), DataCallCustom { loc ->
            if (isFinish) return@DataCallCustom
            if (!loc.isSucceed) {
                fail("定位失败，请检查定位权限和服务")
                return@DataCallCustom
            }
            val map = PublicApiConst.getBaseHaMap()
            map["lat"] = loc.latitude
            map["lng"] = loc.longitude
            PublicRetrofitManager.getApiRequest().getNearbyPort(PublicApiConst.getRequestBody(map))
                .enqueue(PublicRequsetCallBack({
                    if (isFinish) return@PublicRequsetCallBack
                    // An empty list stops here, so it[0] below always has an element.
                    if (it.isEmpty()) {
                        fail("附近没有港口")
                        return@PublicRequsetCallBack
                    }
                    // TideFragment receives two events, the whole list and then its first port,
                    // and MonthActivity receives the first port. Each event reaches only
                    // registered objects whose class name matches.
                    EventBus.postData(EventBusData(it, TideFragment::class.java.name, true))
                    EventBus.postData(EventBusData(it[0], TideFragment::class.java.name, true))
                    EventBus.postData(EventBusData(it[0], MonthActivity::class.java.name, true))
                }, {
                    if (!isFinish) fail(it)
                }))
        })
    }

    private fun fail(text: String) {
        binding.tvTitle.text = text
        showToast(text)
    }
}
