// Stand-in for the ad network SDK, which can't be had: each slot shows its advert's title from the
// server's advert list as a plain view or dialog, and the open advert calls back at once.
package cn.torretia.newmymvpkotlin.advermanager

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom

class AdvertOpen(private val call: TFInterfaceCustom, private val activity: Activity, private val root: View) {
    fun showAdvertOpen(key: String) {
        val advert = AdvertDataType.getAdvertData(key)
        if (advert != null && root is ViewGroup) {
            root.addView(TextView(activity).apply { text = advert.advert_title })
        }
        call.postData(advert != null)
    }
}

class AdvertPlaque {
    fun advertPlaqueShow(activity: Activity, key: String) {
        val advert = AdvertDataType.getAdvertData(key) ?: return
        AlertDialog.Builder(activity).setTitle("广告").setMessage(advert.advert_title)
            .setPositiveButton("关闭", null).show()
    }
}

class AdvertBanner(private val view: ViewGroup, private val width: Int) {
    fun showAdvertBanner(key: String) {
        val advert = AdvertDataType.getAdvertData(key) ?: return
        view.addView(TextView(view.context).apply { text = advert.advert_title }, width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}

/**
 * Asks before leaving the app, with the quit slot's advert; yes finishes the activity.
 */
class AdvertClose {
    fun showAdvertClose(activity: Activity, key: String) {
        AlertDialog.Builder(activity).setTitle("确定要退出吗？")
            .setMessage(AdvertDataType.getAdvertData(key)?.advert_title ?: "")
            .setPositiveButton("退出") { _, _ -> activity.finish() }
            .setNegativeButton("取消", null).show()
    }
}
