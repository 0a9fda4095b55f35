/*
 * Handles a failed fetch by hiding the activity's progress bar and logging the exception as a
 * warning; the data and empty layouts are not changed.
 */
package completed.ui;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.completed.CompletedActivity;

public final class CompletedFailureListener implements OnFailureListener {
    public final CompletedActivity activity;

    @Override
    public final void onFailure(Exception exception) {
        activity.progressBar.setVisibility(View.GONE);
        Log.w(activity.tag, "Error getting documents.", exception);
    }

    public CompletedFailureListener(CompletedActivity activity) {
        this.activity = activity;
    }
}
