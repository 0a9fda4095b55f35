package app.labour.detail;

import android.view.View;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Only hides the adapter's progress view when a task fails. It does not log anything and does not
 * change items.
 */
public final class ProgressFailureListener implements OnFailureListener {
    public final DateWiseDetailsAdapter adapter;

    public final void onFailure(Exception exception) {
        adapter.progressBar.setVisibility(View.GONE);
    }

    public ProgressFailureListener(DateWiseDetailsAdapter adapter, int i) {
        this.adapter = adapter;
    }
}
