/*
 * Routes clicks from home-screen views to MainActivity, choosing the action by the index each
 * instance is built with. Index 0 opens DalvaVelActivty to add a record, 1 opens the filter
 * dialog, 2 and 3 the from-date picker, 4 and 5 the to-date picker, and 6 applies the custom date
 * range.
 */
package com.dorbedex.labourmanagment.home

import android.content.Intent
import android.view.View
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

internal class HomeClickListener(
    private val index: Int,
    private val activity: MainActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> {
                val intent = Intent(activity, DalvaVelActivty::class.java)
                intent.putExtra("username", activity.username)
                // DalvaVelActivty receives the user name, an empty document extra and the caller
                // tag "main", and this screen keeps running underneath it.
                intent.putExtra("document", "")
                intent.putExtra("activity", "main")
                activity.startActivity(intent)

                activity.logEvent("add_labour_home", "add labour")
            }
            1 -> activity.showFilterDialog()
            2 -> activity.showFromDatePicker()
            3 -> activity.showFromDatePicker()
            4 -> activity.showToDatePicker()
            5 -> activity.showToDatePicker()
            6 -> {
                // Both custom bounds must be set first. They are parsed back with the same pattern
                // used here, so whatever stores them must write them as "E, MMM dd yyyy HH:mm:ss"
                // text.
                if (activity.customFromDate != null && activity.customToDate != null) {
                    var fromDate = Date()
                    var todate = Date()

                    val pattern = "E, MMM dd yyyy HH:mm:ss"
                    val hours = SimpleDateFormat(pattern)
                    try {
                        fromDate = hours.parse(activity.customFromDate)
                        todate = hours.parse(activity.customToDate)
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }

                    // If either string fails to parse, the catch leaves that bound, and any later
                    // one, at the current time from the Date() calls above.
                    activity.filterByDateRange(fromDate, todate)
                } else {
                    activity.showToast(activity, "Please select both dates")
                }
            }
        }
    }
}
