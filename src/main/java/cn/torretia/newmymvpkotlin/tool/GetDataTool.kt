/*
 * Holds app-wide helpers for the data and resources that screens need: a cached device location,
 * parallel label and icon lists, VIP gating, lazily loaded fonts and weather icon bitmaps.
 * Location lookup runs from getLocationData through a permission check, a throttled permission
 * prompt and newLocationData, which stores its result in locationData so later calls can reuse it.
 * The list helpers return lists that must stay aligned index by index with their matching helpers.
 * The font getters and locationData keep state in this singleton for the life of the process.
 */
package cn.torretia.newmymvpkotlin.tool

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Typeface
import androidx.core.content.ContextCompat
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.activity.VipActivity
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.data.publicdata.DailyData
import cn.torretia.newmymvpkotlin.myinterface.DataCall
import cn.torretia.permissions.manager.PermissionsManager
import com.tmg.compass.tool.CompassTool
import com.tmg.compass.tool.data.LocationData
import com.tmg.compass.tool.intrtface.LocationInterfaceCustom

object GetDataTool {

    /**
     * Returns the cached location at once if the last lookup succeeded; otherwise starts a new
     * lookup, and dataCall is only called back once that lookup reports.
     */
    fun getLocationData(des: String, activity: Activity, dataCall: DataCall<LocationData>) {
        val needsLookup = locationData == null || !locationData!!.isSucceed
        if (needsLookup){
            val permissions = listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            // Starts true and is cleared if either location permission is missing, so both must be
            // granted to skip the prompt.
            var isPermission = true
            permissions.forEach { p->
                if (ContextCompat.checkSelfPermission(activity,p) != PackageManager.PERMISSION_GRANTED){
                    isPermission = false
                }
            }
            if (isPermission){
                newLocationData(activity,dataCall)
            }else{
                val lastPromptTime = AppClient.sharedPf.getDataLong("isToastGetLocationData")
                val dTime = System.currentTimeMillis() - lastPromptTime
                // Throttles the permission prompt to one per 5 minutes (5 * 60 * 1000 = 300000
                // ms); a call inside that window returns without prompting and without calling
                // dataCall.
                if (dTime <= 5 * 60 * 1000){
                    return
                }
                // The prompt time is saved before the request is made, so a refused prompt still
                // starts the 5-minute window.
                AppClient.sharedPf.setDataLong("isToastGetLocationData",System.currentTimeMillis())
                PermissionsManager.init().setPermissionsData(des, permissions).setRefuseData(false).request(activity){
                    newLocationData(activity,dataCall)
                }
            }
        }else{
            dataCall.postData(locationData!!)
        }
    }
    
    /**
     * Set to true on every location callback, whether the lookup succeeded or failed.
     */
    var isGetLocationData = false
    /**
     * Holds failed results too; getLocationData checks isSucceed, so a failed result leads to a
     * new lookup on the next call.
     */
    var locationData:LocationData? = null
    private fun newLocationData(activity: Activity, dataCall: DataCall<LocationData>){
        CompassTool().getLocation(activity, LocationInterfaceCustom {
            isGetLocationData = true
            var result = it
            if (it.isSucceed){
                var city = it.city
                // Cuts the city name just after its last "市", so a name shaped like "A市B" becomes
                // "A市"; a name without that character is kept as it is.
                if (city.indexOf("市") != -1){
                    city = city.substring(0,city.lastIndexOf("市") + 1)
                }
                // Builds a new LocationData with the trimmed city and every other field copied
                // unchanged.
                result = LocationData(true,city, it.street, it.latitude, it.longitude, it.altitude)
            }
            locationData = result
            dataCall.postData(result)
        })
    }

    /**
     * 获取我的页面的myList
     */
    fun getMyListString(): List<String>{
        // Agreement adds the second entry, giving 9 labels instead of 8; getMyListImage follows
        // the same rule so labels and icons stay aligned index by index.
        val isAgreement = AppClient.userData.isAgreement
        if (isAgreement){
            return listOf(
                "用户反馈", "撤回同意隐私政策", "用户协议", "隐私协议",
                "个人信息清单","第三方共享个人信息清单", "关于我们", "注销账号",
                "退出登录"
            )
        }else{
            return listOf(
                "用户反馈", "用户协议", "隐私协议",
                "个人信息清单","第三方共享个人信息清单", "关于我们", "注销账号",
                "退出登录"
            )
        }
    }
    fun getMyListImage(): List<Int>{
        // Must stay in the same order and length as getMyListString, since callers pair the two
        // lists by index.
        val isAgreement = AppClient.userData.isAgreement
        if (isAgreement){
            return listOf(
                R.mipmap.icon_me_fankui,
                R.mipmap.icon_me_chehui,
                R.mipmap.icon_me_xieyi,
                R.mipmap.icon_me_yinsi,
                R.mipmap.icon_me_geren,
                R.mipmap.icon_me_sanfang,
                R.mipmap.icon_me_guanyu,
                R.mipmap.icon_me_zhuxiao,
                R.mipmap.icon_tuichu
            )
        }else{
            return listOf(
                R.mipmap.icon_me_fankui,
                R.mipmap.icon_me_xieyi,
                R.mipmap.icon_me_yinsi,
                R.mipmap.icon_me_geren,
                R.mipmap.icon_me_sanfang,
                R.mipmap.icon_me_guanyu,
                R.mipmap.icon_me_zhuxiao,
                R.mipmap.icon_tuichu
            )
        }
    }

    /**
     * 获取vip特权类型图标
     */
    fun getVipTypeImage(): List<Int>{
        // Three icons, paired by index with the three names from getVipTypeName.
        return listOf(
            R.mipmap.icon_tequan1,
            R.mipmap.icon_tequan2,
            R.mipmap.icon_tequan3
        )
    }
    /**
     * 获取vip特权名字
     */
    fun getVipTypeName(): List<String>{
        return listOf(
            "解锁鱼类百科","月相皮肤","清爽免广告"
        )
    }

    /**
     * 判断是否为vip
     */
    fun isNeedVip(context: Context,isVip:Int): Boolean{
        // Access is allowed when the user's status is "2" or when the item does not require VIP
        // (isVip == 0); otherwise the VIP screen is opened and false is returned.
        val isCan = AppClient.userData.status == "2" || isVip == 0
        if (!isCan){
            val context = AppClient.appContext
            val intent = Intent(context,VipActivity::class.java)
            // The activity is started from the application context, not from an activity, so the
            // new-task flag is required for startActivity to succeed.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
        return isCan
    }
    private var typeface:Typeface? = null
    private var typefaceRegular:Typeface? = null
    private var typefaceBold:Typeface? = null
    private var typefaceMedium:Typeface? = null
    /**
     * The font is loaded from assets on the first call and cached in typeface, so later calls
     * reuse the same instance; the three getters below follow the same pattern with their own
     * fields.
     */
    fun getTypeface(): Typeface {
        if (typeface == null){
            typeface = Typeface.createFromAsset(AppClient.appContext.assets, "SourceHanSerifCN-SemiBold-7.otf")
        }
        return typeface!!
    }
    fun getRegularTypeface(): Typeface {
        if (typefaceRegular == null){
            typefaceRegular = Typeface.createFromAsset(AppClient.appContext.assets, "SourceHanSerifCN-Regular-1.otf")
        }
        return typefaceRegular!!
    }
    fun getRegularBold(): Typeface {
        if (typefaceBold == null){
            typefaceBold = Typeface.createFromAsset(AppClient.appContext.assets, "SourceHanSerifCN-Bold-2.otf")
        }
        return typefaceBold!!
    }
    fun getRegularMedium(): Typeface {
        if (typefaceMedium == null){
            typefaceMedium = Typeface.createFromAsset(AppClient.appContext.assets, "SourceHanSerifCN-Medium-6.otf")
        }
        return typefaceMedium!!
    }

    /**
     * Maps a weather code to a drawable, decodes it and returns a recolored copy; the decoded
     * source bitmap is not the one returned.
     */
    fun imageRGB(data:Int): Bitmap {
        val image = getWeatherImage(data)
        val bitmap = BitmapFactory.decodeResource(AppClient.appContext.resources,image)
        return handleImageNegative(bitmap)
    }

    /**
     * 图片改变颜色
     *
     * @param bm 需要修改的图片
     * @return 处理后的图片
     */
    private fun handleImageNegative(bm: Bitmap): Bitmap {
        // create new bitmap with width and height like source bitmap
        val width = bm.width
        val height = bm.height
        // A new ARGB_8888 bitmap of the same size receives the output, so the source bitmap is
        // never modified.
        val bmpNegative = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

        // color info
        var r: Int
        var g: Int
        var b: Int
        var a: Int
        // 迭代
        val size = width * height
        val oldPx = IntArray(size)
        val newPx = IntArray(size)
        // Reads all pixels row by row into one array of width * height entries, with stride equal
        // to width.
        bm.getPixels(oldPx, 0, width, 0, 0, width, height)
        for (i in 0 until size) {
            val color = oldPx[i]
            // 提取RGB值
            r = Color.red(color)
            g = Color.green(color)
            b = Color.blue(color)
            a = Color.alpha(color)
            //简单取负
            r = 255 - r
            g = 255 - g
            b = 255 - b
            // 保留透明度，统一着色
            newPx[i] = Color.argb(a, 20, 187, 224)
        }
        bmpNegative.setPixels(newPx, 0, width, 0, 0, width, height)
        return bmpNegative
    }

    fun getTianTypeImage(name: String): Int {
        // Names not in the list fall back to the same icon as one of the listed entries.
        return when(name){
            "紫外线指数"-> R.mipmap.icon_tianqi_ziwaixian
            "晾晒指数"-> R.mipmap.icon_tianqi_liangshai
            "旅行指数"-> R.mipmap.icon_tianqi_lvxingzhishu
            "穿衣指数"-> R.mipmap.icon_tianqi_chuanyizhishu
            "运动指数"-> R.mipmap.icon_tianqi_yundongzhishu
            "防晒指数"-> R.mipmap.icon_tianqi_fangshai
            "钓鱼指数"-> R.mipmap.icon_tianqi_diaoyu
            "舒适度指数"-> R.mipmap.icon_tianqi_shushidu
            else -> R.mipmap.icon_tianqi_chuanyizhishu
        }
    }

    fun returnDailyData(data: DailyData): DailyData? {
        // Acts as a filter: it returns the same instance for the eight names that getTianTypeImage
        // knows and null for any other name.
        return when(data.name){
            "紫外线指数"-> data
            "晾晒指数"-> data
            "旅行指数"-> data
            "穿衣指数"-> data
            "运动指数"-> data
            "防晒指数"-> data
            "钓鱼指数"-> data
            "舒适度指数"-> data
            else -> null
        }
    }

    private fun getWeatherImage(data:Int): Int{
        // Covers codes 0 to 32 plus a separate set of codes; branch order does not matter because
        // the constants are distinct, and any code not listed gets the icon for 0.
        return when(data){
            0-> R.mipmap.r0
            1-> R.mipmap.r1
            2-> R.mipmap.r2
            3-> R.mipmap.r3
            4-> R.mipmap.r4
            5-> R.mipmap.r5
            6-> R.mipmap.r6
            7-> R.mipmap.r7
            8-> R.mipmap.r8
            9-> R.mipmap.r9
            10-> R.mipmap.r10
            11-> R.mipmap.r11
            12-> R.mipmap.r12
            13-> R.mipmap.r13
            14-> R.mipmap.r14
            15-> R.mipmap.r15
            16-> R.mipmap.r16
            17-> R.mipmap.r17
            18-> R.mipmap.r18
            19-> R.mipmap.r19
            20-> R.mipmap.r20
            21-> R.mipmap.r21
            22-> R.mipmap.r22
            23-> R.mipmap.r23
            24-> R.mipmap.r24
            25-> R.mipmap.r25
            26-> R.mipmap.r26
            27-> R.mipmap.r27
            28-> R.mipmap.r28
            29-> R.mipmap.r29
            30-> R.mipmap.r30
            31-> R.mipmap.r31
            32-> R.mipmap.r32
            39-> R.mipmap.r39
            53-> R.mipmap.r53
            54-> R.mipmap.r54
            55-> R.mipmap.r55
            56-> R.mipmap.r56
            57-> R.mipmap.r57
            58-> R.mipmap.r58
            49-> R.mipmap.r49
            99-> R.mipmap.r99
            301-> R.mipmap.r301
            302-> R.mipmap.r302
            else -> R.mipmap.r0
        }
    }
}
