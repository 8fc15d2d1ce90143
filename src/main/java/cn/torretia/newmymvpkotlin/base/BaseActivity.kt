/*
 * Base for screens whose layout comes from a ViewBinding found by reflection. typeArgument reads a
 * generic argument of the nearest parameterized superclass, and inflateBinding calls that binding
 * class's static inflate(LayoutInflater, ViewGroup, boolean) with attachToParent false.
 * BaseActivity inflates in onCreate, sets the content view and registers with EventBus, then runs
 * initData and initOnclick in that order. onDestroy unregisters before the platform teardown.
 */
package cn.torretia.newmymvpkotlin.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import java.lang.reflect.ParameterizedType

/**
 * The index-th type argument that the nearest generic superclass of clazz gives.
 */
@Suppress("UNCHECKED_CAST")
fun <T> typeArgument(clazz: Class<*>, index: Int): Class<T> {
    var c: Class<*> = clazz
    // Walking up lets a subclass of a subclass work. For Home : Screen and Screen :
    // BaseActivity<ActivityMainBinding>, Home's generic superclass is the plain class Screen, so
    // the loop moves on to Screen, whose superclass type carries the argument.
    while (c.genericSuperclass !is ParameterizedType) c = c.superclass
    return (c.genericSuperclass as ParameterizedType).actualTypeArguments[index] as Class<T>
}

/**
 * Inflates the ViewBinding that clazz names as its first type argument.
 */
@Suppress("UNCHECKED_CAST")
fun <VB : ViewBinding> inflateBinding(clazz: Class<*>, inflater: LayoutInflater, parent: ViewGroup?): VB =
    typeArgument<VB>(clazz, 0).getMethod(
        "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
    ).invoke(null, inflater, parent, false) as VB

abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Index 0 must be the binding class. That holds here and in BaseMVPActivity, whose first
        // type argument is also VB.
        binding = inflateBinding(javaClass, layoutInflater, null)
        setContentView(binding.root)
        EventBus.registerClass(this)
        initData()
        initOnclick()
    }

    abstract fun initData()

    open fun initOnclick() {}

    fun setOnClickListener(vararg views: View) {
        views.forEach { it.setOnClickListener { v -> onMyClick(v) } }
    }

    open fun onMyClick(v: View) {}

    open fun eventData(data: EventBusData) {}

    override fun onDestroy() {
        EventBus.unregisterClass(this)
        super.onDestroy()
    }
}
