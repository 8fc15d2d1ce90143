package cn.torretia.newmymvpkotlin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortListTwo
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * One port name per cell; a tap hands the port to click.
 */
class NearbyPortAdapter(
    private val list: List<NearbyPortListTwo>,
    private val click: ItemDataOnClickCustom<NearbyPortListTwo>
) : RecyclerView.Adapter<NearbyPortAdapter.Holder>() {

    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.itemImage.visibility = View.GONE
        binding.itemContent.visibility = View.GONE
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val port = list[position]
        holder.binding.itemText.text = port.portName
        holder.binding.root.setOnClickListener { click.onClick(it, position, port) }
    }

    override fun getItemCount(): Int = list.size
}
