package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * When a single paid-amount update fails, hides the adapter's progress view and logs the
 * exception. The in-memory record is left unchanged, so the row keeps its old paid amount.
 */
public final class PaidUpdateFailureListener implements OnFailureListener {
    public final DateWiseDetailsAdapter adapter;

    public final void onFailure(Exception exception) {
        adapter.progressBar.setVisibility(View.GONE);
        Log.w("TAG", "Error updating document", (Throwable)exception);
    }

    public PaidUpdateFailureListener(DateWiseDetailsAdapter dateWiseDetailsAdapter, int i) {
        this.adapter = dateWiseDetailsAdapter;
    }
}
