/*
 * When the task it listens to fails, hides the registration screen's progress bar and logs the
 * exception as a warning under the screen's tag.
 */
package app.auth

import android.util.Log
import android.view.View
import com.google.android.gms.tasks.OnFailureListener
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity

class ProfileFailureListener(val activity: RegistrationActivity) : OnFailureListener {
    override fun onFailure(e: Exception) {
        activity.llProgressBar.visibility = View.GONE
        Log.w(activity.tag, "Error writing profile", e)
    }
}
