/*
 * Connects a TabLayout to a ViewPager2 of fragments, where each tab shows a custom view built by
 * getView and restyled through setView when the page changes. The init block makes tab clicks move
 * the pager, and changeCallback makes page changes update every tab's view. setContent must run
 * before setStop, because it installs the adapter, registers the callback and creates the mediator
 * that setStop removes.
 */
package cn.torretia.newmymvpkotlin.tool

import android.content.res.ColorStateList
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.base.AppClient
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class ViewPageFrTabTool<V: ViewBinding>(
    private val fragmentManager: FragmentManager,private val lifecycle: Lifecycle, private val tabLayout: TabLayout, private val tabViewPager: ViewPager2,
    private val getView:()-> V,
    private val setView:(view: View, isSelected:Boolean, index: Int)-> Unit
){
    fun setTabLayoutColor(color: Int){
        tabLayout.setTabRippleColor(ColorStateList.valueOf(
            AppClient.appContext.resources.getColor(
                color
            )
        ))
    }
    init {
        tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Jumps to the chosen page without animation before the plain setCurrentItem call.
                tabViewPager.setCurrentItem(tab.position, false)
                tabViewPager.setCurrentItem(tab.position)
            }
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }
    private val changeCallback = object: ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // On every page change, each tab is given its selected state, so exactly the tab at
            // position gets true; tabs without a custom view are skipped.
            for (i in 0 until tabLayout.tabCount){
                tabLayout.getTabAt(i)?.let { tab ->
                    tab.customView?.let {
                        setView(it,position == tab.position,i)
                    }
                }
            }
        }
    }
    private lateinit var mediator: TabLayoutMediator
    fun tabLayout() {
        tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
    }
    fun setContent(fragments: List<Fragment>, titles: List<String>){
        // The call does nothing unless the fragment and title lists have the same size.
        if (fragments.size!=titles.size){
            return
        }
        tabLayout.setSelectedTabIndicatorHeight(0)
        tabViewPager.offscreenPageLimit = fragments.size
        tabLayout.setTabRippleColor(ColorStateList.valueOf(
            AppClient.appContext.resources.getColor(
                R.color.nocolor
            )
        ))
        tabViewPager.offscreenPageLimit = -1
        tabViewPager.adapter = object : FragmentStateAdapter(fragmentManager, lifecycle) {
            override fun getItemCount(): Int = fragments.size

            // Returns the instances passed in rather than creating new ones, so these fragments
            // are owned by the adapter once the pager shows them.
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        tabViewPager.registerOnPageChangeCallback(changeCallback)
        // autoRefresh is true and smoothScroll is false; each tab gets a fresh binding root from
        // getView as its custom view.
        mediator = TabLayoutMediator(tabLayout, tabViewPager, true,false) { tab, _ ->
            tab.customView = getView().root
        }
        mediator.attach()

        tabViewPager.offscreenPageLimit = fragments.size
    }
    fun setStop(){
        // If setContent never ran, reading the lateinit mediator throws, and the catch absorbs it;
        // the callback is then left registered.
        try {
            mediator.detach()
            tabViewPager.unregisterOnPageChangeCallback(changeCallback)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
