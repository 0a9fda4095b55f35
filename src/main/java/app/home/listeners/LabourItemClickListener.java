/*
 * Opens the details screen for one row of the labour list when that row is tapped. The intent
 * carries the row's name, the username, a fixed source tag and the date range as millisecond
 * timestamps. Any exception while building or starting the intent is caught, and the user sees a
 * short "Please click again" toast instead of a crash.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;

public final class LabourItemClickListener implements View.OnClickListener {
    public final LabourListAdapter owner;
    public final int position;

    public final void onClick(View it) {
        try {
            Intent intent = new Intent(owner.context, LabourDetailsActivity.class);
            // The name is looked up when the row is clicked, not when it is bound. If updateData
            // has since installed a shorter list, this get throws IndexOutOfBoundsException, which
            // the first catch handles.
            intent.putExtra("documentName", owner.names.get(position));
            intent.putExtra("username", owner.username);
            intent.putExtra("activity", "MainActivity");
            // getTime turns each Date into epoch milliseconds, so the receiver reads longs. A null
            // date throws here and falls into the generic catch.
            intent.putExtra("fromDate", owner.fromDate.getTime());
            intent.putExtra("toDate", owner.toDate.getTime());
            owner.context.startActivity(intent);
        } catch (IndexOutOfBoundsException e) {
            Toast.makeText(owner.context.getApplicationContext(), "Please click again", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Toast.makeText(owner.context.getApplicationContext(), "Please click again", Toast.LENGTH_SHORT).show();
        }
    }

    public LabourItemClickListener(LabourListAdapter labourListAdapter, int i) {
        this.owner = labourListAdapter;
        this.position = i;
    }
}
