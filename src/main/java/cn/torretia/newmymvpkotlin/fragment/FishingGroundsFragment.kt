/*
 * Lists fishing grounds returned by the getAddress request. A search runs either near a coordinate
 * or by a typed name. Coordinates come from a GetCityData event, which uses its first location
 * entry. They can also come from a device location lookup that an event with eventNumber -1
 * triggers while locationData is still null. getData and getName both replace dataList's contents,
 * refresh the adapter and post the place name to FishFragment's label. Each stores its call in
 * address so onDestroyView can cancel it.
 */
package cn.torretia.newmymvpkotlin.fragment

import androidx.recyclerview.widget.GridLayoutManager

import cn.torretia.newmymvpkotlin.adapter.FishingGroundsAdapter
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.data.publicdata.AddressData
import cn.torretia.newmymvpkotlin.data.publicdata.GetCityData
import cn.torretia.newmymvpkotlin.databinding.FragmentFishingGroundsBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom
import cn.torretia.newmymvpkotlin.myinterface.MyItemDecoration
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.showToast

import com.tmg.compass.tool.data.LocationData

import retrofit2.Call

/**
 * 附近钓场的列表信息
 */
class FishingGroundsFragment : BaseFragment<FragmentFishingGroundsBinding>() {


    /**
     * Passed to FishingGroundsAdapter in initData. The request handlers change it with clear and
     * addAll, then notify the adapter.
     */
    val dataList = mutableListOf<AddressData>()
    /**
     * Holds only the latest request. A new getData or getName overwrites it, so onDestroyView can
     * cancel only that one.
     */
    private var address: Call<*>? = null
    override fun eventData(data: EventBusData) {
        super.eventData(data)
        val payload = data.data
        // Takes coordinates and the label name from the first entry of payload.location only.
        if (payload is GetCityData) {
            val map = PublicApiConst.getBaseHaMap()
            map["lat"] = payload.location[0].lat
            map["lng"] = payload.location[0].lon
            getData(map, payload.location[0].name)
        } else if (data.eventNumber == -1 && locationData == null) {
            GetDataTool.getLocationData(
                "查找附近的钓场信息，我们需要获取您的位置信息。",
                requireActivity(),
                DataCallCustom<LocationData> {
                    // Caching the result is what stops repeat lookups on later page selections.
                    locationData = it
                    // The city is sent to FishFragment before the search returns, so the label
                    // updates at once. getData posts it again on a non-empty result.
                    EventBus.postData(
                        EventBusData(
                            it.city,
                            FishFragment::class.java.name,
                            true,
                            "",
                            0
                        )
                    )
                    val map = PublicApiConst.getBaseHaMap()
                    map["lat"] = it.latitude
                    map["lng"] = it.longitude
                    getData(map, it.city)
                }
            )
        }
    }

    private fun getData(map: HashMap<String, Any>, city: String) {
        // Every coordinate search adds dis = 30000; the name search in getName sends no distance.
        map["dis"] = 30000
        address =
            PublicRetrofitManager.getApiRequest().getAddress(PublicApiConst.getRequestBody(map))
                .apply {
                    enqueue(
                        PublicRequsetCallBack({
                            // An empty list only shows a toast, and the previous results stay on
                            // screen.
                            if (it.isEmpty()) {
                                "没有查找到该钓场的位置哦".showToast()
                            } else {
                                // The label and list change only on a non-empty result. An empty
                                // result, or a failure (shown as a toast), leaves both as they were.
                                EventBus.postData(
                                    EventBusData(
                                        city,
                                        FishFragment::class.java.name,
                                        true,
                                        "",
                                        0
                                    )
                                )
                                dataList.clear()
                                dataList.addAll(it)
                                binding.rvAddressDataList.adapter?.notifyDataSetChanged()
                            }
                        }, { it.showToast() })
                    )
                }
    }

    /**
     * Searches by the typed name with no coordinates. On a non-empty result, FishFragment's label
     * shows that name rather than a city.
     */
    private fun getName(name: String) {
        val map = PublicApiConst.getBaseHaMap()
        map["name"] = name
        address =
            PublicRetrofitManager.getApiRequest().getAddress(PublicApiConst.getRequestBody(map))
                .apply {
                    enqueue(
                        PublicRequsetCallBack({
                            if (it.isEmpty()) {
                                "没有查找到该钓场的位置哦".showToast()
                            } else {
                                EventBus.postData(
                                    EventBusData(
                                        name,
                                        FishFragment::class.java.name,
                                        true,
                                        "",
                                        0
                                    )
                                )
                                dataList.clear()
                                dataList.addAll(it)
                                binding.rvAddressDataList.adapter?.notifyDataSetChanged()
                            }
                        }, { it.showToast() })
                    )
                }
    }

    /**
     * Stays null until the first successful location lookup in eventData.
     */
    private var locationData: LocationData? = null
    override fun initData() {
        binding.rvAddressDataList.adapter = FishingGroundsAdapter(
            dataList,
            ItemDataOnClickCustom<AddressData> { _, _, _ -> }
        )
        binding.rvAddressDataList.layoutManager =
            GridLayoutManager(binding.rvAddressDataList.context, 1)
        binding.rvAddressDataList.addItemDecoration(MyItemDecoration(20, 40, 20, 0))
        binding.tvFishingSearch.setOnClickListener {
            val s = binding.edInput.text.toString()
            // An empty field shows a toast and sends no request; any other text goes straight to
            // getName.
            if (s.isEmpty()) {
                "请输入钓点名称哦".showToast()
            } else {
                getName(s)
            }
        }
    }


    override fun onDestroyView() {
        // Cancels the latest enqueued request before the view goes away, so its result is not
        // applied after the view is destroyed.
        address?.cancel()
        super.onDestroyView()
    }
}
