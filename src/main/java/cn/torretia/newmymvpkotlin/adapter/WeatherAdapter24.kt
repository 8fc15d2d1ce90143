package cn.torretia.newmymvpkotlin.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.Hourly
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.tool.GetDataTool

/**
 * The 24-hour forecast: time, weather icon, temperature, one column per hour.
 */
class WeatherAdapter24(private val list: List<Hourly>) : RecyclerView.Adapter<WeatherAdapter24.Holder>() {
    class Holder(val binding: ItemImageTextBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val binding = ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.root.orientation = LinearLayout.VERTICAL
        binding.root.gravity = Gravity.CENTER_HORIZONTAL
        binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        return Holder(binding)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        holder.binding.apply {
            itemText.text = data.time
            itemImage.setImageBitmap(GetDataTool.imageRGB(data.img))
            itemContent.text = data.temp + "°"
        }
    }

    override fun getItemCount(): Int = list.size
}
