package cn.torretia.newmymvpkotlin.adapter

import cn.torretia.newmymvpkotlin.eventbustool.EventBusData
import cn.torretia.newmymvpkotlin.myinterface.ItemDataOnClickCustom

/**
 * The Me menu: one row per icon and text; a tap reports the row's position and text.
 */
class MyAdapter(images: List<Int>, texts: List<String>, click: ItemDataOnClickCustom<String>) :
    ImageTextAdapter<String>(texts, click, bind = { bi, text ->
        bi.itemImage.setImageResource(images[texts.indexOf(text)])
        bi.itemText.text = text
    }) {
    /**
     * Called by EventBus (by reflection) when the user's state changes.
     */
    fun eventData(data: EventBusData) = notifyDataSetChanged()
}
