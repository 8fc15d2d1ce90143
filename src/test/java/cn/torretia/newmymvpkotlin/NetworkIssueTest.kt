/*
 * Checks the raw HTTP requests built by the two Retrofit clients, using an OkHttp MockWebServer
 * whose URL replaces the server host before each test. The public client is expected to send its
 * fields as plain query parameters, including noAes=1 and the current token. The advert client is
 * expected to POST one form field, APIDATA, whose value is Base64 of AES-CBC encrypted JSON. The
 * test decrypts that value with the key and IV it names and reads the user fields back.
 */
package cn.torretia.newmymvpkotlin

import android.util.Base64
import cn.torretia.newmymvpkotlin.advermanager.adv2.FhAd_API
import cn.torretia.newmymvpkotlin.advermanager.adv2.FhAd_RetrofitFactory
import cn.torretia.newmymvpkotlin.api.publicapi.PublicApiConst
import cn.torretia.newmymvpkotlin.api.publicapi.PublicRetrofitManager
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.tool.AppConst
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URLDecoder
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

@RunWith(RobolectricTestRunner::class)
class NetworkIssueTest {
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which is started
     * in setUp.
     */
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        AppConst.serverHost = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun publicClientSendsPlainQueryWithNoAes() {
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","data":[]}"""))
        val map = PublicApiConst.getBaseHaMap()
        map["portName"] = "舟山"
        val response = PublicRetrofitManager.getApiRequest().getPortInfoList(PublicApiConst.getRequestBody(map)).execute()
        // execute() is synchronous, so the single request is already recorded when it is taken.
        val url = server.takeRequest().requestUrl!!
        assertEquals(200, response.body()!!.code)
        assertEquals("/api/port/list", url.encodedPath())
        assertEquals("舟山", url.queryParameter("portName"))
        assertEquals("1", url.queryParameter("noAes"))
        assertEquals(AppClient.userData.token, url.queryParameter("token"))
        assertEquals("cn.yishengnet.tide", url.queryParameter("package_name"))
    }

    @Test
    fun advertClientSendsEncryptedApiData() {
        server.enqueue(MockResponse().setBody("""{"code":200,"msg":"ok","data":{"f_AdActiveSecond":30}}"""))
        val appSet = FhAd_RetrofitFactory.getInstance(AppClient.appContext).create(FhAd_API::class.java)
            .GetAppSet().blockingFirst()
        val request = server.takeRequest()
        // The body is a form field, where the Base64 text is percent-encoded. The prefix is
        // stripped and the value URL-decoded before decryption.
        val apiData = URLDecoder.decode(request.body.readUtf8().removePrefix("APIDATA="), "UTF-8")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("fhad2024tidekey!".toByteArray(), "AES"),
            IvParameterSpec("0102030405060708".toByteArray()))
        val json = JSONObject(String(cipher.doFinal(Base64.decode(apiData, Base64.DEFAULT))))
        assertEquals(30, appSet.data.f_AdActiveSecond)
        assertEquals("POST", request.method)
        assertEquals("0", json.getString("user_id"))
        assertEquals("0", json.getString("token"))
        assertEquals("huawei", json.getString("channel"))
    }
}
