/*
 * Sets up the about screen with a fixed version label, bold labels, a Glide-loaded logo and, when
 * the advert settings hold a filing code, a tappable filing line that opens WebViewActivity on the
 * filing URL. The agreement and privacy labels are registered through the base class's
 * setOnClickListener, so their taps arrive in onMyClick, which opens AgreementActivity with a
 * boolean choosing the text.
 */
package cn.torretia.newmymvpkotlin.activity

import android.content.Context
import android.content.Intent
import android.view.View
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityAboutBinding
import cn.torretia.newmymvpkotlin.tool.AppConst
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.GlideLoadingTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData

class AboutActivity : BaseActivity<ActivityAboutBinding>() {

    override fun initData() {
        binding.tvServerCode.text = "版本号:3.4.328"

        setOnClickListener(binding.tvPrivateUrl, binding.tvUserUrl)

        //备案
        val beianCode = AppConst.dataAdvertAppSet?.f_BeianCode
        // The literal text "null" counts as missing too, so for "null" or an empty code the label
        // keeps its layout text and gets no click listener.
        if (beianCode != null && beianCode != "null" && beianCode.isNotEmpty()) {
            binding.tvBeiAnCode.text = "ICP备案号:${beianCode} >"
            binding.tvBeiAnCode.setOnClickListener {
                // The settings and URL are read again at tap time, and a null URL makes the tap do
                // nothing.
                if (null != AppConst.dataAdvertAppSet) {
                    val htmlStr = AppConst.dataAdvertAppSet?.f_BeianUrl
                    if (null != htmlStr) {
                        val context: Context = AppClient.appContext
                        Intent(context, WebViewActivity::class.java)
                            .putExtras(MyBundleData.setKeyData(htmlStr, "ICP备案号查询"))
                            .apply {
                                // NEW_TASK is required because the start goes through the
                                // application context rather than this activity.
                                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                context.startActivity(this)
                            }
                    }
                }
            }
        }

        val regularBold = GetDataTool.getRegularBold()
        binding.tvUserUrl.typeface = regularBold
        binding.tvAppName.typeface = regularBold
        binding.tvPrivateUrl.typeface = regularBold
        binding.tvAnd.typeface = regularBold
        GlideLoadingTool.glideLoad(binding.ivLogo, R.mipmap.icon_logo37)
    }


    /**
     * Only tvPrivateUrl and tvUserUrl are registered, so any click that is not tvUserUrl is the
     * privacy label and passes false.
     */
    override fun onMyClick(v: View) {
        super.onMyClick(v)
        // true opens the user agreement, false the privacy policy
        val context: Context = AppClient.appContext
        Intent(context, AgreementActivity::class.java)
            .putExtras(MyBundleData.setKeyData(v.id == binding.tvUserUrl.id))
            .apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                context.startActivity(this)
            }
    }


}
