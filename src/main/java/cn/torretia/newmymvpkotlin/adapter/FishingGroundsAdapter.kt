package cn.torretia.newmymvpkotlin.adapter

import android.view.View
import cn.torretia.newmymvpkotlin.data.publicdata.AddressData
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

class FishingGroundsAdapter(list: List<AddressData>, click: ItemDataOnClickCustom<AddressData>) :
    ImageTextAdapter<AddressData>(list, click, bind = { bi, data ->
        bi.itemImage.visibility = View.GONE
        bi.itemText.text = data.name
        // distance is in metres; a name search answers 0, so no distance shows then.
        bi.itemContent.text =
            if (data.distance > 0) "${data.address}  ${data.distance / 100 / 10.0}km" else data.address
    })
