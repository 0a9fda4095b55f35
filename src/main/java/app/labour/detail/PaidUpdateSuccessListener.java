/*
 * Once a single paid update succeeds, copies the record's amount into its paid amount, redraws
 * every row and hides the progress view.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public final class PaidUpdateSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final DateWiseDetailsAdapter adapter;
    public final int position;

    public final void onSuccess(TResult it) {
        // With amount and paid now equal, the next bind disables and dims this row's paid button.
        // The position was captured when the row was bound.
        adapter.items.get(position).setPaidAmount(adapter.items.get(position).getAmount());
        adapter.notifyDataSetChanged();
        adapter.progressBar.setVisibility(View.GONE);
        Log.d("TAG", "DocumentSnapshot successfully updated!");
    }

    public PaidUpdateSuccessListener(DateWiseDetailsAdapter dateWiseDetailsAdapter, int i) {
        this.adapter = dateWiseDetailsAdapter;
        this.position = i;
    }
}
