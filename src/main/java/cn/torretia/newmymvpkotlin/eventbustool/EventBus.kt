package cn.torretia.newmymvpkotlin.eventbustool

import android.os.Handler
import android.os.Looper

/**
 * Delivers each EventBusData, on the main thread, to every registered object whose class name
 * equals its postName, through that object's eventData(EventBusData).
 */
object EventBus {
    private val registered = mutableListOf<Any>()
    private val handler = Handler(Looper.getMainLooper())

    fun registerClass(any: Any) {
        if (!registered.contains(any)) registered.add(any)
    }

    fun unregisterClass(any: Any) {
        registered.remove(any)
    }

    fun postData(data: EventBusData) {
        if (Looper.myLooper() == Looper.getMainLooper()) deliver(data) else handler.post { deliver(data) }
    }

    private fun deliver(data: EventBusData) {
        registered.filter { it.javaClass.name == data.postName }.forEach {
            it.javaClass.getMethod("eventData", EventBusData::class.java).invoke(it, data)
        }
    }
}
