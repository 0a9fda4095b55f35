/*
 * When the task it listens to fails, hides the code screen's progress bar and logs a warning
 * tagged with that screen's simple class name.
 */
package app.labour.core.auth

import android.util.Log
import android.view.View
import com.google.android.gms.tasks.OnFailureListener
import com.dorbedex.labourmanagment.user_auth.OtpActivity

class CheckUserFailureListener(val activity: OtpActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        activity.llProgressBar.visibility = View.GONE
        Log.w(OtpActivity::class.java.simpleName, "Error getting profiles", e)
    }
}
