/*
 * Handles a successful Firestore query during registration. An empty result leads to building a
 * profile from the activity's form fields and writing it, with the write's outcome passed to the
 * profile listeners. A non-empty result hides the progress bar and shows a toast.
 */
package app.auth

import android.view.View
import com.dorbedex.labourmanagment.user_auth.RegistrationActivity
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.QuerySnapshot

class RegistrationSuccessListener(val activity:RegistrationActivity):OnSuccessListener<QuerySnapshot> {
    override fun onSuccess(snapshot: QuerySnapshot) {
        if (snapshot.isEmpty) {
            // Splitting on single spaces yields empty strings for runs of spaces, so "ann  lee"
            // gives ["ann", "", "lee"], and the loop turns that into "Ann Lee".
            val words = activity.name.text.toString().trim().split(" ").toTypedArray()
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
            // Trim drops the space appended after the last word.
            val name = capName.toString().trim()
            val email = activity.email.text.toString().trim()
            // only the salted hash of the password is stored (PasswordHash)
            val password = PasswordHash.hash(activity.password.text.toString().trim())
            val user = hashMapOf("name" to name, "number" to email, "password" to password)
            // The document id is the email, so set replaces any existing document with that id.
            val ref = activity.firestore.collection("profiles").document(email)
            val task = ref.set(user)
            // Both listeners run on the main thread because they work with the activity.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
                ProfileSuccessListener(activity)
            )
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD,
                ProfileFailureListener(activity)
            )
        }
        else {
            activity.llProgressBar.visibility = View.GONE
            activity.showToast(activity.applicationContext, "this email already registered")
        }
    }
}
