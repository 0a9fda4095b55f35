package app.auth

import android.view.View
import com.google.android.gms.tasks.OnSuccessListener
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity

/**
 * The new profile is written: tells the user and goes back to sign-in.
 */
class ProfileSuccessListener(val activity: RegistrationActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        activity.llProgressBar.visibility = View.GONE
        activity.showToast(activity.applicationContext, "Registered successfully, please sign in")
        activity.finish()
    }
}
