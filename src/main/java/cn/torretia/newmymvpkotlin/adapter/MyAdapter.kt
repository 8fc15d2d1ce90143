package cn.torretia.newmymvpkotlin.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * The Me menu: one row per icon and text; a tap reports the row's position and text.
 */
class MyAdapter(
    private val images: List<Int>,
    private val texts: List<String>,
    private val click: ItemDataOnClickCustom<String>
) : RecyclerView.Adapter<MyAdapter.Holder>() {

    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = texts.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.binding.itemImage.setImageResource(images[position])
        holder.binding.itemText.text = texts[position]
        holder.itemView.setOnClickListener { click.onClick(it, position, texts[position]) }
    }

    /**
     * Called by EventBus (by reflection) when the user's state changes.
     */
    @Suppress("NotifyDataSetChanged")
    fun eventData(data: EventBusData) = notifyDataSetChanged()
}
