package cn.torretia.newmymvpkotlin.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * Rows of item_image_text over a list the owner changes in place; bind fills one row. A column
 * item (vertical) stacks icon and texts and is as wide as its content.
 */
open class ImageTextAdapter<T>(
    private val list: List<T>,
    private val click: ItemDataOnClickCustom<T>?,
    private val vertical: Boolean = false,
    private val bind: (ItemImageTextBinding, T) -> Unit
) : RecyclerView.Adapter<ImageTextAdapter.Holder>() {
    class Holder(val bi: ItemImageTextBinding) : RecyclerView.ViewHolder(bi.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val bi = ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        if (vertical) bi.root.run {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        return Holder(bi)
    }

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        bind(holder.bi, data)
        holder.itemView.setOnClickListener { click?.onClick(it, position, data) }
    }
}
