/*
 * Small callback wrappers that adapt Kotlin lambdas to the call shapes other code expects. An item
 * decoration gives every RecyclerView item the same pixel offsets.
 */
package cn.torretia.newmymvpkotlin.myinterface

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

fun interface DataCall<T> {
    fun postData(data: T)
}

/**
 * Implements the fun interface DataCall, so it can be passed wherever a DataCall is required.
 */
class DataCallCustom<T>(private val call: (T) -> Unit) : DataCall<T> {
    override fun postData(data: T) = call(data)
}

class ItemDataOnClickCustom<T>(private val call: (view: View, position: Int, data: T) -> Unit) {
    fun onClick(view: View, position: Int, data: T) = call(view, position, data)
}

class TFInterfaceCustom(private val call: (Boolean) -> Unit) {
    fun postData(isTrue: Boolean) = call(isTrue)
}

/**
 * Spacing in pixels around each item of a RecyclerView.
 */
class MyItemDecoration(
    private val left: Int, private val top: Int, private val right: Int, private val bottom: Int
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
