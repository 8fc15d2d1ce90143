/*
 * Shows a short toast via the application context, as a function or as a String extension.
 */
package cn.torretia.newmymvpkotlin.tool

import android.widget.Toast
import cn.torretia.newmymvpkotlin.base.AppClient

fun showToast(text: String) = Toast.makeText(AppClient.appContext, text, Toast.LENGTH_SHORT).show()

@JvmName("showToastText")
fun String.showToast() = showToast(this)
