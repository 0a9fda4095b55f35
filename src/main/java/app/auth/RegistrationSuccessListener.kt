package app.auth

import android.view.View
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity
import e.e.b.b.m.c0
import e.e.b.b.m.e_2
import e.e.b.b.m.j_2
import e.e.d.r.w

class RegistrationSuccessListener(val activity:RegistrationActivity):e_2<w> {
    override fun a(snapshot: w) {
        if (snapshot.isEmpty) {
            val words = activity.nameEdit.text.toString().trim().split(" ").toTypedArray()
            // capitalise the first letter of each word
            val capName = StringBuffer()
            for (word in words) {
                if (word.isEmpty()) {
                    continue
                }
                val first = word.substring(0, 1)
                val rest = word.substring(1)
                capName.append(first.toUpperCase() + rest + " ")
            }
            val name = capName.toString().trim()
            val email = activity.emailEdit.text.toString().trim()
            val password = activity.passwordEdit.text.toString().trim()
            val user = hashMapOf("name" to name, "number" to email, "password" to password)
            val ref = activity.firestore.a("profiles").l(email)
            val task = ref.c(user) as c0<Void>
            task.d(j_2.a,
                ProfileSuccessListener(activity)
            )
            task.c(j_2.a,
                ProfileFailureListener(activity)
            )
        }
        else {
            activity.progressBar.visibility = View.GONE
            activity.showToast(activity.applicationContext, "this email already registered")
        }
    }
}
