/*
 * Shows MonthFragment in a tab layout and view pager wired together by ViewPageFrTabTool, and
 * closes itself as soon as any event reaches eventData. initData stores a timestamp preference,
 * then builds the tool and gives it one fragment with an empty title; onDestroy stops the tool
 * before the base class tears down.
 */
package cn.torretia.newmymvpkotlin.activity

import android.view.View
import androidx.fragment.app.Fragment
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityMonthBinding
import cn.torretia.newmymvpkotlin.databinding.ItemTabMonthBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.fragment.MonthFragment
import cn.torretia.newmymvpkotlin.tool.ViewPageFrTabTool

class MonthActivity : BaseActivity<ActivityMonthBinding>() {
    override fun eventData(data: EventBusData) {
        super.eventData(data)
        finish()
    }

    override fun initData() {
        // Stores now minus 600 * 1000 = 600000 ms, a moment ten minutes in the past; for example,
        // 1,000,000 becomes 400,000.
        AppClient.sharedPf.setDataLong(
            "isToastGetLocationData",
            System.currentTimeMillis() - (600 * 1000)
        )
        tool = ViewPageFrTabTool(supportFragmentManager,lifecycle,
            binding.tabLayout,
            binding.viewPager
            , { return@ViewPageFrTabTool ItemTabMonthBinding.inflate(layoutInflater)},
            { _: View, _: Boolean, _: Int ->
            })
        tool!!.setContent(
            listOf<Fragment>(
                MonthFragment(),
            ),
            listOf<String>("")
        )

    }

    private var tool: ViewPageFrTabTool<ItemTabMonthBinding>? = null

    override fun onDestroy() {
        // tool stays null until initData assigns it, hence the null-aware call.
        tool?.setStop()
        super.onDestroy()
    }
}
