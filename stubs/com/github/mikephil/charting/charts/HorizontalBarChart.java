// Stand-in for MPAndroidChart's HorizontalBarChart (not served by the registry): a view that keeps its
// BarData and draws one plain horizontal bar per entry, with the row's axis label and the bar's value.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class HorizontalBarChart extends View {
    private final XAxis xAxis = new XAxis();
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;

    public HorizontalBarChart(Context context) {
        this(context, null);
    }

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, metrics));
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public BarData getData() {
        return data;
    }

    /** Keeps data; call invalidate() to draw it. */
    public void setData(BarData data) {
        this.data = data;
    }

    public void setFitBars(boolean fitBars) {
        // no-op: the plain chart always fits each bar into its own row
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        // First pass: the row count, the largest value and the widest label and value texts.
        int rows = 0;
        float maxY = 0f;
        float labelWidth = 0f;
        float valueWidth = 0f;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                maxY = Math.max(maxY, entry.getY());
                labelWidth = Math.max(labelWidth,
                        textPaint.measureText(xAxis.getValueFormatter().getFormattedValue(entry.getX())));
                valueWidth = Math.max(valueWidth,
                        textPaint.measureText(set.getValueFormatter().getFormattedValue(entry.getY())));
                rows++;
            }
        }
        if (rows == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 4 * density;
        float top = getPaddingTop();
        float rowHeight = (getHeight() - top - getPaddingBottom()) / rows;
        float barLeft = getPaddingLeft() + labelWidth + gap;
        float barSpace = Math.max(getWidth() - getPaddingRight() - valueWidth - gap - barLeft, 0f);
        float textOffset = -(textPaint.ascent() + textPaint.descent()) / 2;

        // Second pass: entry i of the data on row i, from the top.
        int row = 0;
        for (IBarDataSet set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry entry = set.getEntryForIndex(i);
                float y = entry.getY();
                float length = y > 0 ? Math.max(barSpace * y / maxY, 2 * density) : 0f;
                float centre = top + rowHeight * (row + 0.5f);
                float half = rowHeight * 0.35f;
                barPaint.setColor(set.getColor(i));
                canvas.drawRect(barLeft, centre - half, barLeft + length, centre + half, barPaint);

                textPaint.setColor(Color.DKGRAY);
                canvas.drawText(xAxis.getValueFormatter().getFormattedValue(entry.getX()),
                        getPaddingLeft(), centre + textOffset, textPaint);
                textPaint.setColor(set.getValueTextColor());
                canvas.drawText(set.getValueFormatter().getFormattedValue(y),
                        barLeft + length + gap, centre + textOffset, textPaint);
                row++;
            }
        }
    }
}
