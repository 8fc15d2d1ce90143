/*
 * Builds OkHttp interceptors for the API client. One logs at BASIC level. One folds user, app,
 * device and query data into a single encrypted APIDATA form field and resends the call as a POST.
 * The third appends that data to the URL in plain form with a noAes flag. Both request-rewriting
 * interceptors read the user id and token from AppClient.userData on every call, so they reflect
 * whoever is logged in when the request is made.
 */
package cn.torretia.newmymvpkotlin.api.liyaoapi.aes;

import android.os.Build;
import android.util.Log;

import cn.torretia.newmymvpkotlin.BuildConfig;
import cn.torretia.newmymvpkotlin.base.AppClient;

import java.io.IOException;
import java.util.Locale;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class InterceptorUtil {
    public static String TAG = "TMgInterceptorUtil";

    /**
     * BASIC level logs only the request and response lines, not headers or bodies, and each line
     * is tagged with TAG.
     */
    public static HttpLoggingInterceptor LogInterceptor() {
        return new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public final void log(String str) {
                Log.d(InterceptorUtil.TAG, "LogInterceptor() called :" + str);
            }
        }).setLevel(HttpLoggingInterceptor.Level.BASIC);
    }

    public static Interceptor tokenInterceptor() {
        return new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                return InterceptorUtil.encryptedRequest(chain);
            }
        };
    }

    // Packs user data, app info and query parameters into an encrypted APIDATA form field sent via POST
    private static Response encryptedRequest(Interceptor.Chain chain) throws IOException {
        String userid = AppClient.userData.getUserid();
        String token = AppClient.userData.getToken();
        Request originalRequest = chain.request();
        HttpUrl url = originalRequest.url();
        Set<String> paramsName = url.queryParameterNames();
        String apiData = "";
        JSONObject params = new JSONObject();
        try {
            // The literal string "null" from userData is sent as "0", and the token gets the same
            // treatment below.
            if (userid.equals("null")) {
                userid = "0";
            }
            params.put("user_id", userid);
            params.put("token", token.equals("null") ? "0" : token);
            params.put("package_name", BuildConfig.APPLICATION_ID);
            params.put("version", BuildConfig.VERSION_NAME);
            params.put("channel", BuildConfig.FLAVOR);
            params.put("brand", Build.BRAND);
            params.put("model", Build.MODEL);
            params.put("os_version", Build.VERSION.RELEASE);
            String country = Locale.getDefault().getCountry();
            // Only the country code is checked: a CN locale gives "zh", and any other country,
            // such as TW or US, gives "en".
            params.put("lang", (country.equals("zh") || country.equals("CN")) ? "zh" : "en");
            // Query parameters are written after the defaults, so a query key such as version
            // replaces the value set above.
            for (String key:paramsName) {
                params.put(key, url.queryParameter(key));
            }
            FH_CipherUtilWithPHP cipherUtil = new FH_CipherUtilWithPHP();
            apiData = cipherUtil.encrypt(params.toString().getBytes());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("APIDATA", apiData);
        // A fresh builder is used, so the original headers and method are dropped. The call is
        // always a POST to the original URL, query string included.
        return chain.proceed(new Request.Builder()
                .url(originalRequest.url())
                .post(formBuilder.build())
                .build());
    }

    public static Interceptor tokenInterceptor_NoAes() {
        return new Interceptor() {
            @Override
            public final Response intercept(Interceptor.Chain chain) throws IOException {
                return InterceptorUtil.plainRequest(chain);
            }
        };
    }

    // Moves the form fields and user/app info into query parameters without encryption
    private static Response plainRequest(Interceptor.Chain chain) throws IOException {
        String userid = AppClient.userData.getUserid();
        String token = AppClient.userData.getToken();
        Request orRequest = chain.request();
        HttpUrl.Builder builder = orRequest.url().newBuilder();
        // Requires the request to carry a FormBody. Its fields are copied into the query, while
        // the body itself is resent unchanged.
        FormBody body = (FormBody) orRequest.body();
        for (int i = 0; i < body.size(); i++) {
            builder.addQueryParameter(body.name(i), body.value(i));
        }
        // Unlike the encrypted path, userid and token are passed as they are, without mapping
        // "null" to "0".
        HttpUrl url = builder.addQueryParameter("user_id", userid).addQueryParameter("token", token).addQueryParameter("package_name", BuildConfig.APPLICATION_ID).addQueryParameter("version", BuildConfig.VERSION_NAME).addQueryParameter("channel", BuildConfig.FLAVOR).addQueryParameter("noAes", "1").build();
        return chain.proceed(orRequest.newBuilder().method(orRequest.method(), orRequest.body()).url(url).build());
    }

    /**
     * Passes the request through a URL builder that receives no additions, so the result keeps the
     * same URL, method and body.
     */
    private Request addParam(Request orRequest) {
        HttpUrl.Builder builder = orRequest.url().newBuilder();
        return orRequest.newBuilder().method(orRequest.method(), orRequest.body()).url(builder.build()).build();
    }
}
