/*
 * Collects sign-up details, checks them in a fixed order and, once all checks pass, queries the
 * profiles collection. Each check stops at the first failure with its own toast, so one tap shows
 * at most one message. The query result goes to RegistrationSuccessListener or
 * RegistrationFailureListener on the main thread, and each receives this activity.
 */
package com.dorbedex.labourmanagment.user_auth

import android.os.Bundle
import android.view.View
import android.widget.EditText
import app.labour.core.auth.RegistrationFailureListener
import app.auth.RegistrationSuccessListener
import app.base.BaseActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.firestore.QuerySnapshot
import com.dorbedex.labourmanagment.R

class RegistrationActivity : BaseActivity() {

	lateinit var llProgressBar: View
	lateinit var name: EditText
	lateinit var email: EditText
	lateinit var password: EditText
	private lateinit var cnfm_password: EditText
	val tag = RegistrationActivity::class.java.simpleName

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_registration)

		name = findViewById(R.id.name)
		email = findViewById(R.id.email)
		password = findViewById(R.id.password)
		cnfm_password = findViewById(R.id.cnfm_password)
		llProgressBar = findViewById(R.id.llProgressBar)
	}

	fun loginTxt(view: View) {
		finish()
	}

	fun signUp(view: View) {
		if (name.text.toString().trim().isEmpty()) {
			applicationContext.showToast("Please enter name")
		} else if (email.text.toString().trim().isEmpty()) {
			applicationContext.showToast("Please enter email address")
		} else if (email.text.toString().trim().length < 10) {
			applicationContext.showToast("Please enter valid email address")
		} else if (password.text.toString().trim().isEmpty()) {
			applicationContext.showToast("Please enter password")
		} else if (cnfm_password.text.toString().trim().isEmpty()) {
			applicationContext.showToast("Please enter confirm password")
		} else if (password.text.toString().trim() != cnfm_password.text.toString().trim()) {
			applicationContext.showToast(getString(R.string.psswrd_match))
		} else {
			// The progress overlay is shown and the keyboard hidden before the asynchronous query
			// starts.
			llProgressBar.visibility = View.VISIBLE
			hideKeyboard()
			val colRef = firestore.collection("profiles")
			// Looks up profiles whose number field equals the trimmed email text.
			val query: Task<QuerySnapshot> = colRef.whereEqualTo("number",
				email.text.toString().trim()
			).get()
			query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, RegistrationSuccessListener(this@RegistrationActivity))
			query.addOnFailureListener(TaskExecutors.MAIN_THREAD, RegistrationFailureListener(this@RegistrationActivity))
		}
	}
}
