/*
 * Marks every listed record that has an id as fully paid. For each one it sends a Firestore update
 * that sets paidAmount to the record's amount and paymentStatus to "completed". It copies that
 * change into the local record when the update succeeds, and redraws the list once all the updates
 * have settled, successful or not.
 */
package app.labour.detail;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.base.RefreshFlags;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class PayAllListener implements View.OnClickListener {
    public final LabourDetailsActivity activity;
    public final Dialog dialog;

    public PayAllListener(LabourDetailsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.logEvent("paid_all", "paid");
        dialog.dismiss();
        LabourDetailsActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        RefreshFlags.needsRefresh = true;
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<Task<Void>> writes = new ArrayList<>();
        CollectionReference labourCollection = activity.getFirestore().collection("LM").document(LabourDetailsActivity.getUsername(activity)).collection("users");
        // i tracks the index of the current record in labourList, so each callback can find its
        // record by position.
        int i = 0;
        for (LabourData data : activity.labourList) {
            String id = activity.labourList.get(i).getId();
            if (id != null) {
                Map<String, Object> update = new LinkedHashMap<>();
                update.put("paidAmount", activity.labourList.get(i).getAmount());
                update.put("paymentStatus", "completed");
                // Copied into a final local because the lambdas cannot capture i, which keeps
                // changing as the loop goes on.
                final int index = i;
                writes.add(labourCollection.document(id)
                    .update(update)
                    .addOnSuccessListener(unused -> {
                        activity.labourList.get(index).setPaidAmount(activity.labourList.get(index).getAmount());
                    })
                    .addOnFailureListener(e -> {
                        // A failed update hides the progress bar early. The other updates keep
                        // running, and the combined listener below hides the bar again.
                        LabourDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
                        Log.w(activity.className, "Error deleting document", e);
                    }));
            }
            i++;
        }
        // once every update has finished, in any order and with or without success, the list is
        // refreshed
        Tasks.whenAllComplete(writes).addOnCompleteListener(all -> {
            // If no record had an id, writes is empty, the combined task completes at once, and
            // this runs immediately.
            LabourDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
            // A single redraw after all the callbacks shows the rows updated above with their pay
            // buttons disabled.
            activity.adapter.notifyDataSetChanged();
        });
    }
}
