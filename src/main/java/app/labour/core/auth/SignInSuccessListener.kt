/*
 * Ignores the AuthResult and calls the code screen's checkUserExists with the screen itself, so
 * the next step after signing in starts at once.
 */
package app.labour.core.auth

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.auth.AuthResult
import com.dorbedex.labourmanagment.user_auth.OtpActivity

/**
 * Signed in: looks for this number's profile.
 */
class SignInSuccessListener(val activity: OtpActivity) : OnSuccessListener<AuthResult> {
    override fun onSuccess(result: AuthResult) {
        activity.checkUserExists(activity)
    }
}
