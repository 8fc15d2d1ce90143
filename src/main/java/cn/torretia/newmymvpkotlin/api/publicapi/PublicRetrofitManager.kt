package cn.torretia.newmymvpkotlin.api.publicapi

import androidx.core.content.ContextCompat
import cn.torretia.newmymvpkotlin.api.liyaoapi.aes.InterceptorUtil
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.tool.AppConst
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object PublicRetrofitManager {
    private var host = ""
    private lateinit var apiRequest: PublicApiRequest

    /**
     * Built again whenever AppConst.serverHost has changed. Answers come on the main thread.
     */
    fun getApiRequest(): PublicApiRequest {
        if (host != AppConst.serverHost) {
            host = AppConst.serverHost
            val client = OkHttpClient.Builder()
                .addInterceptor(InterceptorUtil.tokenInterceptor_NoAes())
                .addInterceptor(InterceptorUtil.LogInterceptor())
                .build()
            apiRequest = Retrofit.Builder().baseUrl(host).client(client)
                .callbackExecutor(ContextCompat.getMainExecutor(AppClient.appContext))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(PublicApiRequest::class.java)
        }
        return apiRequest
    }
}
