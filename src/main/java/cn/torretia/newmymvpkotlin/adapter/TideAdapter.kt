package cn.torretia.newmymvpkotlin.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.data.publicdata.TideTableData
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding

/**
 * One column per row of the tide table: type above time and height.
 */
class TideAdapter(private val list: List<TideTableData>) : RecyclerView.Adapter<TideAdapter.Holder>() {

    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.run {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        binding.itemImage.visibility = View.GONE
        binding.itemContent.gravity = Gravity.CENTER
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = list[position]
        holder.binding.itemText.text = item.type
        holder.binding.itemContent.text = "${item.time}\n${item.height}"
    }

    override fun getItemCount(): Int = list.size
}
