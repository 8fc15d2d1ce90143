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

/**
 * Makes the presenter that the MVP screen names as its third type argument, attached to the screen.
 */
fun <T, P : BasePresenter<T>> BaseView<T>.newPresenter(): P =
    typeArgument<P>(javaClass, 2).getDeclaredConstructor().newInstance().also { it.view = this }
