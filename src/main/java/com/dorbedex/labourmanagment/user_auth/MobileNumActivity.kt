package com.dorbedex.labourmanagment.user_auth

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import app.auth.CountryChangeListener
import app.auth.PhoneTextWatcher
import app.base.BaseActivity
import com.google.android.gms.auth.api.Auth
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.auth.api.credentials.HintRequest
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthProvider
import com.hbb20.CountryCodePicker
import com.dorbedex.labourmanagment.R
import java.util.concurrent.TimeUnit

class MobileNumActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    lateinit var countryCodePicker : CountryCodePicker
    lateinit var mobileNumberInput : EditText
    private lateinit var progressBar : View
    lateinit var selectedCode: String
    private val requestCode = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activty_mobile_num)
        // Credentials API client, auto-managed by this activity
        val googleApiClient = GoogleApiClient.Builder(this)
            .addConnectionCallbacks(this)
            .enableAutoManage(this, this)
            .addApi(Auth.CREDENTIALS_API)
            .build()
        val hintRequest = HintRequest.Builder().setPhoneNumberIdentifierSupported(true).build()
        startIntentSenderForResult(Auth.CredentialsApi.getHintPickerIntent(googleApiClient, hintRequest).intentSender, requestCode, null, 0, 0, 0)

        countryCodePicker = findViewById(R.id.country_codes)
        mobileNumberInput = findViewById(R.id.mobile_number)
        progressBar=findViewById(R.id.llProgressBar)
        countryCodePicker.setOnCountryChangeListener(CountryChangeListener(this))
        mobileNumberInput.addTextChangedListener(PhoneTextWatcher(this))
    }

    fun getOtp(view: View) {
        if (mobileNumberInput.text.toString().trim().isEmpty()){
            showToast(applicationContext,resources.getString(R.string.enter_mobile))
        } else {
            progressBar.visibility = View.VISIBLE
            selectedCode = countryCodePicker.selectedCountryCodeWithPlus
            PhoneAuthProvider.getInstance().verifyPhoneNumber(
                selectedCode + "" + mobileNumberInput.text.toString().trim(),        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                verificationCallbacks)        // OnVerificationStateChangedCallbacks
            logEvent("pin_btn","mobile reg")
        }
    }
    override fun onActivityResult(receivedRequest: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(receivedRequest, resultCode, data)

        if (receivedRequest == requestCode && resultCode == Activity.RESULT_OK) {
            data?.let {
                val credential = it.getParcelableExtra<Credential>(Credential.EXTRA_KEY)

                mobileNumberInput.setText(credential.getId())
            }
        }
    }
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
    }

    override fun onConnected(connectionHint: Bundle?) {
    }

    override fun onConnectionSuspended(cause: Int) {
    }

 private   val verificationCallbacks = object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        override fun onVerificationCompleted(credential: PhoneAuthCredential) {
            // This callback will be invoked in two situations:
            // 1 - Instant verification. In some cases the phone number can be instantly
            //     verified without needing to send or enter a verification code.
            // 2 - Auto-retrieval. On some devices Google Play services can automatically
            //     detect the incoming verification SMS and perform verification without
            //     user action.
            Log.d("MobileNumActivity", "onVerificationCompleted:" + credential)
        }

        override fun onVerificationFailed(e: FirebaseException) {
            Log.w("MobileNumActivity", "onVerificationFailed", e)
            progressBar.visibility = View.GONE
            when (e) {
                is FirebaseAuthInvalidCredentialsException -> {
                    // Invalid request
                    showToast(this@MobileNumActivity,"please enter valid mobile number")
                }
                is FirebaseTooManyRequestsException -> {
                    // SMS quota exceeded
                    showToast(this@MobileNumActivity,"You have tried too many times & disabled your account for few hours")

                }
            }
        }

        override fun onCodeSent(verificationId: String,
                                token: PhoneAuthProvider.ForceResendingToken) {
            // The SMS verification code has been sent to the provided phone number, we
            // now need to ask the user to enter the code and then construct a credential
            // by combining the code with a verification ID.
            Log.d("MobileNumActivity", "onCodeSent:" + verificationId)
            progressBar.visibility = View.GONE
            // Pass the verification ID and resending token on to the OTP screen
            val intent = Intent(this@MobileNumActivity, OtpActivity::class.java)
            intent.putExtra("number",selectedCode+""+mobileNumberInput.text.toString().trim())
            intent.putExtra("otp", verificationId)
            val bundle = Bundle()
            bundle.putParcelable("resendToken", token);
            intent.putExtra("bundle", bundle)
            startActivity(intent)
        }
    }
}
