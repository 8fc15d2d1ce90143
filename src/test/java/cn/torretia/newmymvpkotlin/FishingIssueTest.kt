/*
 * Robolectric checks of the fishing tab against a stub server: the tips list with its VIP gate,
 * grounds near a faked GPS position, grounds found by name, and grounds around a city chosen in
 * AddCityGoActivity. Each test gets a fresh server and no cached location, and the geocoder given
 * to CompassTool is reset afterwards so no test sees another's place. Helpers open the tab as a
 * user would, bind rows as drawn, and wait until the city label and the ground list are both
 * filled.
 */
package cn.torretia.newmymvpkotlin

import android.Manifest
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.activity.AddCityGoActivity
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.activity.VipActivity
import cn.torretia.newmymvpkotlin.activity.WebViewActivity
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.fragment.FishFragment
import cn.torretia.newmymvpkotlin.fragment.FishingFragment
import cn.torretia.newmymvpkotlin.fragment.FishingGroundsFragment
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import com.tmg.compass.tool.CompassTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class FishingIssueTest {
    private lateinit var server: StubServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestTool.startServer()
        // Cleared before and after each test so a location kept by GetDataTool cannot carry over.
        GetDataTool.locationData = null
    }

    @After
    fun tearDown() {
        server.stop()
        GetDataTool.locationData = null
        CompassTool.setGeocoder(null)
    }

    /**
     * Runs everything posted to the main looper, so tab switches and fragment transactions finish
     * before the next step.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens MainActivity, its 钓鱼 tab and the given sub-tab, as a user would. */
    private fun openFish(sub: Int): FishFragment {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.binding.tabLayout.getTabAt(2)!!.select()
        idle()
        val fish = main.supportFragmentManager.fragments.filterIsInstance<FishFragment>().single()
        fish.binding.homeTabLayout.getTabAt(sub)!!.select()
        idle()
        // Drops intents started while opening the screen so tests see only those their own clicks
        // cause.
        shadowOf(app).clearNextStartedActivities()
        return fish
    }

    /**
     * single() throws unless exactly one child fragment of type T exists.
     */
    private inline fun <reified T> FishFragment.child() = childFragmentManager.fragments.filterIsInstance<T>().single()

    private fun row(rv: RecyclerView, i: Int): ItemImageTextBinding {
        // Scrolling then idling makes the RecyclerView lay out row i;
        // findViewHolderForAdapterPosition returns null for a row not laid out.
        rv.scrollToPosition(i)
        idle()
        return ItemImageTextBinding.bind(rv.findViewHolderForAdapterPosition(i)!!.itemView)
    }

    private fun grounds(fish: FishFragment, label: String): List<String> {
        val f = fish.child<FishingGroundsFragment>()
        // Both must hold: the label names the place asked for and the list has loaded.
        TestTool.waitUntil { fish.binding.tvFishIngCity.text.toString() == label && f.dataList.isNotEmpty() }
        // The first drawn row must match the data, so the list is shown and not just fetched.
        assertEquals(f.dataList[0].name, row(f.binding.rvAddressDataList, 0).itemText.text.toString())
        return f.dataList.map { it.name }
    }

    private fun placeAt(lat: Double, lng: Double, city: String) {
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // The GPS provider is switched on and given a fresh last-known fix at the given
        // coordinates.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
        // The shadow geocoder answers a reverse lookup with one address whose locality is city,
        // and CompassTool uses it to name the place.
        val g = Geocoder(app, Locale.CHINA)
        shadowOf(g).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = city }))
        CompassTool.setGeocoder(g)
    }

    @Test
    fun tipsListAndVipGate() {
        val rv = openFish(0).child<FishingFragment>().binding.rvList
        TestTool.waitUntil { (rv.adapter?.itemCount ?: 0) > 0 }
        // Each row's content text marks access: "VIP" for locked tips, empty for free ones; at
        // least one of each must exist.
        val marks = (0 until rv.adapter!!.itemCount).map { row(rv, it).itemContent.text.toString() }
        val vip = marks.indexOf("VIP")
        val free = marks.indexOf("")
        assertTrue(vip >= 0 && free >= 0)
        // A locked tip opens VipActivity and nothing else, which the following null check
        // confirms.
        row(rv, vip).root.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
        row(rv, free).root.performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // A free tip opens the web view on one of the server's tip pages, passed under KEY_STRING.
        assertTrue(web.getStringExtra(MyBundleData.KEY_STRING)!!.startsWith(server.baseUrl() + "page/tip/"))
    }

    @Test
    fun groundsAroundTheUser() {
        // Location permissions are granted so the tab can read the faked fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        placeAt(29.99, 122.21, "舟山市普陀区")
        // For the locality 舟山市普陀区 the label reads 舟山市, while 厦门市 below stays whole.
        val zhoushan = grounds(openFish(1), "舟山市")
        // Cleared so the second opening uses the new fix, not the Zhoushan one.
        GetDataTool.locationData = null
        placeAt(24.48, 118.09, "厦门市")
        val xiamen = grounds(openFish(1), "厦门市")
        // Each place yields its own grounds, and the two lists share none.
        assertTrue(zhoushan.contains("桃花岛塔湾钓场") && xiamen.contains("五缘湾垂钓区"))
        assertTrue(zhoushan.intersect(xiamen.toSet()).isEmpty())
    }

    @Test
    fun groundsByName() {
        val fish = openFish(1)
        val f = fish.child<FishingGroundsFragment>()
        f.binding.edInput.setText("舟山")
        f.binding.tvFishingSearch.performClick()
        // After a name search the label shows the typed text itself.
        val a = grounds(fish, "舟山")
        f.binding.edInput.setText("青岛")
        f.binding.tvFishingSearch.performClick()
        val b = grounds(fish, "青岛")
        assertNotEquals(a, b)
        // Every Qingdao result has Qingdao in its address.
        assertTrue(f.dataList.all { it.address.contains("青岛") })
        // An empty query only shows a toast and leaves the previous list as it was.
        f.binding.edInput.setText("")
        f.binding.tvFishingSearch.performClick()
        assertEquals("请输入钓点名称哦", ShadowToast.getTextOfLatestToast())
        assertEquals(b, f.dataList.map { it.name })
    }

    @Test
    fun addCityListsGroundsAroundIt() {
        val fish = openFish(1)
        // The add-city button starts AddCityGoActivity, which the test builds from that intent.
        fish.binding.ivAddCityGo.performClick()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(AddCityGoActivity::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(AddCityGoActivity::class.java, intent).setup().get()
        // Searching with an empty box only shows a toast.
        act.binding.tvSearch.performClick()
        assertEquals("请输入城市名称哦", ShadowToast.getTextOfLatestToast())
        act.binding.edInput.setText("厦门")
        act.binding.tvSearch.performClick()
        TestTool.waitUntil { (act.binding.rvList.adapter?.itemCount ?: 0) > 0 }
        val city = row(act.binding.rvList, 0)
        // A city row shows the city, a space, then its province.
        assertEquals("厦门 福建", city.itemText.text.toString())
        // Picking the city closes the picker and sets the fish tab's label to 厦门 with exactly two
        // grounds.
        city.root.performClick()
        assertTrue(act.isFinishing)
        val names = grounds(fish, "厦门")
        assertTrue(names.containsAll(listOf("黄厝环岛路钓点", "五缘湾垂钓区")) && names.size == 2)
    }
}
