/*
 * On success, ignores the Void result and passes the code screen to its own saveUserAndOpenHome.
 */
package app.labour.core.auth

import com.google.android.gms.tasks.OnSuccessListener
import com.dorbedex.labourmanagment.user_auth.OtpActivity

class CreateProfileSuccessListener(val activity: OtpActivity) : OnSuccessListener<Void> {
    override fun onSuccess(result: Void?) {
        activity.saveUserAndOpenHome(activity)
    }
}
