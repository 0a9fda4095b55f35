/*
 * Logs a failed document delete as a warning under MainActivity's log tag, together with the
 * exception.
 */
package app.home.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DeleteFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public DeleteFailureListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e != null) {
            Log.w(this.activity.logTag, "Error deleting document", e);
        } else {
            // A null exception is rejected: the parameter check throws instead of logging.
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
    }
}
