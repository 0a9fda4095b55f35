package app.labour.detail;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.RefreshFlags;

import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.model.LabourData;

import java.util.ArrayList;
import java.util.Map;

/**
 * Marks every loaded row as fully paid: each row with an id gets its own write, and rows without
 * one are skipped.
 */
public final class PaidAllClickListener implements View.OnClickListener {
    public final LabourDetailsDateWiseActivity activity;
    public final Dialog dialog;

    public final void onClick(View v) {
        // The flag is raised and the dialog closed before any write starts, so both happen even if
        // every write fails.
        RefreshFlags.dataChanged = true;
        activity.logEvent("paid_all", "paid");
        dialog.dismiss();
        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.VISIBLE);

        ArrayList<LabourData> paidLabourList = new ArrayList<>();
        e.e.d.r.b usersRef = activity.getFirestore().a("LM").l(LabourDetailsDateWiseActivity.getUsername(activity)).a("users");

        int index = 0;
        for(LabourData labour : activity.labourList) {
            String id = activity.labourList.get(index).getId();
            if (id != null) {
                // A per-iteration copy of index, since the callbacks run later and need the row
                // this write was for.
                int position = index;

                e.e.d.r.d_2 docRef = usersRef.l(id);
                j.c[] pairs = new j.c[2];
                String amt = activity.labourList.get(index).getAmount();
                // paidAmount is set to the row's own amount string, so paid equals amount after
                // the write.
                j.c paidAmountPair = new j.c<>("paidAmount", amt);
                pairs[0] = paidAmountPair;
                j.c statusPair = new j.c<>("paymentStatus", "completed");
                pairs[1] = statusPair;
                Map updates = e.e.b.c.g0.h_2.n0(pairs);
                e.e.b.b.m.h_2<Void> updateTask = docRef.d(updates);
                e.e.b.b.m.e_2 onSuccess = new e.e.b.b.m.e_2() {
                    public final void a(Object it) {
                        LabourData paidLabour;

                        paidLabour = activity.labourList.get(position);
                        // The local row changes only after its write succeeds, so a failed row
                        // keeps its old paid amount.
                        paidLabour.setPaidAmount(activity.labourList.get(position).getAmount());
                        // The progress bar is hidden once the last row has been updated.
                        if (position == activity.labourList.size() - 1) {
                            LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
                            RecyclerView.Adapter adapter = activity.adapter;

                            adapter.notifyDataSetChanged();
                        }

                    }
                };
                e.e.b.b.m.c0 task = (e.e.b.b.m.c0) updateTask;
                task.d(e.e.b.b.m.j_2.a, onSuccess);
                e.e.b.b.m.d_2 onFailure = new e.e.b.b.m.d_2() {
                    public final void c(Exception e) {
                        LabourDetailsDateWiseActivity.getProgressBar(activity).setVisibility(View.GONE);
                        Log.w(activity.className, "Error deleting document", (Throwable)e);
                    }
                };
                // Any single failure hides the progress bar, even while other writes are still
                // running.
                task.c(e.e.b.b.m.j_2.a, onFailure);
            }

            ++index;
        }

    }

    public PaidAllClickListener(LabourDetailsDateWiseActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
