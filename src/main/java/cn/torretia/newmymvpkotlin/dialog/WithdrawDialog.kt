/*
 * Shows the withdraw-consent confirmation on the cancel-exit dialog layout. initData sets the size
 * and texts, and initListener routes both buttons to onMyClick, which records the answer and
 * reports it through the callback given to setMyCall.
 */
package cn.torretia.newmymvpkotlin.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import cn.torretia.newmymvpkotlin.base.AppClient
import cn.torretia.newmymvpkotlin.databinding.DialogCancelExitBinding
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom

/**
 * Asks to withdraw the privacy consent; the call gets true on confirm, false on cancel.
 */
class WithdrawDialog(context: Context, style: Int) : BaseDialog<DialogCancelExitBinding>(context, style) {
    private var myCall: TFInterfaceCustom? = null

    fun setMyCall(myCall: TFInterfaceCustom) {
        this.myCall = myCall
    }

    override fun initListener() {
        setOnClickListener(binding.tvCEBreak, binding.tvCEOk)
    }

    override fun initData() {
        // The width of 1000 is in raw pixels, not scaled for density.
        setWindowSize(Gravity.CENTER, 1000, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvCancelTitle.text = "撤回同意隐私政策"
        binding.tvCancelContent.text = "撤回后将清除本应用的全部数据，确定要撤回吗？"
    }

    override fun onMyClick(v: View) {
        // Any clicked view other than tvCEOk counts as cancel. Consent is cleared only on OK, and
        // the dialog closes before the callback runs.
        val isOk = v.id == binding.tvCEOk.id
        if (isOk) AppClient.userData.setAgreement(false)
        dismiss()
        myCall?.postData(isOk)
    }
}
