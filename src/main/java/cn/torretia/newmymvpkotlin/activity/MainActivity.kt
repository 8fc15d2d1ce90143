/*
 * Builds the tabbed home screen on a ViewPager2 through ViewPageFrTabTool and shows adverts. Four
 * parallel lists (fragments, titles, normal icons, selected icons) are indexed by tab position. An
 * HTML tab is added only when AdvertDataType.htmlAdvertData is non-null, so all four lists must
 * add or skip it together to stay aligned. The tool inflates each tab view and calls the binder
 * lambda with the view, its checked state and its position. Adverts appear in initOnclick, and on
 * the first back press; onDestroy stops the tool before teardown.
 */
package cn.torretia.newmymvpkotlin.activity

import android.graphics.Bitmap
import android.graphics.Color
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.advermanager.AdvertBanner
import cn.torretia.newmymvpkotlin.advermanager.AdvertClose
import cn.torretia.newmymvpkotlin.advermanager.AdvertDataType
import cn.torretia.newmymvpkotlin.advermanager.AdvertPlaque
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityMainBinding
import cn.torretia.newmymvpkotlin.databinding.ItemHomeTabBinding
import cn.torretia.newmymvpkotlin.fragment.FishFragment
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.fragment.TabHtmlFragment
import cn.torretia.newmymvpkotlin.fragment.TideFragment
import cn.torretia.newmymvpkotlin.fragment.WeatherFragment
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.GlideLoadingTool
import cn.torretia.newmymvpkotlin.tool.ViewPageFrTabTool

class MainActivity : BaseActivity<ActivityMainBinding>() {
    private var advertClose: AdvertClose? = null
    private var tool: ViewPageFrTabTool<ItemHomeTabBinding>? = null

    override fun initOnclick() {
        // A status of "2" skips both the plaque and the banner advert, and there is no other
        // branch.
        if (AppClient.userData.status != "2") {
            AdvertPlaque().advertPlaqueShow(
                this@MainActivity,
                "mainadmulti"
            )
            AdvertBanner(binding.llBanner, ViewGroup.LayoutParams.MATCH_PARENT)
                .showAdvertBanner("neirong5")
        }
    }

    override fun initData() {


        // Read once here; null gives four tabs, non-null gives five.
        val advertData = AdvertDataType.htmlAdvertData
        val listFr = ArrayList<Fragment>()
        val listStr = ArrayList<String>()
        // The icon lists are typed Any so the advert's advert_param_0 and advert_param_4 values
        // can sit beside mipmap resource ids.
        val listOneInt = ArrayList<Any>()
        val listTwoInt = ArrayList<Any>()

        listFr.add(TideFragment())
        listFr.add(WeatherFragment())
        listFr.add(FishFragment())
        // Example with advert data: index 3 is TabHtmlFragment titled advert_title with the advert
        // icons, and MyFragment moves to index 4; without it, MyFragment is index 3.
        if (advertData != null) {
            listFr.add(TabHtmlFragment())
        }
        listFr.add(MyFragment())

        listStr.add("潮汐")
        listStr.add("天气")
        listStr.add("钓鱼")
        if (advertData != null) {
            listStr.add(advertData.advert_title)
        }
        listStr.add("个人中心")

        listOneInt.add(R.mipmap.icon_tab_chaoxi)
        listOneInt.add(R.mipmap.icon_tab_tianqi)
        listOneInt.add(R.mipmap.icon_tab_diaoyu)
        if (advertData != null) {
            listOneInt.add(advertData.advert_param_0)
        }
        listOneInt.add(R.mipmap.icon_tab_me)

        listTwoInt.add(R.mipmap.icon_tab_chaoxi_pre)
        listTwoInt.add(R.mipmap.icon_tab_tianqi_pre)
        listTwoInt.add(R.mipmap.icon_tab_diaoyu_pre)
        if (advertData != null) {
            listTwoInt.add(advertData.advert_param_4)
        }
        listTwoInt.add(R.mipmap.icon_tab_wode_pre)

        tool = ViewPageFrTabTool(
            supportFragmentManager, lifecycle,
            binding.tabLayout, binding.viewPager,
            {
                ItemHomeTabBinding.inflate(layoutInflater)
            }
        ) { view, isChecked, tabPos ->
            val itemViewBinding = ItemHomeTabBinding.bind(view)
            //设置tab 描述图标
            GlideLoadingTool.getUriBitmap(
                view.context, if (isChecked) {
                    // The checked tab takes its icon from the second list, so position 0 checked
                    // gives icon_tab_chaoxi_pre and unchecked gives icon_tab_chaoxi; the bitmap is
                    // set when the callback delivers it.
                    listTwoInt[tabPos]
                } else {
                    listOneInt[tabPos]
                },
                DataCallCustom { bitmap: Bitmap -> itemViewBinding.itemHomeImage.setImageBitmap(bitmap) }
            )
            // The title uses the same position, so it relies on listStr being aligned with the
            // icon lists.
            itemViewBinding.itemHomeText.text = listStr[tabPos]
            // Checked tabs get the base typeface and dark text, unchecked tabs the medium typeface
            // and grey text.
            itemViewBinding.itemHomeText.typeface = if (isChecked) {
                GetDataTool.getTypeface()
            } else {
                GetDataTool.getRegularMedium()
            }
            itemViewBinding.itemHomeText.setTextColor(
                Color.parseColor(
                    if (isChecked) {
                        "#333333"
                    } else {
                        "#999999"
                    }
                )
            )
        }


        // The titles are passed along with the fragments in the same order as the icon lists.
        tool?.setContent(listFr, listStr)
        // Swiping is off, so pages change only through the tab bar, and a page limit equal to the
        // tab count keeps every page loaded.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.offscreenPageLimit = listFr.size
    }

    /**
     * super is never called, so back does not finish the activity here; only the first press
     * creates and shows the close advert, and later presses do nothing.
     */
    override fun onBackPressed() {
        if (advertClose == null) {
            advertClose = AdvertClose()
            advertClose!!.showAdvertClose(
                this@MainActivity,
                "quitmulti"
            )
        }
    }

    /**
     * The tool is stopped while the view pager and tab layout still exist, before super tears the
     * activity down.
     */
    override fun onDestroy() {
        tool?.setStop()
        super.onDestroy()
    }
}
