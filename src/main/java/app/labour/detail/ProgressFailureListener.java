package app.labour.detail;

import android.view.View;

public final class ProgressFailureListener implements e.e.b.b.m.d_2 {
    public final DateWiseDetailsAdapter adapter;

    /**
     * Only hides the progress bar; the position argument is ignored and items stay unchanged.
     */
    public final void c(Exception exception) {
        adapter.progressBar.setVisibility(View.GONE);
    }

    public ProgressFailureListener(DateWiseDetailsAdapter adapter, int i) {
        this.adapter = adapter;
    }
}
