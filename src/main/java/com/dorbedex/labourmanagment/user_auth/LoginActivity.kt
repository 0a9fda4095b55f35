/*
 * Signs a user in by finding a Firestore profile whose number equals the entered username and
 * checking the entered password against that profile's stored hash. onCreate binds the views that
 * signIn reads, so signIn works only after onCreate has run. The progress bar is shown before the
 * query and hidden in both the success listener and the failure listener. A match saves userName
 * to preferences, opens MainActivity and finishes this screen.
 */
package com.dorbedex.labourmanagment.user_auth

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import app.auth.PasswordHash
import app.base.BaseActivity
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.home.MainActivity

class LoginActivity :BaseActivity(){

    private lateinit var usernameField : EditText
    private lateinit var passwordField : EditText
    private lateinit var progressBar: View
    private val logTag = LoginActivity::class.java.simpleName


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        usernameField=findViewById(R.id.username)
        passwordField=findViewById(R.id.password)
        progressBar=findViewById(R.id.llProgressBar)
    }

    fun registerScreen(view : View){
        startActivity(Intent(this@LoginActivity,RegistrationActivity::class.java))
    }
    /**
     * Both fields are trimmed before the empty check and again before use, so input made only of
     * spaces counts as empty.
     */
    fun signIn(view : View){
        if (usernameField.text.toString().trim().isEmpty()){
            showToast(applicationContext,"Please enter email address")
            return
        }
        if (passwordField.text.toString().trim().isEmpty()){
            showToast(applicationContext,"please enter password")
            return
        }
        progressBar.visibility = View.VISIBLE
        hideKeyboard(this)
        firestore.collection("profiles")
            .whereEqualTo("number", usernameField.text.toString().trim())
            .get()
            .addOnSuccessListener { result ->
                if (!result.isEmpty) {
                    // Every profile with that number is checked in turn: each match opens
                    // MainActivity and each mismatch shows a toast.
                    for (document in result) {
                        if (PasswordHash.matches(passwordField.text.toString().trim(), document.data["password"] as String?)){
                            prefsEditor.putString("userName", usernameField.text.toString().trim())
                            prefsEditor.commit()
                            val intent = Intent(this@LoginActivity, MainActivity::class.java)
                            startActivity(intent)
                            finish()
                        } else {
                            showToast(applicationContext,"Please enter valid password")
                        }
                        Log.d(logTag, "${document.id} => ${document.data}")
                    }
                }else{
                    showToast(applicationContext,"this email not registered")
                }
                progressBar.visibility = View.GONE
            }
            .addOnFailureListener { exception ->
                Log.w(logTag, "Error getting documents: ", exception)
                // A failed query only logs the error and hides the progress bar, and no toast is
                // shown.
                progressBar.visibility = View.GONE
            }

    }
    fun forgotPassword(view : View){

    }
}
