/*
 * Generic over the task's result type, so the same listener can serve tasks with any result; on
 * success it writes one debug line and ignores the result.
 */
package app.deleteaccount;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;
import com.dorbedex.labourmanagment.profile.DeleteAccountActivity;

public final class DeleteDocumentSuccessListener<T> implements OnSuccessListener<T> {
    public final DeleteAccountActivity activity;

    public DeleteDocumentSuccessListener(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(T result) {
        Log.d(activity.logTag, "DocumentSnapshot successfully deleted!");
    }
}
