/*
 * Verifies a phone number by one-time SMS code and signs the user in with Firebase phone auth. It
 * reads the number, a verification ID and a resend token from the launching intent, then lets the
 * user type the code. A 30-second countdown hides the resend link until it runs out. Resending
 * restarts the countdown and reuses the token, and verificationCallbacks then replaces the stored
 * verification ID and token. The methods that take an OtpActivity parameter look up or create a
 * profiles document keyed by the phone number, store the number in preferences and open
 * MainActivity, always acting on the activity passed in rather than on this.
 */
package com.dorbedex.labourmanagment.user_auth

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.labour.core.auth.CheckUserFailureListener
import app.labour.core.auth.CheckUserSuccessListener
import app.labour.core.auth.CreateProfileFailureListener
import app.labour.core.auth.CreateProfileSuccessListener
import app.labour.core.auth.SignInSuccessListener
import app.base.BaseActivity
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.google.firebase.firestore.QuerySnapshot
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.home.MainActivity
import java.util.concurrent.TimeUnit

class OtpActivity : BaseActivity() {

	lateinit var llProgressBar: View
	private lateinit var otpNumber: EditText
	private lateinit var numberTxt: TextView
	private lateinit var number: String
	/**
	 * Holds the verification ID, not the code the user types; submitOtp passes it to getCredential
	 * together with the typed code.
	 */
	private lateinit var otp: String
	/**
	 * Replaced on each onCodeSent from verificationCallbacks, so a later resend always uses the
	 * newest token.
	 */
	private lateinit var resendToken: PhoneAuthProvider.ForceResendingToken
	private lateinit var resend_code_count: TextView
	private lateinit var resend_code: TextView
	private val tag = OtpActivity::class.java.simpleName

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.activity_otp)

		// Both extras must be present, because casting a missing (null) extra to String throws
		// before the screen is shown.
		number = intent.getStringExtra("number") as String
		otp = intent.getStringExtra("otp") as String
		val bundle = intent.getBundleExtra("bundle")
		// The bundle must hold a ForceResendingToken under resendToken, otherwise the !! throws
		// before any view is bound.
		resendToken = bundle.getParcelable<Parcelable>("resendToken")!! as PhoneAuthProvider.ForceResendingToken

		otpNumber = findViewById(R.id.otp_number)
		numberTxt = findViewById(R.id.number_text)
		llProgressBar = findViewById(R.id.llProgressBar)
		resend_code_count = findViewById(R.id.resend_code_count)
		resend_code = findViewById(R.id.resend_code)
		numberTxt.text = "${resources.getString(R.string.code_sent)} $number"

		val phoneAuthProvider = PhoneAuthProvider.getInstance()
		// Starts another verification for the same number with a 60-second timeout tied to this
		// activity. Its callback handles only automatic completion, by signing in directly, and
		// failure, so it never changes otp or resendToken.
		phoneAuthProvider.verifyPhoneNumber(number, 60L,
			TimeUnit.SECONDS, this@OtpActivity, object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
				override fun onVerificationCompleted(credential: PhoneAuthCredential) {
					FirebaseAuth.getInstance().signInWithCredential(credential)
						.addOnSuccessListener(this@OtpActivity, SignInSuccessListener(this@OtpActivity))
				}

				override fun onVerificationFailed(p0: FirebaseException) {
					applicationContext.showToast("Please enter PIN")
				}
			})

		// Must run after the views are bound, because onTick writes to the lateinit
		// resend_code_count and resend_code fields.
		countDownTimer.start()
	}

	fun changeNumber(view: View) {
		finish()
	}

	fun resendCode(view: View) {
		// Restarting the timer hides the resend link again for 30 seconds. Passing resendToken
		// asks for a fresh SMS to the same number, and the new verification ID arrives in
		// verificationCallbacks.
		countDownTimer.start()
		val phoneAuthProvider = PhoneAuthProvider.getInstance()
		phoneAuthProvider.verifyPhoneNumber(number, 60L,
			TimeUnit.SECONDS, this@OtpActivity,
			verificationCallbacks, resendToken)
	}

	fun submitOtp(view: View) {
		// Input made only of spaces counts as empty, so it gets a toast and no sign-in request is
		// made.
		if (otpNumber.text.toString().trim().isEmpty()) {
			applicationContext.showToast(resources.getString(R.string.enter_otp))
		} else {
			llProgressBar.visibility = View.VISIBLE
			// Pairs the verification ID held in otp with the trimmed typed code; a wrong code is
			// detected only when the sign-in task fails.
			val phoneAuthProvider = PhoneAuthProvider.getCredential(otp, otpNumber.text.toString().trim())

			FirebaseAuth.getInstance().signInWithCredential(phoneAuthProvider)
				.addOnSuccessListener(this@OtpActivity, SignInSuccessListener(this@OtpActivity))
				.addOnFailureListener(this@OtpActivity) { e ->
					Log.w(tag, "signInWithCredential failed", e)
					// Only the failure path hides the progress overlay in this method; the success
					// path leaves it visible here.
					llProgressBar.visibility = View.GONE
					applicationContext.showToast("Please enter valid code")
				}
			// Logged as soon as the sign-in request is sent, before its result arrives, so it
			// counts every submit attempt whether or not the code is correct.
			logEvent("otp_sunmit_btn", "otp verification")
		}
	}

	/**
	 * Property initializers run when the activity object is built, so this timer exists before
	 * onCreate even though it is declared below it. It runs 30000 ms in total and ticks every 1000
	 * ms.
	 */
	private val countDownTimer: CountDownTimer = object : CountDownTimer(30000, 1000) {
		override fun onTick(millisUntilFinished: Long) {
			resend_code_count.visibility = View.VISIBLE
			resend_code.visibility = View.GONE
			// Integer division truncates the seconds, so with 29999 ms left the label shows 29.
			resend_code_count.text = "${resources.getString(R.string.resend_code_count)} ${millisUntilFinished / 1000} ${resources.getString(R.string.sec)}"
		}

		override fun onFinish() {
			resend_code_count.visibility = View.GONE
			resend_code.visibility = View.VISIBLE
		}
	}

	/**
	 * Used only by resendCode; unlike the callback in onCreate, it also handles onCodeSent.
	 */
	private val verificationCallbacks: PhoneAuthProvider.OnVerificationStateChangedCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
		override fun onVerificationCompleted(credential: PhoneAuthCredential) {
			Log.d("MobileNumActivity", "onVerificationCompleted:$credential")
			FirebaseAuth.getInstance().signInWithCredential(credential)
				.addOnSuccessListener(this@OtpActivity, SignInSuccessListener(this@OtpActivity))
		}

		override fun onVerificationFailed(e: FirebaseException) {
			Log.w("MobileNumActivity", "onVerificationFailed", e)
			this@OtpActivity.showToast("please enter valid mobile number")
			// Hides the overlay in case a submit had shown it.
			llProgressBar.visibility = View.GONE

			// Failure kinds are not handled separately.
			if (e is FirebaseAuthInvalidCredentialsException) {
			} else if (e is FirebaseTooManyRequestsException) {
			}
		}

		override fun onCodeSent(
			verificationId: String,
			forceResendingToken: PhoneAuthProvider.ForceResendingToken
		) {
			Log.d("MobileNumActivity", "onCodeSent:$verificationId")
			// the resent code belongs to this new verification, so submitOtp uses its ID
			otp = verificationId
			resendToken = forceResendingToken
			llProgressBar.visibility = View.GONE
		}
	}

	/**
	 * Acts on the passed activity, not on this. commit writes the number under userName
	 * synchronously, before the home screen is started.
	 */
	fun saveUserAndOpenHome(activity: OtpActivity) {
		activity.prefsEditor.putString("userName", activity.number)
		activity.prefsEditor.commit()

		val intent = Intent(activity, MainActivity::class.java)
		// NEW_TASK with CLEAR_TASK clears the existing task, so pressing back from MainActivity
		// does not return to these auth screens.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
		activity.startActivity(intent)
		activity.finish()
	}

	fun checkUserExists(activity: OtpActivity) {
		activity.hideKeyboard()
		// Matches profiles by the number field rather than by document ID and delivers both
		// outcomes to listeners on the main thread.
		val colRef = activity.firestore.collection("profiles")
		val query: Task<QuerySnapshot> = colRef.whereEqualTo("number",
			activity.number
		).get()

		query.addOnSuccessListener(TaskExecutors.MAIN_THREAD, CheckUserSuccessListener(activity))
		query.addOnFailureListener(TaskExecutors.MAIN_THREAD, CheckUserFailureListener(activity))
	}

	fun createProfile(activity: OtpActivity) {
		val user = hashMapOf(
			"name" to "",
			"number" to activity.number,
			"password" to ""
		)

		val description = activity.firestore.collection("profiles")
		// Uses the phone number as the document ID. set overwrites any existing document with that
		// ID, so name and password become empty strings.
		val setProfile: Task<Void> = description.document(activity.number).set(user)

		setProfile.addOnSuccessListener(TaskExecutors.MAIN_THREAD,
			CreateProfileSuccessListener(
				activity
			))
		setProfile.addOnFailureListener(TaskExecutors.MAIN_THREAD,
			CreateProfileFailureListener(
				activity
			))
	}
}
