/*
 * Handles a failed document write by hiding the activity's progress layout and logging the
 * exception as a warning; the form fields are left untouched.
 */
package dalvavel.listeners;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

public final class WriteFailureListener implements OnFailureListener {
    public final DalvaVelActivty activity;

    @Override
    public final void onFailure(Exception e) {
        activity.progressLayout.setVisibility(View.GONE);
        Log.w(activity.logTag, "Error writing document", e);
    }

    public WriteFailureListener(DalvaVelActivty activity) {
        this.activity = activity;
    }
}
