/*
 * Failure callback for a single-record Firestore update. It hides the adapter's progress view and
 * logs the error, and the record's local paid amount stays unchanged.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

public final class ItemUpdateFailureListener implements OnFailureListener {
    public final LabourAdapter adapter;

    public ItemUpdateFailureListener(LabourAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(Exception e) {
        adapter.llProgressBar.setVisibility(View.GONE);
        Log.w("TAG", "Error updating document", e);
    }
}
