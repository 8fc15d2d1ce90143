/*
 * Exercises the tide tab of MainActivity and the screens it opens, against the local stub server.
 * The tests cover the port strip, the tide table and chart, switching ports, the all-ports list,
 * locating nearby ports and the date label. Most tests build a MainActivity through tide(), which
 * waits until the city label has text. setUp sets the agreement and clears GetDataTool's cached
 * location. tearDown clears that location again and removes the geocoder given to CompassTool, so
 * one test's fix does not reach the next.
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
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.activity.MonthActivity
import cn.torretia.newmymvpkotlin.activity.PortAllActivity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.fragment.TideFragment
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.TimeStampTool
import com.tmg.compass.tool.CompassTool
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TideIssueTest {
    private lateinit var server: StubServer
    /**
     * Kept as a field so dateFollowsClockOnlyWhileShown can pause the same activity that tide()
     * built.
     */
    private lateinit var main: ActivityController<MainActivity>
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = TestTool.startServer()
        GetDataTool.locationData = null
        AppClient.userData.setAgreement(true)
    }

    @After
    fun tearDown() {
        server.stop()
        GetDataTool.locationData = null
        CompassTool.setGeocoder(null)
    }

    private fun tide(): TideFragment {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The data loads asynchronously, and frag() is null until the fragment is attached, hence
        // the safe calls.
        TestTool.waitUntil { frag()?.binding?.tvCity?.text?.isNotEmpty() == true }
        return frag()!!
    }

    private fun frag() = main.get().supportFragmentManager.fragments.filterIsInstance<TideFragment>().firstOrNull()

    /**
     * Idles first so pending layout runs, then joins each visible row's two texts: label A and
     * content B give "A B".
     */
    private fun cells(rv: RecyclerView): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        return (0 until rv.childCount).map { i ->
            ItemImageTextBinding.bind(rv.getChildAt(i)).let { "${it.itemText.text} ${it.itemContent.text}" }
        }
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the !!
     * fails if that row is off screen.
     */
    private fun tap(rv: RecyclerView, position: Int) =
        rv.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

    /**
     * Skips other started intents until one for cls appears; first() throws if the queue runs out
     * without one.
     */
    private fun started(cls: Class<*>) =
        generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == cls.name }

    private fun chart(f: TideFragment) = f.binding.viewTide.data!!.dataSets[0].entries.map { it.y }

    @Test
    fun opensWithFirstPortAndTapLoadsAnother() {
        val f = tide()
        val b = f.binding
        assertEquals("舟山", b.tvCity.text.toString())
        assertEquals(13, b.rvPortList.adapter!!.itemCount)
        val table = cells(b.rvTideList)
        assertTrue(table[0].startsWith("潮况"))
        // The first row is a header, and every later row starts with one of the two tide labels,
        // with at least two such rows.
        assertTrue(table.size > 2 && table.drop(1).all { it.startsWith("高潮") || it.startsWith("低潮") })
        val chart = chart(f)
        assertEquals(24, chart.size)
        // The chart is 720dp wide in pixels: density 1.0 gives 720 and density 2.0 gives 1440.
        assertEquals((720 * app.resources.displayMetrics.density).toInt(), b.viewTide.width)
        tap(b.rvPortList, 2)
        TestTool.waitUntil { b.tvCity.text.toString() == "温州" }
        // Another port must change both the table and the chart, not just the city label.
        assertNotEquals(table, cells(b.rvTideList))
        assertNotEquals(chart, chart(f))
    }

    @Test
    fun portWithoutTideShowsToast() {
        val b = tide().binding
        tap(b.rvPortList, 3)
        TestTool.waitUntil { ShadowToast.getTextOfLatestToast() == "暂时无法提供该港口的潮汐数据，换个港口试试吧" }
        // After the failure toast, the previously loaded port stays shown.
        assertEquals("舟山", b.tvCity.text.toString())
    }

    @Test
    fun cityLabelOpensAllPortsAndTapShowsThatPort() {
        val b = tide().binding
        b.tvCity.performClick()
        val all = Robolectric.buildActivity(PortAllActivity::class.java, started(PortAllActivity::class.java)).setup().get()
        val rv = all.binding.rvList
        assertEquals(13, rv.adapter!!.itemCount)
        assertTrue(cells(rv)[10].startsWith("青岛"))
        tap(rv, 10)
        assertTrue(all.isFinishing)
        TestTool.waitUntil { b.tvCity.text.toString() == "青岛" }
    }

    @Test
    fun locateSendsNearestPortsAndCloses() {
        // Grants location, enables GPS with a simulated fix, and makes the geocoder answer for it,
        // all before MainActivity is built. CompassTool gets this geocoder, and tearDown removes
        // it.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.45; longitude = 118.07; time = System.currentTimeMillis()
        })
        val geocoder = Geocoder(app, Locale.CHINA)
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = "厦门市" }))
        CompassTool.setGeocoder(geocoder)
        val b = tide().binding
        b.tvMy.performClick()
        val month = Robolectric.buildActivity(MonthActivity::class.java, started(MonthActivity::class.java)).setup().get()
        TestTool.waitUntil { month.isFinishing && b.tvCity.text.toString() == "厦门" }
        // After locating, the port strip holds 6 entries with the located city first, and
        // MonthActivity has finished itself.
        assertEquals(6, b.rvPortList.adapter!!.itemCount)
        assertTrue(cells(b.rvPortList)[0].startsWith("厦门"))
    }

    @Test
    fun noLocationSaysSoAndStays() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With both providers off there is no fix, so the failure toast is awaited and the screen
        // must stay open.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        val month = Robolectric.buildActivity(MonthActivity::class.java).setup().get()
        TestTool.waitUntil { ShadowToast.getTextOfLatestToast() == "定位失败，请检查定位权限和服务" }
        assertFalse(month.isFinishing)
    }

    @Test
    fun dateFollowsClockOnlyWhileShown() {
        val b = tide().binding
        val looper = shadowOf(Looper.getMainLooper())
        // Blanking the label shows whether a later update rewrites it. idleFor advances the looper
        // clock by 2 seconds and runs the tasks due in that time; after pause, none may refill the
        // label.
        b.tvDayTime.text = ""
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals(TimeStampTool.getTimeDateString(System.currentTimeMillis(), "yyyy年MM月dd日"), b.tvDayTime.text.toString())
        main.pause()
        b.tvDayTime.text = ""
        looper.idleFor(Duration.ofSeconds(2))
        assertEquals("", b.tvDayTime.text.toString())
    }
}
