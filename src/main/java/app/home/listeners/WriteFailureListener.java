/*
 * Logs a failed document write as a warning under MainActivity's log tag, including the exception;
 * a null exception makes the parameter check throw instead.
 */
package app.home.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import kotlin.jvm.internal.Intrinsics;

public final class WriteFailureListener implements OnFailureListener {
    public final MainActivity activity;

    public WriteFailureListener(MainActivity activity, LabourData data) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        if (e != null) {
            Log.w(this.activity.logTag, "Error writing document", e);
        } else {
            Intrinsics.checkNotNullParameter(e, "e");
            throw null;
        }
    }
}
