/*
 * Hosts FishingFragment and FishingGroundsFragment as two tabbed pages in a ViewPager2 wired
 * through ViewPageFrTabTool. The tabs use custom ItemFishHomeBinding views. Selecting the second
 * page shows the city label and the add-city button. It also posts an event with last argument -1
 * to FishingGroundsFragment, which starts a location lookup while it has no location. Events
 * addressed back to this fragment carry a place name that replaces the city label. The add-city
 * button opens AddCityGoActivity, and the tab tool is stopped in onDestroyView.
 */
package cn.torretia.newmymvpkotlin.fragment

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.activity.AddCityGoActivity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseFragment
import cn.torretia.newmymvpkotlin.databinding.FragmentFishBinding
import cn.torretia.newmymvpkotlin.databinding.ItemFishHomeBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.ViewPageFrTabTool

class FishFragment : BaseFragment<FragmentFishBinding>() {

    /**
     * Stays null until initData, which is why onDestroyView calls it through ?.
     */
    private var tool: ViewPageFrTabTool<ItemFishHomeBinding>? = null

    override fun eventData(data: EventBusData) {
        super.eventData(data)
        // Only a payload whose string form is non-empty replaces the label. FishingGroundsFragment
        // posts the located city or the searched name here.
        if (data.data.toString().isNotEmpty()) {
            binding.tvFishIngCity.text = data.data.toString()
        }
    }

    override fun initData() {
        // Tab labels are looked up by position, so this order must match the fragment list given
        // to setContent below.
        val name = listOf<String>("钓鱼技巧", "钓场查找")
        tool = ViewPageFrTabTool(
            childFragmentManager,
            lifecycle,
            binding.homeTabLayout,
            binding.homeViewPager,
            { ItemFishHomeBinding.inflate(layoutInflater) },
            { v, isSelected, position ->
                val itemBinding = ItemFishHomeBinding.bind(v)
                // The selected tab (isSelected true) gets white text on shape_new_fish; the others get
                // shense text on shape_white21.
                itemBinding.itemFishHomeTab.setTextColor(ContextCompat.getColor(v.context, if (isSelected) R.color.white else R.color.shense))
                itemBinding.itemFishHomeTab.text = name[position]
                itemBinding.itemFishHomeTab.typeface = GetDataTool.getRegularBold()
                itemBinding.itemFishHomeTab.setBackgroundResource(if (isSelected) R.drawable.shape_new_fish else R.drawable.shape_white21)
            })
        // Index 0 is FishingFragment and index 1 is FishingGroundsFragment, which the page
        // callback relies on.
        tool?.setContent(
            listOf(
                FishingFragment(),
                FishingGroundsFragment()
            ),
            name
        )
        // A limit of 2 keeps both pages retained on either side of the current one, so switching
        // tabs does not recreate either fragment.
        binding.homeViewPager.setOffscreenPageLimit(2)
        binding.homeViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // INVISIBLE rather than GONE hides the label and button on the first page while
                // keeping their layout space.
                binding.tvFishIngCity.visibility = if (position==0) View.INVISIBLE else View.VISIBLE
                binding.ivAddCityGo.visibility = if (position==0) View.INVISIBLE else View.VISIBLE
                // The event is posted on every selection of page 1. FishingGroundsFragment ignores
                // it once a location lookup has succeeded.
                if (position==1){
                    EventBus.postData(
                        EventBusData(
                            1, FishingGroundsFragment::class.java.name, true,
                            "", -1
                        )
                    )
                }
            }
        })
    }

    override fun initOnclick() {
        binding.ivAddCityGo.setOnClickListener {
            // The activity is started from the application context rather than an activity, which
            // is why FLAG_ACTIVITY_NEW_TASK is set below.
            val context: Context = AppClient.appContext
            val intent = Intent(context, AddCityGoActivity::class.java)
                .putExtras(MyBundleData.setKeyData("-1"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }


    override fun onDestroyView() {
        // Stops the tab tool before the base class tears the view down.
        tool?.setStop()
        super.onDestroyView()
    }

}
