/*
 * Logs a failed delete task's exception as a warning under the activity's log tag; it changes no
 * view, shows no message and does not retry.
 */
package app.deleteaccount;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.dorbedex.labourmanagment.profile.DeleteAccountActivity;

public final class DeleteDocumentFailureListener implements OnFailureListener {
    public final DeleteAccountActivity activity;

    public DeleteDocumentFailureListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w(activity.logTag, "Error deleting document", e);
    }
}
