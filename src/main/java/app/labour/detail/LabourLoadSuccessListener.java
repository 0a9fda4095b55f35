package app.labour.detail;

import android.util.Log;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;
import java.util.Iterator;

public final class LabourLoadSuccessListener<TResult> implements e.e.b.b.m.e_2 {
    public final LabourDetailsDateWiseActivity activity;

    public void a(Object result) {
        LabourData labour;
        // Each document is converted and logged in the body, then appended in the loop's update
        // step. The list is not cleared here, so a second load adds to rows already present.
        for(Iterator iterator = ((e.e.d.r.w)result).iterator(); iterator.hasNext(); activity.labourList.add(labour)) {
            e.e.d.r.v document = (e.e.d.r.v)iterator.next();
            Object converted = document.h(LabourData.class);
            labour = (LabourData)converted;
            String tag = activity.className;
            Log.d(tag, document.d() + " => " + document.g());
        }

        DateWiseDetailsAdapter adapter = activity.adapter;
        ArrayList<LabourData> labourList;

        labourList = activity.labourList;
        // The adapter gets the same list object, so later changes to activity.labourList reach it
        // after a notify.
        adapter.items = labourList;
        adapter.notifyDataSetChanged();
        // 8 is View.GONE.
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(8);
    }

    public LabourLoadSuccessListener(LabourDetailsDateWiseActivity activity) {
        this.activity = activity;
    }
}
