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
import com.google.firebase.analytics.FirebaseAnalytics
import com.dorbedex.labourmanagment.R
import d.b.k.h_2
import e.e.b.b.h.i.d_2
import e.e.d.r.j_2
import e.e.d.r.m_2

abstract class BaseActivity: h_2() {

    lateinit var loginPrefs : SharedPreferences
    lateinit var prefsEditor : SharedPreferences.Editor

    fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        var view = activity.currentFocus
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            view = View(activity)
        }
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    lateinit var firestore: j_2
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

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // default Firestore instance, created once and cached by its component
        val app = e.e.d.d_2.c()
        e.e.b.c.g0.h_2.J(app, "Provided FirebaseApp must not be null.")
        app.a()
        val component = app.d_5.a(m_2::class.java)
        e.e.b.c.g0.h_2.J(component, "Firestore component is not present.")
        val instance = synchronized(component) {
            var db = component.a["(default)"]
            if (db == null) {
                db = j_2.b(component.c, component.b, component.d_5, "(default)", component, component.e)
                component.a["(default)"] = db
            }
            db
        }
        firestore = instance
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
        // switch collection on, through the proxy when present
        if (analytics.c) {
            val proxy = analytics.b
            proxy.c.execute(d_2(proxy, true))
        } else {
            analytics.a.t().K(true)
        }
        // log the event, through the proxy when present
        if (analytics.c) {
            analytics.b.e(null, paramName, bundle, false, true, null)
        } else {
            val logger = analytics.a.t()
            logger.G("app", paramName, bundle, false, true, logger.a_5.n.a())
        }
    }
}
