/*
 * Base for dialogs built on a view binding. The binding is made when the dialog is constructed,
 * and its root becomes the content view in onCreate. After that, subclasses wire clicks in
 * initListener and fill data in initData.
 */
package cn.torretia.newmymvpkotlin.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import cn.torretia.newmymvpkotlin.base.inflateBinding

abstract class BaseDialog<VB : ViewBinding>(context: Context, style: Int) : Dialog(context, style) {
    val binding: VB = inflateBinding(javaClass, LayoutInflater.from(context), null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initListener()
        initData()
    }

    abstract fun initListener()

    abstract fun initData()

    fun setWindowSize(gravity: Int, width: Int, height: Int) {
        window?.apply {
            setGravity(gravity)
            setLayout(width, height)
        }
    }

    /**
     * Every view passed shares one listener that forwards to onMyClick, which does nothing unless
     * overridden.
     */
    fun setOnClickListener(vararg views: View) {
        views.forEach { it.setOnClickListener { v -> onMyClick(v) } }
    }

    open fun onMyClick(v: View) {}
}
