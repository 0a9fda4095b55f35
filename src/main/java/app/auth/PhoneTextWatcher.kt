/*
 * Watches the mobile number field: once the trimmed text is 13 or 14 characters long, it writes
 * back only what follows the first 3 or 4 characters. Any other length leaves the field unchanged.
 */
package app.auth

import android.text.Editable
import android.text.TextWatcher
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity

class PhoneTextWatcher(val activity:MobileNumActivity):TextWatcher {
    override fun afterTextChanged(text: Editable?) {
        val mobileNumber = text.toString().trim()
        // drop the 3- or 4-character prefix of a full-length number
        val index: Int = when {
            mobileNumber.length == 13 -> 3
            mobileNumber.length == 14 -> 4
            else -> return
        }
        // setText fires this watcher again, but both cases leave 10 characters (13-3, 14-4), which
        // fall into the else branch, so the rewrite does not repeat.
        activity.mobileNumberInput.setText(mobileNumber.substring(index))
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
