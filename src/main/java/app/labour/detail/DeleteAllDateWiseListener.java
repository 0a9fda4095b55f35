/*
 * Handles the confirm button of the delete-all dialog on the date-wise details screen. It raises
 * the shared refresh flag, closes the dialog, sends one Firestore delete for each listed record
 * that has an id, and then closes the screen.
 */
package app.labour.detail;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import app.base.RefreshFlags;
import com.google.firebase.firestore.CollectionReference;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.model.LabourData;

public final class DeleteAllDateWiseListener implements View.OnClickListener {
    public final LabourDetailsDateWiseActivity activity;
    public final Dialog dialog;

    public DeleteAllDateWiseListener(LabourDetailsDateWiseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Raised before any delete is sent, so the flag stays set even when some deletes later
        // fail.
        RefreshFlags.needsRefresh = true;
        activity.logEvent("delete_all", "delete");
        dialog.dismiss();
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
        // Records are stored under LM/<username>/users, and each record's id names its document
        // there.
        CollectionReference labourCollection = activity.getFirestore().collection("LM").document(LabourDetailsDateWiseActivity.getUsername(activity)).collection("users");
        for (LabourData data : activity.labourList) {
            String id = data.getId();
            // A record without an id has no document to delete, so it is skipped.
            if (id != null) {
                labourCollection.document(id).delete()
                    .addOnSuccessListener(unused ->
                        Log.d(activity.className, "DocumentSnapshot successfully deleted!"))
                    .addOnFailureListener(e -> {
                        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
                        Log.w(activity.className, "Error deleting document", e);
                    });
            }
        }
        // This runs as soon as the deletes have been sent, not when they finish. The delete tasks
        // complete later and only log their outcome, or hide the bar again on failure.
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
        activity.finish();
    }
}
