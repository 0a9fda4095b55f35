/*
 * Marks every record of the current labourer as fully paid. A click raises the shared refresh
 * flag, logs an analytics event, closes the dialog and shows progress. It then sends one Firestore
 * update per record that has an id, setting paidAmount to that record's amount and paymentStatus
 * to "completed". Each success copies the amount into the in-memory record, and each failure hides
 * progress and logs. Once every write has finished, the progress bar is hidden and the adapter
 * redraws.
 */
package app.labour.detail;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;

import app.base.RefreshFlags;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class PaidAllClickListener implements View.OnClickListener {
    public final LabourDetailsDateWiseActivity activity;
    public final Dialog dialog;

    public final void onClick(View v) {
        RefreshFlags.needsRefresh = true;
        activity.logEvent("paid_all", "paid");
        dialog.dismiss();
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.VISIBLE);

        ArrayList<LabourData> paidLabourList = new ArrayList<>();
        // Documents live under LM/{username}/users, so each record's id names a document in that
        // collection.
        CollectionReference usersRef = activity.getFirestore().collection("LM").document(LabourDetailsDateWiseActivity.getUsername(activity)).collection("users");

        ArrayList<Task<Void>> writes = new ArrayList<>();
        int index = 0;
        // index moves in step with the loop, so labourList.get(index) is the same record as
        // labour.
        for(LabourData labour : activity.labourList) {
            String id = activity.labourList.get(index).getId();
            // A record without an id gets no write and is not added to writes, so its paid amount
            // stays as it was.
            if (id != null) {
                // The index is copied into a local that never changes, so the anonymous success
                // listener can capture it.
                int position = index;

                DocumentReference docRef = usersRef.document(id);
                kotlin.Pair[] pairs = new kotlin.Pair[2];
                String amt = activity.labourList.get(index).getAmount();
                kotlin.Pair paidAmountPair = new kotlin.Pair<>("paidAmount", amt);
                pairs[0] = paidAmountPair;
                kotlin.Pair statusPair = new kotlin.Pair<>("paymentStatus", "completed");
                pairs[1] = statusPair;
                // The two pairs become a field-to-value map. A Firestore update changes only those
                // fields and fails if the document does not exist.
                Map updates = kotlin.collections.MapsKt.mapOf(pairs);
                Task<Void> updateTask = docRef.update(updates);
                OnSuccessListener<Void> onSuccess = new OnSuccessListener<Void>() {
                    public final void onSuccess(Void it) {
                        LabourData paidLabour;

                        // The local paid amount changes only after the server confirms the write.
                        // For example, amount "500" with paid "200" becomes "500"/"500".
                        paidLabour = activity.labourList.get(position);
                        paidLabour.setPaidAmount(activity.labourList.get(position).getAmount());
                    }
                };
                Task<Void> task = updateTask;
                // Listeners run on the main thread because they touch views and records the UI
                // reads.
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, onSuccess);
                OnFailureListener onFailure = new OnFailureListener() {
                    public final void onFailure(Exception e) {
                        // One failed write hides the progress bar while other writes may still be
                        // running.
                        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
                        Log.w(activity.className, "Error deleting document", (Throwable)e);
                    }
                };
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, onFailure);
                writes.add(task);
            }

            ++index;
        }

        // The progress bar is hidden and the list refreshed once every write has finished,
        // whichever order they finish in and whether or not they succeed.
        Tasks.whenAllComplete(writes).addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<List<Task<?>>>() {
            // When no record had an id, writes is empty and this runs as soon as it is attached.
            public final void onComplete(Task<List<Task<?>>> all) {
                LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
                RecyclerView.Adapter adapter = activity.adapter;

                // After the redraw, paid records show equal amount and paid values, so their paid
                // buttons are disabled.
                adapter.notifyDataSetChanged();
            }
        });

    }

    public PaidAllClickListener(LabourDetailsDateWiseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
