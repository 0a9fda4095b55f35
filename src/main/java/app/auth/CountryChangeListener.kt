package app.auth

import com.hbb20.CountryCodePicker
import com.dorbedex.labourmanagment.user_auth.MobileNumActivity

/**
 * Keeps the screen's country code in step with the picker.
 */
class CountryChangeListener(val activity: MobileNumActivity) : CountryCodePicker.OnCountryChangeListener {
    override fun onCountrySelected() {
        activity.selectedCode = activity.countryCodePicker.selectedCountryCodeWithPlus
    }
}
