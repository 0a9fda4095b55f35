/*
 * Runs after a record's Firestore delete succeeds. It removes that record from the adapter's list
 * at the stored position, tells the RecyclerView which rows moved, and hides the progress view.
 */
package app.labour.detail;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ItemDeleteSuccessListener implements OnSuccessListener<Void> {
    public final LabourAdapter adapter;
    public final int position;

    public ItemDeleteSuccessListener(LabourAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Void aVoid) {
        //delete in firebase success
        try {
            // Any exception in these steps, such as the position no longer being inside the list,
            // is caught and ignored, so the full refresh and the progress-view hiding below still
            // happen.
            adapter.labourData.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        } catch (Exception e) {
        }
        adapter.notifyDataSetChanged();
        adapter.llProgressBar.setVisibility(View.GONE);
    }
}
