/*
 * After a delete task succeeds, removes the record at the captured position from the adapter's
 * items, notifies the list and hides the progress view.
 */
package app.labour.detail;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public final class DeleteSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final int position;
    public final DateWiseDetailsAdapter adapter;
    public void onSuccess(TResult result) {
        adapter.items.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows below the removed one shift up by one, so their range is rebound with new
        // positions. The full refresh that follows redraws every row as well.
        adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        adapter.notifyDataSetChanged();
        adapter.progressBar.setVisibility(View.GONE);
    }

    public DeleteSuccessListener(DateWiseDetailsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
