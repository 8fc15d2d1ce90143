/*
 * Shows a confirmation dialog that either logs the user out or cancels the account, chosen by the
 * isExit flag. Call setExit before showing, because onStart reads the flag to pick the texts. On
 * confirm, the dialog opens a loading dialog and sends the matching PublicUserHttpApiTool request.
 * That request's callback closes the loading dialog, posts an EventBusData addressed to
 * MyFragment's class name, and dismisses this dialog. The other registered button only dismisses.
 */
package cn.torretia.newmymvpkotlin.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import cn.torretia.newmymvpkotlin.R
import cn.torretia.newmymvpkotlin.api.publicapi.PublicUserHttpApiTool
import cn.torretia.newmymvpkotlin.databinding.DialogCancelExitBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.fragment.MyFragment
import cn.torretia.newmymvpkotlin.myinterface.TFInterfaceCustom
import cn.torretia.newmymvpkotlin.tool.DialogManagerTool
import cn.torretia.newmymvpkotlin.tool.GetDataTool

class CancelExitDialog(context: Context) :BaseDialog<DialogCancelExitBinding>(context,R.style.Dialog_Fullscreen){

    /**
     * Defaults to true, so a dialog shown without setExit takes the logout path.
     */
    private var isExit: Boolean = true

    /**
     * Returns this as a Dialog so the caller can chain show() straight after choosing the mode.
     */
    fun setExit(isExit: Boolean):Dialog{
        this.isExit=isExit
        return this
    }

    override fun initListener() {
        setOnClickListener(binding.tvCEBreak,binding.tvCEOk)
    }

    override fun initData() {
        setWindowSize(Gravity.CENTER,1000,ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvCancelTitle.typeface = GetDataTool.getRegularBold()
        binding.tvCEBreak.typeface = GetDataTool.getRegularBold()
        binding.tvCEOk.typeface = GetDataTool.getRegularBold()
    }

    /**
     * Texts are set on each start, not in initData, so they follow the latest setExit value even
     * if it changes between shows.
     */
    override fun onStart() {
        super.onStart()
        binding.tvCancelTitle.text =context.getString(if (!isExit) R.string.iscancelToast else R.string.isexitToast)
        binding.tvCancelContent.text = if (!isExit) "确定要注销吗？一旦注销所有数据将无法恢复。" else "确定要退出吗？"
    }

    override fun onMyClick(v: View) {
        super.onMyClick(v)
        if (v.id==binding.tvCEOk.id){
            // The loading dialog is closed only inside the request callbacks below, not here.
            DialogManagerTool.openLoadingDialog(
                context,
                context.getString(R.string.dialogLoginToast)
            )
            if (isExit){
                exitLogin()
            }else{
                cancelLogin()
            }
        }else{
            // Only tvCEBreak and tvCEOk are registered in initListener, so this branch is the
            // break button.
            dismiss()
        }
    }


    /**
     * 退出登录账号
     */
    private fun exitLogin() {
        PublicUserHttpApiTool.quit(TFInterfaceCustom {
            DialogManagerTool.dismissLoadingDialog()
            EventBus.postData(EventBusData(1, MyFragment::class.java.name, true))
            dismiss()
        })
    }

    /**
     * 注销登录账号
     */
    private fun cancelLogin() {
        // Uses the same callback as exitLogin; only the request sent differs.
        PublicUserHttpApiTool.cancel(TFInterfaceCustom {
            DialogManagerTool.dismissLoadingDialog()
            EventBus.postData(EventBusData(1, MyFragment::class.java.name, true))
            dismiss()
        })
    }

}
