/*
 * Fetches advert data through the FhAd Retrofit API. updateAdvert_v2 first starts a request for
 * app settings, whose result updates the shared AdvertConfig and AppConst state, and then requests
 * the full ad list for the caller's observer. Both requests run on the IO scheduler and deliver on
 * the main thread.
 */
package cn.torretia.newmymvpkotlin.advermanager.adv2;

import android.content.Context;

import cn.torretia.newmymvpkotlin.data.davertdata.AdvertData;
import cn.torretia.newmymvpkotlin.tool.AppConst;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class Fhad_HttpMethodUtils {
    private static String GENERALHOST_BUSS_DEBUG = "http://browser.adserver.example/";
    public static final String url_intercept = "/Browser/AppApi/GetWebViewH5";

    public static void updateAdvert_v2(Context context, FhAd_BaseObserver<FhAd_BaseEntity<List<AdvertData>>> observer) {
        // The settings request is only started here and nothing waits for it, so the ad list can
        // reach the observer before AdvertConfig is updated.
        setAdvertFreeTime(context);
        FhAd_RetrofitFactory.getInstance(context).create(FhAd_API.class).GetAllAdList("").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private static void setAdvertFreeTime(Context context) {
        FhAd_RetrofitFactory.getInstance(context).create(FhAd_API.class).GetAppSet().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new FhAd_BaseObserver<FhAd_BaseEntity<FreeTimeModel>>() {
            @Override
            public void onNext(FhAd_BaseEntity<FreeTimeModel> entity) {
                if (entity.getData() != null) {
                    AdvertConfig.freeTimeModel = entity.getData();
                    // Converts seconds to milliseconds: F_AdActiveSecond 30 gives advertFreeTime
                    // 30000. A response with null data leaves the previous values untouched.
                    AdvertConfig.advertFreeTime = AdvertConfig.freeTimeModel.getF_AdActiveSecond() * 1000;
                    AppConst.INSTANCE.setDataAdvertAppSet(entity.getData());
                }
            }
        });
    }
}
