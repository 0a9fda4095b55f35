// Stand-in for MPAndroidChart's BarData (not served by the registry): the data sets a bar chart shows.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
    private final List<IBarDataSet> dataSets;

    public BarData(IBarDataSet... sets) {
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }
}
