/*
 * Handles a successful document write by setting the shared RefreshFlags.needsRefresh flag and
 * hiding the progress layout. With clearForm set, it resets the form for another entry; otherwise
 * it finishes the activity.
 */
package dalvavel.listeners;

import android.view.View;

import com.google.android.gms.tasks.OnSuccessListener;
import app.base.RefreshFlags;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class WriteSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final DalvaVelActivty activity;
    public final boolean clearForm;

    @Override
    public void onSuccess(TResult result) {
        // Set before the branch, so it is raised whether the form is cleared or the activity
        // finishes.
        RefreshFlags.needsRefresh = true;
        activity.progressLayout.setVisibility(View.GONE);
        if (clearForm) {
            // reset the form so another entry can be added
            activity.nameField.setText("");
            // Resets to the current day in dd/MM/yyyy, the same pattern and locale DateSetListener
            // writes.
            activity.dateField.setText(new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(System.currentTimeMillis()));
            activity.roleField.setText("");
            activity.amountField.setText("");
            // The paid amount resets to "0" rather than to empty, unlike the other fields.
            activity.paidAmountField.setText("0");
            activity.commentsField.setText("");
            // Makes the name field focusable, by touch and otherwise, for the next entry.
            activity.nameField.setFocusableInTouchMode(true);
            activity.nameField.setFocusable(true);
        } else {
            activity.finish();
        }
    }

    public WriteSuccessListener(DalvaVelActivty activity, boolean clearForm) {
        this.activity = activity;
        this.clearForm = clearForm;
    }
}
