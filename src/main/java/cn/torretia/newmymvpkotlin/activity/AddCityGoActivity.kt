package cn.torretia.newmymvpkotlin.activity

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import cn.torretia.newmymvpkotlin.adapter.ImageTextAdapter
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRequsetCallBack
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.data.publicdata.CityLocation
import cn.torretia.newmymvpkotlin.data.publicdata.GetCityData
import cn.torretia.newmymvpkotlin.databinding.ActivityListBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.fragment.FishingGroundsFragment
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom
import cn.torretia.newmymvpkotlin.tool.showToast
import retrofit2.Call

/**
 * Finds a city by name; the tapped city goes to FishingGroundsFragment, which lists the grounds around it.
 */
class AddCityGoActivity : BaseActivity<ActivityListBinding>() {
    private val dataList = mutableListOf<CityLocation>()
    private var call: Call<*>? = null

    override fun initData() {
        binding.tvTitle.text = "添加城市"
        binding.edInput.hint = "输入城市名称"
        binding.tvSearch.text = "搜索"
        binding.rvList.layoutManager = LinearLayoutManager(this)
        binding.rvList.adapter = ImageTextAdapter(dataList, ItemDataOnClickCustom { _, _, city ->
            EventBus.postData(
                EventBusData(GetCityData(listOf(city)), FishingGroundsFragment::class.java.name, true)
            )
            finish()
        }) { bi, city ->
            bi.itemImage.visibility = View.GONE
            bi.itemText.text = "${city.name} ${city.adm}"
        }
    }

    override fun initOnclick() {
        setOnClickListener(binding.tvSearch)
    }

    override fun onMyClick(v: View) {
        val name = binding.edInput.text.toString().trim()
        if (name.isEmpty()) {
            "请输入城市名称哦".showToast()
            return
        }
        val map = PublicApiConst.getBaseHaMap()
        map["name"] = name
        call?.cancel()
        call = PublicRetrofitManager.getApiRequest().searchCity(PublicApiConst.getRequestBody(map)).apply {
            enqueue(PublicRequsetCallBack({
                if (it.location.isEmpty()) "没有查找到该城市哦".showToast()
                dataList.clear()
                dataList.addAll(it.location)
                binding.rvList.adapter?.notifyDataSetChanged()
            }, { it.showToast() }))
        }
    }

    override fun onDestroy() {
        call?.cancel()
        super.onDestroy()
    }
}
