/*
 * Logs a failed document fetch as a warning under the activity's log tag, with no change to the
 * screen.
 */
package dalvavel.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

public final class LoadFailureLogger implements OnFailureListener {
    public final DalvaVelActivty activity;

    @Override
    public final void onFailure(Exception exception) {
        Log.w(activity.logTag, "Error getting documents.", exception);
    }

    public LoadFailureLogger(DalvaVelActivty activity) {
        this.activity = activity;
    }
}
