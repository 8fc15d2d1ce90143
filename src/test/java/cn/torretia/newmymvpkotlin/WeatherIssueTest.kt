/*
 * Checks the weather tab of MainActivity against the stub server, with the device location and
 * geocoder faked through Robolectric shadows. One test compares the tab's labels with a weather
 * request made directly for the same coordinates. It also shows that a cached location keeps being
 * returned until GetDataTool.locationData is cleared. The other test covers a refused location
 * prompt: the prompt must not return right after the refusal, but must return once the time stored
 * under key lies more than five minutes back. setUp zeroes that time and clears the cached
 * location.
 */
package cn.torretia.newmymvpkotlin

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import cn.torretia.newmymvpkotlin.activity.MainActivity
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.databinding.FragmentWeatherBinding
import cn.torretia.newmymvpkotlin.fragment.WeatherFragment
import cn.torretia.newmymvpkotlin.myinterface.DataCallCustom
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import com.tmg.compass.tool.CompassTool
import com.tmg.compass.tool.data.LocationData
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class WeatherIssueTest {
    private lateinit var server: StubServer
    /**
     * Holds a time in milliseconds for the location prompt; setUp writes 0, which lets the first
     * prompt of each test appear.
     */
    private val key = "isToastGetLocationData"
    private val des = "获取当地天气，我们需要获取您的位置信息。"

    @Before
    fun setUp() {
        server = TestTool.startServer()
        GetDataTool.locationData = null
        AppClient.sharedPf.setDataLong(key, 0)
    }

    @After
    fun tearDown() {
        server.stop()
        GetDataTool.locationData = null
        CompassTool.setGeocoder(null)
    }

    /**
     * Unlike TideIssueTest, this sets a last known GPS location rather than simulating one, and
     * the geocoder answers with both city and district.
     */
    private fun place(activity: Activity, lat: Double, lng: Double, city: String, district: String) {
        val lm = shadowOf(activity.getSystemService(LocationManager::class.java))
        lm.setLocationEnabled(true)
        lm.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        lm.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
        val g = Geocoder(activity, Locale.CHINA)
        shadowOf(g).setFromLocation(listOf(Address(Locale.CHINA).apply { locality = city; subLocality = district }))
        CompassTool.setGeocoder(g)
    }

    private fun main(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun selectWeatherTab(c: ActivityController<MainActivity>): FragmentWeatherBinding {
        c.get().binding.tabLayout.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return c.get().supportFragmentManager.fragments.filterIsInstance<WeatherFragment>().single().binding
    }

    /**
     * Once the tab shows data, fetches the weather for the same coordinates directly and checks
     * the labels against it. Returns six labels plus the reported city, so two places can be
     * compared.
     */
    private fun weatherAt(c: ActivityController<MainActivity>, lat: Double, lng: Double, city: String): List<String> {
        place(c.get(), lat, lng, city, "某某区")
        val b = selectWeatherTab(c)
        // An adapter that is not yet set counts as 0 items.
        TestTool.waitUntil { b.tvCityWeather.text.isNotEmpty() && (b.rvLivingIndexList.adapter?.itemCount ?: 0) > 0 }
        val map = PublicApiConst.getBaseHaMap()
        map["lat"] = lat
        map["lng"] = lng
        val w = PublicRetrofitManager.getApiRequest().getWeather(PublicApiConst.getRequestBody(map)).execute().body()!!.data!!
        assertEquals(city, b.tvCity.text.toString())
        // A temp of 21 is expected to show as 21°.
        assertEquals(w.temp + "°", b.tvCityWeather.text.toString())
        assertEquals(w.weather, b.tvWeatherConditions.text.toString())
        assertEquals(24, b.rvForecast24.adapter!!.itemCount)
        return listOf(b.tvCityWeather, b.tvWeatherConditions, b.tvWinddirect, b.tvWeatherTab1, b.tvWeatherTab2, b.tvWeatherTab3)
            .map { it.text.toString() } + w.city
    }

    @Test
    fun weatherTabShowsTheWeatherOfTheLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION
        )
        val c1 = main()
        val first = weatherAt(c1, 29.99, 122.21, "舟山市")
        // A successful fix is kept: a moved device still gets the cached place, with no new lookup.
        place(c1.get(), 36.07, 120.38, "青岛市", "市南区")
        var cached: LocationData? = null
        // cached is checked right after this call, so the callback must run before the call
        // returns.
        GetDataTool.getLocationData(des, c1.get(), DataCallCustom { cached = it })
        assertEquals("舟山市", cached!!.city)
        c1.pause().stop().destroy()

        // Clearing the cache is what lets the second activity look up the new place.
        GetDataTool.locationData = null
        val second = weatherAt(main(), 36.07, 120.38, "青岛市")
        assertNotEquals(first, second)
    }

    @Test
    fun refusedPermissionPromptsAtMostOnceInFiveMinutes() {
        val c = main()
        shadowOf(c.get().getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val b = selectWeatherTab(c)
        // With location off and no permission granted, the first visit to the tab shows the
        // prompt.
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(des, shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"))
        assertEquals("", b.tvCityWeather.text.toString())

        // Reset so that a null below proves no new dialog was shown, rather than finding the old
        // one.
        ShadowAlertDialog.reset()
        c.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // 5 * 60 * 1000 + 1000 = 301000 ms ago, one second past five minutes, so the next resume
        // must prompt again.
        AppClient.sharedPf.setDataLong(key, System.currentTimeMillis() - 5 * 60 * 1000 - 1000)
        c.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(des, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
    }
}
