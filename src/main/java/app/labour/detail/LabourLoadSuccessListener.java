/*
 * Handles a successful query. Each returned document is converted to LabourData, appended to the
 * activity's labourList and logged with its id and data. The list is then handed to the adapter,
 * which redraws, and the activity's progress bar is hidden.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;
import java.util.Iterator;

public final class LabourLoadSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final LabourDetailsDateWiseActivity activity;

    public void onSuccess(TResult result) {
        LabourData labour;
        // The for-loop's update clause appends each converted record after its body runs. The list
        // is not cleared here, so any earlier entries stay in front.
        for(Iterator iterator = ((QuerySnapshot)result).iterator(); iterator.hasNext(); activity.labourList.add(labour)) {
            QueryDocumentSnapshot document = (QueryDocumentSnapshot)iterator.next();
            Object converted = document.toObject(LabourData.class);
            labour = (LabourData)converted;
            String tag = activity.className;
            Log.d(tag, document.getId() + " => " + document.getData());
        }

        DateWiseDetailsAdapter adapter = activity.adapter;
        ArrayList<LabourData> labourList;

        labourList = activity.labourList;
        // The adapter and the activity now share one list object. Removals or edits made through
        // the adapter are also seen by the activity, for example by PaidAllClickListener.
        adapter.items = labourList;
        adapter.notifyDataSetChanged();
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
    }

    public LabourLoadSuccessListener(LabourDetailsDateWiseActivity activity) {
        this.activity = activity;
    }
}
