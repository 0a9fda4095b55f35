package app.base

import com.github.mikephil.charting.formatter.ValueFormatter

/**
 * Shows each bar's value as a whole number.
 */
class IntegerValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
