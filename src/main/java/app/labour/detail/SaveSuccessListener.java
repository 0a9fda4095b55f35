package app.labour.detail;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.tasks.OnSuccessListener;

import app.base.RefreshFlags;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.labourdetails.EditLabourRowActivity;

/**
 * Runs after the save succeeds: raises the shared refresh flag, shows a centered toast, hides
 * the progress bar and closes the edit screen.
 */
public final class SaveSuccessListener<TResult> implements OnSuccessListener<TResult> {
    public final EditLabourRowActivity activity;

    public final void onSuccess(TResult result) {
        RefreshFlags.needsRefresh = true;
        // The application context keeps the toast off the activity that finish closes below.
        Toast editSuccess = Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.save_success), Toast.LENGTH_SHORT);
        editSuccess.setGravity(Gravity.CENTER, 0, 0);
        editSuccess.show();
        View progressBar = activity.progressBar;

        progressBar.setVisibility(View.GONE);
        activity.finish();
    }

    public SaveSuccessListener(EditLabourRowActivity activity) {
        this.activity = activity;
    }
}
