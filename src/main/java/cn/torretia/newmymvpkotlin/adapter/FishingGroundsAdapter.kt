package cn.torretia.newmymvpkotlin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cn.torretia.newmymvpkotlin.data.publicdata.AddressData
import cn.torretia.newmymvpkotlin.databinding.ItemImageTextBinding
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * Rows of item_image_text over a list the owner changes in place; bind fills one row.
 */
open class ImageTextAdapter<T>(
    private val list: List<T>,
    private val click: ItemDataOnClickCustom<T>,
    private val bind: (ItemImageTextBinding, T) -> Unit
) : RecyclerView.Adapter<ImageTextAdapter.Holder>() {
    class Holder(val bi: ItemImageTextBinding) : RecyclerView.ViewHolder(bi.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemImageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = list.size

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val data = list[position]
        bind(holder.bi, data)
        holder.itemView.setOnClickListener { click.onClick(it, position, data) }
    }
}

class FishingGroundsAdapter(list: List<AddressData>, click: ItemDataOnClickCustom<AddressData>) :
    ImageTextAdapter<AddressData>(list, click, { bi, data ->
        bi.itemImage.visibility = View.GONE
        bi.itemText.text = data.name
        // distance is in metres; a name search answers 0, so no distance shows then.
        bi.itemContent.text =
            if (data.distance > 0) "${data.address}  ${data.distance / 100 / 10.0}km" else data.address
    })
