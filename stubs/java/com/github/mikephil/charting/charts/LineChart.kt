// Stand-in for MPAndroidChart (not served by any registry): keeps what it is given and draws the
// line, the limit lines and the x labels.
package com.github.mikephil.charting.charts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

class LineChart(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val description = Description()
    val legend = Legend()
    val xAxis = XAxis()
    val axisLeft = YAxis()
    val axisRight = YAxis()
    var data: LineData? = null
    private var isTouchEnabled = true
    private var visibleXRange = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    fun setTouchEnabled(enabled: Boolean) {
        isTouchEnabled = enabled
    }

    /**
     * minXRange is ignored and the view is never scaled to the range; MPAndroidChart applies both
     * bounds.
     */
    fun setVisibleXRange(minXRange: Float, maxXRange: Float) {
        visibleXRange = maxXRange
    }

    fun clear() {
        data = null
        invalidate()
    }

    /**
     * Draws no grid or axis lines, y labels, legend or description, and nothing without data;
     * MPAndroidChart draws these, plus a no-data text.
     */
    override fun onDraw(canvas: Canvas) {
        val sets = data?.dataSets ?: return
        val entries = sets.flatMap { it.entries }
        if (entries.isEmpty() || width == 0 || height == 0) return
        val x0 = xAxis.axisMinimum.takeUnless { it.isNaN() } ?: entries.minOf { it.x }
        val x1 = (xAxis.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.x }).coerceAtLeast(x0 + 1)
        val y0 = axisLeft.axisMinimum.takeUnless { it.isNaN() } ?: minOf(0f, entries.minOf { it.y })
        val y1 = (axisLeft.axisMaximum.takeUnless { it.isNaN() } ?: entries.maxOf { it.y }).coerceAtLeast(y0 + 1)
        val bottom = height - xAxis.textSize * 3
        val sx = { x: Float -> (x - x0) / (x1 - x0) * width }
        val sy = { y: Float -> bottom - (y - y0) / (y1 - y0) * bottom }
        paint.style = Paint.Style.STROKE
        xAxis.limitLines.forEach {
            paint.color = it.lineColor
            paint.strokeWidth = it.lineWidth
            canvas.drawLine(sx(it.limit), 0f, sx(it.limit), bottom, paint)
        }
        sets.forEach { set ->
            val path = Path()
            set.entries.forEachIndexed { i, e -> if (i == 0) path.moveTo(sx(e.x), sy(e.y)) else path.lineTo(sx(e.x), sy(e.y)) }
            paint.color = set.color
            paint.strokeWidth = set.lineWidth
            canvas.drawPath(path, paint)
        }
        paint.style = Paint.Style.FILL
        paint.color = xAxis.textColor
        paint.textSize = xAxis.textSize * 2
        entries.forEach { canvas.drawText(xAxis.valueFormatter.getFormattedValue(it.x), sx(it.x), height - xAxis.textSize, paint) }
    }
}
