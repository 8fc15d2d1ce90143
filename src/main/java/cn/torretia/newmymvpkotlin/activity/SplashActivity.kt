package cn.torretia.newmymvpkotlin.activity

import android.app.AlertDialog
import cn.torretia.newmymvpkotlin.advermanager.adv2.Fhad_HttpMethodUtils
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityWebViewBinding

/**
 * The launcher: asks for consent until it is given (refusing leaves), then loads the adverts,
 * whose observer opens the main tabs.
 */
class SplashActivity : BaseActivity<ActivityWebViewBinding>() {
    override fun initData() {
        binding.tvTitle.text = "潮汐表"
        if (AppClient.userData.isAgreement) {
            loadAdvert()
        } else {
            AlertDialog.Builder(this).setTitle("用户协议和隐私政策")
                .setMessage("请您阅读并同意《用户协议》和《隐私政策》后开始使用。")
                .setCancelable(false)
                .setPositiveButton("同意") { _, _ ->
                    AppClient.userData.setAgreement(true)
                    loadAdvert()
                }
                .setNegativeButton("不同意") { _, _ -> finish() }
                .show()
        }
    }

    private fun loadAdvert() {
        Fhad_HttpMethodUtils.updateAdvert_v2(this, SplashOaidObserver(this))
    }
}
