/*
 * Handles a successful Firestore query by turning each document's "users" field into a LabourData
 * list through a JSON round trip with Gson. It keeps documents whose list is non-empty and whose
 * paymentStatus reads "completed". Their entries go into the activity's labourByDate map and
 * labourNames list, which persist across calls. The de-duplicated names and the map are then
 * handed to the activity's adapter. It then hides the progress bar and shows either the data
 * layout or the empty layout.
 */
package completed.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.gson.Gson;
import com.dorbedex.labourmanagment.completed.CompletedActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CompletedDataListener<TResult> implements OnSuccessListener<TResult> {
    public final CompletedActivity activity;

    @Override
    public void onSuccess(TResult result) {
        try {
            // The cast assumes the result is a QuerySnapshot. Any exception here, including a cast
            // or parse failure, jumps to hiding the progress bar and leaves both layouts
            // unchanged.
            for (QueryDocumentSnapshot document : (QuerySnapshot) result) {
                Log.d(activity.tag, document.getId() + " => " + document.getData());
                Object d = document.get("users");
                Gson gson = new Gson();
                // Serialising the untyped field back to JSON lets Gson rebuild it as typed
                // LabourData objects.
                String json = gson.toJson(d);
                Type labourListType =
                        new LabourListTypeToken().getType();
                List<LabourData> labourList =
                        gson.fromJson(json, labourListType);
                // keep only documents with labour entries whose payment is completed
                if ((labourList != null && labourList.size() > 0) && String.valueOf(document.get("paymentStatus"))
                        .equals("completed")
                ) {
                    List<LabourData> labour = labourList;
                    // A repeated id overwrites its map entry, while labourNames gains a duplicate
                    // that the set below drops.
                    activity.labourByDate.put(document.getId(), labour);
                    activity.labourNames.add(document.getId());
                }
            }
            // distinct names, first occurrence order kept
            List<String> distinctNames = new ArrayList<>(new LinkedHashSet<>(activity.labourNames));
            activity.adapter.setData(distinctNames,
                    activity.labourByDate);
            activity.progressBar.setVisibility(View.GONE);
            if (activity.adapter.getItemCount() > 0) {
                activity.dataFoundLayout.setVisibility(View.VISIBLE);
                activity.noDataLayout.setVisibility(View.GONE);
            } else {
                activity.dataFoundLayout.setVisibility(View.GONE);
                activity.noDataLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    public CompletedDataListener(CompletedActivity activity) {
        this.activity = activity;
    }
}
