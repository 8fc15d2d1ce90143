package cn.torretia.newmymvpkotlin.advermanager.adv2;

import android.content.Context;

import cn.torretia.newmymvpkotlin.api.liyaoapi.aes.InterceptorUtil;
import cn.torretia.newmymvpkotlin.tool.AppConst;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class FhAd_RetrofitFactory {
    private static Retrofit retrofit;

    /**
     * Built again whenever AppConst.serverHost has changed.
     */
    public static Retrofit getInstance(Context context) {
        String host = AppConst.INSTANCE.getServerHost();
        if (retrofit == null || !retrofit.baseUrl().toString().equals(host)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(InterceptorUtil.tokenInterceptor())
                    .addInterceptor(InterceptorUtil.LogInterceptor())
                    .build();
            retrofit = new Retrofit.Builder().baseUrl(host).client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
