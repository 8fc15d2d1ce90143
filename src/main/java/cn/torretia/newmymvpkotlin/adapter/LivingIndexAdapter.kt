package cn.torretia.newmymvpkotlin.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.data.publicdata.DailyData
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.tool.GetDataTool

/**
 * The living indices: icon, index name, level.
 */
class LivingIndexAdapter(private val list: List<DailyData>) : RecyclerView.Adapter<LivingIndexAdapter.Holder>() {
    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.orientation = LinearLayout.VERTICAL
        binding.root.gravity = Gravity.CENTER_HORIZONTAL
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        holder.binding.apply {
            itemImage.setImageResource(GetDataTool.getTianTypeImage(data.name))
            itemText.text = data.name
            itemContent.text = data.level
        }
    }

    override fun getItemCount(): Int = list.size
}
