/*
 * When the load task fails, hides the activity's progress bar and logs a warning under the
 * activity's class-name tag. It leaves the list unchanged and shows the user no message.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;

public final class LoadFailureListener implements OnFailureListener {
    public final LabourDetailsDateWiseActivity activity;
    public final void onFailure(Exception exception) {
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
        Log.w(activity.className, "Error getting documents.", (Throwable)exception);
    }

    public LoadFailureListener(LabourDetailsDateWiseActivity activity) {
        this.activity = activity;
    }
}
