// Stand-in for MPAndroidChart (not served by any registry): the chart's description, legend, axes and limit lines.
package com.github.mikephil.charting.components

import android.graphics.Color
import com.github.mikephil.charting.formatter.ValueFormatter

open class ComponentBase {
    var isEnabled = true
    var textColor = Color.BLACK
    var textSize = 10f
}

class Description : ComponentBase()

class Legend : ComponentBase() {
    var formSize = 8f
    private var drawInside = false

    fun setDrawInside(inside: Boolean) {
        drawInside = inside
    }
}

class LimitLine(val limit: Float, val label: String) : ComponentBase() {
    var lineColor = Color.RED
    var lineWidth = 1f
}

open class AxisBase : ComponentBase() {
    var gridColor = Color.GRAY
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN
    var granularity = 1f
    var xOffset = 5f
    var labelCount = 6
    private var drawGridLines = true
    private var drawAxisLine = true
    var valueFormatter: ValueFormatter = object : ValueFormatter() {}
    val limitLines = mutableListOf<LimitLine>()

    fun setDrawGridLines(enabled: Boolean) {
        drawGridLines = enabled
    }

    fun setDrawAxisLine(enabled: Boolean) {
        drawAxisLine = enabled
    }

    /**
     * force is ignored here; MPAndroidChart keeps it to draw exactly that many labels.
     */
    fun setLabelCount(count: Int, force: Boolean = false) {
        labelCount = count
    }

    fun addLimitLine(line: LimitLine) {
        limitLines.add(line)
    }

    fun removeAllLimitLines() = limitLines.clear()
}

class XAxis : AxisBase() {
    /**
     * Only two of MPAndroidChart's five x-axis positions exist here.
     */
    enum class XAxisPosition { TOP, BOTTOM }

    var position = XAxisPosition.TOP
}

class YAxis : AxisBase() {
    var zeroLineColor = Color.GRAY
    private var drawZeroLine = false

    fun setDrawZeroLine(enabled: Boolean) {
        drawZeroLine = enabled
    }
}
