/*
 * When a save fails, hides the edit activity's progress bar and logs a warning under the
 * activity's tag. The activity is not finished, so the screen stays open.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

import com.dorbedex.labourmanagment.labourdetails.EditLabourRowActivity;

public final class SaveFailureListener implements OnFailureListener {
    public final EditLabourRowActivity activity;

    public final void onFailure(Exception e) {
        View progressBar = activity.progressBar;

        progressBar.setVisibility(View.GONE);
        Log.w(activity.tag, "Error writing document", e);
    }

    public SaveFailureListener(EditLabourRowActivity activity) {
        this.activity = activity;
    }
}
