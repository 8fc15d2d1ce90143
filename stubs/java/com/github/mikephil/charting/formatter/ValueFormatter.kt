// Stand-in for MPAndroidChart (not served by any registry): only what the tide chart uses.
package com.github.mikephil.charting.formatter

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}
