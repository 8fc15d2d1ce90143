/*
 * A vertical LinearLayout that rebuilds its rows from a list of Daily entries.
 */
package cn.torretia.newmymvpkotlin.myview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import cn.torretia.newmymvpkotlin.data.publicdata.tianqi.Daily

/**
 * The forecast of the coming days, one row a day.
 */
class MyMultiDayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    init {
        orientation = VERTICAL
    }

    fun setData(daily: List<Daily>) {
        // Old rows are cleared first, so repeated calls replace rows rather than append them; an
        // empty list leaves the view blank.
        removeAllViews()
        daily.forEach {
            addView(MyTextView(context).apply {
                text = "${it.date}  ${it.week}  ${it.weather}  ${it.templow}~${it.temphigh}°"
                setPadding(0, 12, 0, 12)
            })
        }
    }
}
