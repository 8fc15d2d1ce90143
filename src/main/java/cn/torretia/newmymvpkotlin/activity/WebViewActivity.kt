package cn.torretia.newmymvpkotlin.activity

import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityWebViewBinding
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.serverh5tool.WebViewTool

/**
 * Shows the page of KEY_STRING under the title KEY_TITLE.
 */
class WebViewActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun initData() {
        binding.tvTitle.text = intent.getStringExtra(MyBundleData.KEY_TITLE) ?: ""
        WebViewTool().setProgressBar(binding.pbNumber)
            .setUrl(intent.getStringExtra(MyBundleData.KEY_STRING) ?: "", binding.wvAgreement)
    }
}
