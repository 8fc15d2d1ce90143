package cn.torretia.newmymvpkotlin.activity

import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityWebViewBinding
import cn.torretia.newmymvpkotlin.tool.AppConst
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.serverh5tool.WebViewTool

/**
 * KEY_BOOLEAN true shows the user agreement, false the privacy policy.
 */
class AgreementActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun initData() {
        val isUser = intent.getBooleanExtra(MyBundleData.KEY_BOOLEAN, true)
        binding.tvTitle.text = if (isUser) "用户协议" else "隐私政策"
        WebViewTool().setProgressBar(binding.pbNumber).setUrl(
            AppConst.serverHost + "page/agreement/" + if (isUser) "user" else "privacy", binding.wvAgreement
        )
    }
}
