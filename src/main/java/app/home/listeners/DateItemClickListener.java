/*
 * Opens LabourDetailsDateWiseActivity for one date row of LabourDateAdapter, passing that row's
 * date string and the adapter's username as extras. It shows a short "Please click again" toast if
 * anything in that fails.
 */
package app.home.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;

public final class DateItemClickListener implements View.OnClickListener {
    public final LabourDateAdapter adapter;
    /**
     * The position is captured at bind time and looked up in dateList only when clicked; a list
     * that has shrunk since leads to the IndexOutOfBoundsException branch.
     */
    public final int position;

    public DateItemClickListener(LabourDateAdapter labourDateAdapter, int position) {
        this.adapter = labourDateAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        try {
            Intent intent = new Intent(this.adapter.context, LabourDetailsDateWiseActivity.class);
            intent.putExtra("documentName", (String) this.adapter.dateList.get(this.position));
            intent.putExtra("username", this.adapter.username);
            this.adapter.context.startActivity(intent);
        } catch (IndexOutOfBoundsException e) {
            Toast.makeText(this.adapter.context.getApplicationContext(), "Please click again", Toast.LENGTH_SHORT).show();
        } catch (Exception e2) {
            Toast.makeText(this.adapter.context.getApplicationContext(), "Please click again", Toast.LENGTH_SHORT).show();
        }
    }
}
