package cn.torretia.newmymvpkotlin.adapter

import android.view.View
import cn.torretia.newmymvpkotlin.data.publicdata.NearbyPortListTwo
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * One port name per cell; a tap hands the port to click.
 */
class NearbyPortAdapter(list: List<NearbyPortListTwo>, click: ItemDataOnClickCustom<NearbyPortListTwo>) :
    ImageTextAdapter<NearbyPortListTwo>(list, click, bind = { bi, port ->
        bi.itemImage.visibility = View.GONE
        bi.itemContent.visibility = View.GONE
        bi.itemText.text = port.portName
    })
