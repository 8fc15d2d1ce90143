package cn.torretia.newmymvpkotlin.adapter

import cn.torretia.newmymvpkotlin.data.publicdata.DailyData
import cn.torretia.newmymvpkotlin.tool.GetDataTool

/**
 * The living indices: icon, index name, level.
 */
class LivingIndexAdapter(list: List<DailyData>) : ImageTextAdapter<DailyData>(list, null, true, { bi, data ->
    bi.itemImage.setImageResource(GetDataTool.getTianTypeImage(data.name))
    bi.itemText.text = data.name
    bi.itemContent.text = data.level
})
