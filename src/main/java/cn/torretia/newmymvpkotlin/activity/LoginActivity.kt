/*
 * Runs the sign-in screen, whose QQ and WeChat buttons work only after the agreement box is
 * checked. A login click opens a loading dialog and asks LoginPresenter to start; the presenter
 * answers through getMessage on failure or getSuccessful on success, and each answer closes that
 * dialog. WeChat's reply reaches the presenter through eventData, and QQ's through
 * onActivityResult, which hands it to the Tencent SDK with the presenter's listener. On success,
 * events go out for MyFragment and VipActivity before the screen closes.
 */
package cn.torretia.newmymvpkotlin.activity

import android.content.Context
import android.content.Intent
import android.view.View
import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.base.BaseMVPActivity
import cn.torretia.newmymvpkotlin.databinding.ActivityLoginBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.presenter.LoginPresenter
import cn.torretia.newmymvpkotlin.tool.DialogManagerTool
import cn.torretia.newmymvpkotlin.tool.GetDataTool
import cn.torretia.newmymvpkotlin.tool.MyBundleData
import cn.torretia.newmymvpkotlin.tool.showToast
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.tauth.Tencent

class LoginActivity : BaseMVPActivity<ActivityLoginBinding, String, LoginPresenter>() {
    override fun initData() {
        setOnClickListener(binding.tvQQLogin, binding.tvWxLogin, binding.tvLoginUser, binding.tvLoginPrivate)

        val regularBold = GetDataTool.getRegularBold()
        binding.ivLogoLLL.typeface = regularBold

        val typeface = GetDataTool.getRegularMedium()
        binding.isAgreement.typeface = typeface
        binding.tvLoginPrivate.typeface = typeface
        binding.tvLoginUser.typeface = typeface
    }

    /**
     * The two agreement links are handled first and return early, so they open even while the
     * checkbox is unchecked.
     */
    override fun onMyClick(v: View) {
        super.onMyClick(v)
        if (v.id == binding.tvLoginUser.id) {
            val context: Context = AppClient.appContext
            Intent(context, AgreementActivity::class.java)
                .putExtras(MyBundleData.setKeyData(true))
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            return
        }
        if (v.id == binding.tvLoginPrivate.id) {
            val context: Context = AppClient.appContext
            Intent(context, AgreementActivity::class.java)
                .putExtras(MyBundleData.setKeyData(false))
                .apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(this)
                }
            return
        }

        // Only the QQ and WeChat buttons reach here, so the argument is true for tvWxLogin and
        // false for tvQQLogin.
        if (binding.isAgreement.isChecked) {
            DialogManagerTool.openLoadingDialog(this, getString(R.string.dialogLoginToast))
            presenter.startGetData(v.id == binding.tvWxLogin.id)
        } else {
            showToast(getString(R.string.pleaseAg))
        }
    }

    /**
     * The failure text is shown only after the loading dialog is gone.
     */
    override fun getMessage(message: String) {
        DialogManagerTool.dismissLoadingDialog()
        showToast(message)
    }

    override fun getSuccessful(data: String) {
        DialogManagerTool.dismissLoadingDialog()
        // Each event is addressed by a target's class name with the flag true, one for MyFragment
        // and one for VipActivity, posted before finish closes this screen.
        EventBus.postData(EventBusData(0, MyFragment::class.java.name, true, "", 0))
        EventBus.postData(EventBusData(0, VipActivity::class.java.name, true, "", 0))
        finish()
    }

    // WXEntryActivity hands WeChat's sign-in answer on.
    override fun eventData(data: EventBusData) {
        (data.data as? SendAuth.Resp)?.let { presenter.wxResp(it) }
    }

    /**
     * Both request codes go to the SDK with the same presenter listener, and every code, handled
     * or not, still reaches super afterwards.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, presenter.iUiListener)
        }
        if (requestCode == 11101) {
            Tencent.onActivityResultData(requestCode, resultCode, data, presenter.iUiListener)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

}
