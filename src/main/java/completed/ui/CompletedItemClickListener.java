/*
 * Opens LabourDetailsActivity for a tapped row of CompletedAdapter. The row's document name, the
 * adapter's username and the fixed marker "CompletedActivity" are passed as intent extras.
 */
package completed.ui;

import android.content.Intent;
import android.view.View;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;

public final class CompletedItemClickListener implements View.OnClickListener {
    public final CompletedAdapter adapter;
    public final int position;

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(
                adapter.context, LabourDetailsActivity.class
        );
        intent.putExtra(
                "documentName",
                adapter.documentNames.get(position)
        );
        intent.putExtra("username", adapter.username);
        intent.putExtra(
                "activity",
                "CompletedActivity"
        );
        adapter.context.startActivity(intent);
    }

    public CompletedItemClickListener(CompletedAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
