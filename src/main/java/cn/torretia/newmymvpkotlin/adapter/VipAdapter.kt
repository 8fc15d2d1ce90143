package cn.torretia.newmymvpkotlin.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding

/**
 * Rows of icon, text and content: the VIP privileges, or the plans when selectable (a tap selects one).
 */
class VipAdapter(private val selectable: Boolean) : RecyclerView.Adapter<VipAdapter.Holder>() {
    class Row(val image: Int, val text: String, val content: String)

    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    private var rows = listOf<Row>()
    var selected = 0
        private set

    @SuppressLint("NotifyDataSetChanged")
    fun setData(list: List<Row>) {
        rows = list
        selected = 0
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = rows.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val row = rows[position]
        holder.binding.itemImage.setImageResource(row.image)
        holder.binding.itemText.text = row.text
        holder.binding.itemContent.text = row.content
        if (!selectable) return
        holder.itemView.setBackgroundColor(if (position == selected) Color.parseColor("#3314BBE0") else Color.WHITE)
        holder.itemView.setOnClickListener {
            val old = selected
            selected = holder.bindingAdapterPosition
            notifyItemChanged(old)
            notifyItemChanged(selected)
        }
    }
}
