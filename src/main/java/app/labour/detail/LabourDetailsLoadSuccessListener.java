/*
 * Fills the details screen after the Firestore query succeeds. Each returned document is converted
 * to LabourData and appended to the activity's list. The adapter is then pointed at that list and
 * redrawn, and the progress bar is hidden.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;
import com.dorbedex.labourmanagment.model.LabourData;

public final class LabourDetailsLoadSuccessListener implements OnSuccessListener<QuerySnapshot> {
    public final LabourDetailsActivity activity;

    public LabourDetailsLoadSuccessListener(LabourDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(QuerySnapshot queryDocumentSnapshots) {
        for (QueryDocumentSnapshot document : queryDocumentSnapshots) {
            LabourData labourData = document.toObject(LabourData.class);
            Log.d(activity.className, document.getId() + " => " + document.getData());
            // Records are appended to whatever labourList already holds, and nothing here clears
            // it first.
            activity.labourList.add(labourData);
        }
        LabourAdapter adapter = activity.adapter;
        // The adapter gets the same list object, so later changes to labourList reach the adapter
        // without another assignment.
        adapter.labourData = activity.labourList;
        adapter.notifyDataSetChanged();
        LabourDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
    }
}
