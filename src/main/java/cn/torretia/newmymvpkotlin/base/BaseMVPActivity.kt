/*
 * Adds a presenter, built before super.onCreate so initData can already use it. onDestroy clears
 * presenter.view so later results reach no screen.
 */
package cn.torretia.newmymvpkotlin.base

import android.os.Bundle
import androidx.viewbinding.ViewBinding

abstract class BaseMVPActivity<VB : ViewBinding, T, P : BasePresenter<T>> : BaseActivity<VB>(), BaseView<T> {
    lateinit var presenter: P

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = newPresenter()
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        presenter.view = null
        super.onDestroy()
    }
}
