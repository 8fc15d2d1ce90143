// Stand-in for MPAndroidChart (not served by any registry): the data a LineChart is given.
package com.github.mikephil.charting.data

import android.graphics.Color
import android.graphics.Typeface

class Entry(val x: Float, val y: Float)

class LineDataSet(val entries: List<Entry>, val label: String?) {
    enum class Mode { LINEAR, CUBIC_BEZIER }

    var mode = Mode.LINEAR
    var color = Color.BLACK
    var lineWidth = 1f
    var circleRadius = 4f
    var circleHoleRadius = 2f
    var valueTextSize = 10f
    var valueTextColor = Color.BLACK
    var valueTypeface: Typeface? = null
    private var drawCircles = true
    private var drawCircleHole = true

    fun setDrawCircles(enabled: Boolean) {
        drawCircles = enabled
    }

    fun setDrawCircleHole(enabled: Boolean) {
        drawCircleHole = enabled
    }
}

class LineData(vararg val dataSets: LineDataSet)
