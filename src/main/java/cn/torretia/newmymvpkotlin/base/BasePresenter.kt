package cn.torretia.newmymvpkotlin.base

interface BaseView<T> {
    fun getMessage(message: String)
    fun getSuccessful(data: T)
}

/**
 * A presenter hands its results to the view attached by the MVP base classes.
 */
open class BasePresenter<T> {
    var view: BaseView<T>? = null
}
