package app.labour.detail;

import android.util.Log;
import android.view.View;

public final class PaidUpdateFailureListener implements e.e.b.b.m.d_2 {
    public final DateWiseDetailsAdapter adapter;

    /**
     * The row keeps its old paid amount, so its paid button stays enabled for another try.
     */
    public final void c(Exception exception) {
        adapter.progressBar.setVisibility(View.GONE);
        Log.w("TAG", "Error updating document", (Throwable)exception);
    }

    public PaidUpdateFailureListener(DateWiseDetailsAdapter dateWiseDetailsAdapter, int i) {
        this.adapter = dateWiseDetailsAdapter;
    }
}
