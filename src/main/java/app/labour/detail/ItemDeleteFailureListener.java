/*
 * Failure callback for a single-record Firestore delete. It only hides the adapter's progress view
 * and leaves the list unchanged.
 */
package app.labour.detail;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

public final class ItemDeleteFailureListener implements OnFailureListener {
    public final LabourAdapter adapter;

    public ItemDeleteFailureListener(LabourAdapter adapter, int position) {
        this.adapter = adapter;
    }

    @Override
    public final void onFailure(Exception e) {
        //delete failure in firebase
        adapter.llProgressBar.setVisibility(View.GONE);
    }
}
