/*
 * Hides the registration screen's progress bar and logs the exception as a warning under the
 * screen's tag, showing no message to the user.
 */
package app.labour.core.auth

import android.util.Log
import android.view.View
import com.google.android.gms.tasks.OnFailureListener
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity

/**
 * The profile look-up failed: nothing is written.
 */
class RegistrationFailureListener(val activity: RegistrationActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        activity.llProgressBar.visibility = View.GONE
        Log.w(activity.tag, "Error getting profiles", e)
    }
}
