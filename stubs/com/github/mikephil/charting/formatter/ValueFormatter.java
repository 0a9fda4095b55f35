// Stand-in for MPAndroidChart's ValueFormatter (not served by the registry): turns a chart value into text.
package com.github.mikephil.charting.formatter;

public abstract class ValueFormatter {
    /** Returns the value as text, e.g. "12.5"; subclasses override it for other forms. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
