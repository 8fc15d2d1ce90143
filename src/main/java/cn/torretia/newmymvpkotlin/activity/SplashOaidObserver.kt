/*
 * Handles the advert-list response during splash and moves on to MainActivity. onNext stores the
 * list, then either starts MainActivity directly or shows the opening advert whose callback starts
 * it; any exception inside onNext is routed to onError, which also starts MainActivity. Each path
 * finishes the splash activity right after starting the main screen.
 */
package cn.torretia.newmymvpkotlin.activity

import android.content.Intent
import cn.torretia.newmymvpkotlin.advermanager.AdvertDataType
import cn.torretia.newmymvpkotlin.advermanager.AdvertOpen
import cn.torretia.newmymvpkotlin.advermanager.adv2.FhAd_BaseEntity
import cn.torretia.newmymvpkotlin.advermanager.adv2.FhAd_BaseObserver
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.data.davertdata.AdvertData
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom

class SplashOaidObserver(private val activity: SplashActivity) : FhAd_BaseObserver<FhAd_BaseEntity<MutableList<AdvertData>>>() {
    override fun onNext(response: FhAd_BaseEntity<MutableList<AdvertData>>) {
        try {
            AdvertDataType.setAdvertList(response.data)
            // A status of "2" skips the opening advert and goes straight to the main screen.
            if (AppClient.userData.status == "2") {
                AppClient.appContext.startActivity(
                    Intent(
                        AppClient.appContext,
                        MainActivity::class.java
                    ).apply {
                        this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                activity.finish()
            } else {
                // Opens the main screen once the splash advert is done
                AdvertOpen(TFInterfaceCustom {
                    AppClient.appContext.startActivity(
                        Intent(
                            AppClient.appContext,
                            MainActivity::class.java
                        ).apply {
                            this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
                        })
                    activity.finish()
                },activity,activity.binding.root).showAdvertOpen("open")
            }
        } catch (e: java.lang.Exception) {
            // Sending failures here means an error while storing the list or showing the advert
            // still reaches the main screen instead of leaving the user on splash.
            onError(e)
        }
    }

    override fun onError(e: Throwable) {
        super.onError(e)
        AppClient.appContext.startActivity(Intent(AppClient.appContext, MainActivity::class.java)
            .apply {
                this.flags=Intent.FLAG_ACTIVITY_NEW_TASK
            })
        activity.finish()
    }
}
