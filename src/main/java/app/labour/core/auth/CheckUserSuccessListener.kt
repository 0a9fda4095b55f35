package app.labour.core.auth

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.firestore.QuerySnapshot
import com.dorbedex.labourmanagment.user_auth.OtpActivity

/**
 * A new number gets a profile first; a known one goes home.
 */
class CheckUserSuccessListener(val activity: OtpActivity) : OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        if (snapshot.isEmpty) {
            activity.createProfile(activity)
        } else {
            activity.saveUserAndOpenHome(activity)
        }
    }
}
