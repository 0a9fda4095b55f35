/*
 * Runs after a record's Firestore update succeeds. It marks that record as fully paid in the local
 * list, redraws the list, and hides the progress view.
 */
package app.labour.detail;

import android.util.Log;
import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ItemUpdateSuccessListener implements OnSuccessListener<Void> {
    public final LabourAdapter adapter;
    public final int position;

    public ItemUpdateSuccessListener(LabourAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onSuccess(Void aVoid) {
        // Making the paid amount equal to the amount causes onBindViewHolder to disable this row's
        // pay button on the next redraw.
        adapter.labourData.get(position).setPaidAmount(adapter.labourData.get(position).getAmount());
        adapter.notifyDataSetChanged();
        adapter.llProgressBar.setVisibility(View.GONE);
        Log.d("TAG", "DocumentSnapshot successfully updated!");
    }
}
