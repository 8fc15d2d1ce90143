package cn.torretia.newmymvpkotlin.adapter

import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.Hourly
import cn.torretia.newmymvpkotlin.tool.GetDataTool

/**
 * The 24-hour forecast: time, weather icon, temperature, one column per hour.
 */
class WeatherAdapter24(list: List<Hourly>) : ImageTextAdapter<Hourly>(list, null, true, { bi, data ->
    bi.itemText.text = data.time
    bi.itemImage.setImageBitmap(GetDataTool.imageRGB(data.img))
    bi.itemContent.text = data.temp + "°"
})
