package app.labour.detail;

import android.util.Log;
import android.view.View;

public final class PaidUpdateSuccessListener<TResult> implements e.e.b.b.m.e_2 {
    public final DateWiseDetailsAdapter adapter;
    public final int position;

    /**
     * Mirrors the stored write locally: paid amount becomes the amount, so the next bind disables
     * and dims this row's paid button.
     */
    public final void a(Object it) {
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
