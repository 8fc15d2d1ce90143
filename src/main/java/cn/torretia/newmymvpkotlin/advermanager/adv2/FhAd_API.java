package cn.torretia.newmymvpkotlin.advermanager.adv2;

import cn.torretia.newmymvpkotlin.data.davertdata.AdvertData;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.List;

public interface FhAd_API {
    @POST("Browser/AppApi/GetAllAdList")
    Observable<FhAd_BaseEntity<List<AdvertData>>> GetAllAdList(@Query("advert_type") String advertType);

    @POST("Browser/AppApi/GetAppSet")
    Observable<FhAd_BaseEntity<FreeTimeModel>> GetAppSet();
}
