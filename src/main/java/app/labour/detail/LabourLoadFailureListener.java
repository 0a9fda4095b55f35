/*
 * Runs when the query for the details screen fails. It hides the progress bar and logs the
 * exception under the activity's class name, and the list and adapter stay as they were.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;

public final class LabourLoadFailureListener implements OnFailureListener {
    public final LabourDetailsActivity activity;

    public LabourLoadFailureListener(LabourDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exception) {
        LabourDetailsActivity.getProgressBar(activity).setVisibility(View.GONE);
        Log.w(activity.className, "Error getting documents.", exception);
    }
}
