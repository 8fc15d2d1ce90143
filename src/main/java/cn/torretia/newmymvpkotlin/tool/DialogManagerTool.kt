/*
 * Keeps one non-cancelable loading dialog at a time: opening a new one first dismisses and forgets
 * the last, and openDialog shows a dialog only when it is not already showing.
 */
package cn.torretia.newmymvpkotlin.tool

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context

object DialogManagerTool {
    private var loadingDialog: Dialog? = null

    fun openLoadingDialog(context: Context, text: String) {
        dismissLoadingDialog()
        loadingDialog = AlertDialog.Builder(context).setMessage(text).setCancelable(false).create()
        openDialog(loadingDialog!!)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun openDialog(dialog: Dialog) {
        if (!dialog.isShowing) dialog.show()
    }
}
