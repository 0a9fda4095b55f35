/*
 * Logs a debug line under MainActivity's log tag when a delete task succeeds; the Void result
 * carries nothing and is ignored.
 */
package app.home.listeners;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dorbedex.labourmanagment.home.MainActivity;

public final class DeleteSuccessListener<TResult> implements OnSuccessListener<Void> {
    public final MainActivity activity;

    public DeleteSuccessListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Void result) {
        Log.d(this.activity.logTag, "DocumentSnapshot successfully deleted!");
    }
}
