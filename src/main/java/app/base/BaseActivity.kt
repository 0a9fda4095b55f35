package app.base

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.firestore.FirebaseFirestore
import com.dorbedex.labourmanagment.R

abstract class BaseActivity: AppCompatActivity() {

    lateinit var loginPrefs : SharedPreferences
    lateinit var prefsEditor : SharedPreferences.Editor

    fun hideKeyboard(activity: Activity = this) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    lateinit var firestore: FirebaseFirestore
    lateinit var analytics: FirebaseAnalytics

    fun showToast(context: Context, text:String?) {
        val layout = layoutInflater.inflate(R.layout.custom_toast, findViewById<ViewGroup>(R.id.custom_toast_container))

        // set a message
        val textView = layout.findViewById<TextView>(R.id.text)
        textView.text = text

        // display toast
        val toast = Toast(context)
        toast.setGravity(Gravity.CENTER, 0, 40)
        @Suppress("DEPRECATION")
        toast.duration = Toast.LENGTH_LONG
        toast.view = layout
        toast.show()
    }

    @JvmName("showToastOn")
    fun Context.showToast(text: String?) = showToast(this, text)

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // default Firestore instance
        firestore = FirebaseFirestore.getInstance()
        analytics = FirebaseAnalytics.getInstance(this)
        try {
            loginPrefs = getSharedPreferences("LoginData", Context.MODE_PRIVATE)
            prefsEditor = loginPrefs.edit()
        } catch (e: Exception) {
            return
        }
    }

    fun logEvent(paramName:String, paramValue:String?) {
        val bundle = Bundle()
        bundle.putString(paramName, paramValue)
        // switch collection on, then log the event
        analytics.setAnalyticsCollectionEnabled(true)
        analytics.logEvent(paramName, bundle)
    }
}
