package cn.torretia.newmymvpkotlin.activity

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.torretia.newmymvpkotlin.adapter.NearbyPortAdapter
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortList
import cn.torretia.newmymvpkotlin.databinding.ActivityListBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.fragment.TideFragment
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * Every port of every group; a tap sends the port to TideFragment and closes.
 */
class PortAllActivity : BaseActivity<ActivityListBinding>() {
    companion object {
        private val dataList = mutableListOf<NearbyPortList>()

        /**
         * The port list TideFragment fills from the server.
         */
        @JvmStatic
        fun getDataList(): MutableList<NearbyPortList> = dataList
    }

    override fun initData() {
        binding.tvTitle.text = "全部港口"
        binding.edInput.visibility = View.GONE
        binding.tvSearch.visibility = View.GONE
        val ports = dataList.flatMap { it.list }.flatMap { it.list }
        binding.rvList.layoutManager = GridLayoutManager(this, 3)
        binding.rvList.adapter = NearbyPortAdapter(ports, ItemDataOnClickCustom { _, _, port ->
            EventBus.postData(EventBusData(port, TideFragment::class.java.name, true))
            finish()
        })
    }
}
