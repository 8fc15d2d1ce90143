package cn.torretia.newmymvpkotlin.adapter

import android.view.Gravity
import android.view.View
import cn.torretia.newmymvpkotlin.data.publicdata.TideTableData

/**
 * One column per row of the tide table: type above time and height.
 */
class TideAdapter(list: List<TideTableData>) : ImageTextAdapter<TideTableData>(list, null, true, { bi, item ->
    bi.itemImage.visibility = View.GONE
    bi.itemContent.gravity = Gravity.CENTER
    bi.itemText.text = item.type
    bi.itemContent.text = "${item.time}\n${item.height}"
})
