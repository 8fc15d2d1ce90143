/*
 * Fragment counterpart of BaseActivity. The binding is inflated in onCreateView with the container
 * as layout parent, while EventBus registration, initData and initOnclick wait for onViewCreated.
 * Resume and pause feed myUserVisible. onDestroyView sets isFinish and unregisters, so
 * registration lasts exactly as long as the view.
 */
package cn.torretia.newmymvpkotlin.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBus
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData

abstract class BaseFragment<VB : ViewBinding> : Fragment() {
    lateinit var binding: VB

    /**
     * True once the view is gone, so late answers leave it alone.
     */
    var isFinish = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Nothing is attached here, because the fragment manager adds the returned root itself.
        binding = inflateBinding(javaClass, inflater, container)
        // Reset here because the same fragment can get a new view after onDestroyView has set this
        // to true.
        isFinish = false
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.registerClass(this)
        initData()
        initOnclick()
    }

    abstract fun initData()

    open fun initOnclick() {}

    open fun eventData(data: EventBusData) {}

    /**
     * Called as the page shows (resumed) and hides (paused).
     */
    open fun myUserVisible(isUserVisible: Boolean) {}

    override fun onResume() {
        super.onResume()
        myUserVisible(true)
    }

    override fun onPause() {
        myUserVisible(false)
        super.onPause()
    }

    override fun onDestroyView() {
        isFinish = true
        EventBus.unregisterClass(this)
        super.onDestroyView()
    }
}
