/*
 * Handles the paid icon of one name-wise row. A click opens a confirmation dialog, and confirming
 * marks that row's document in adapter.labourCollection as fully paid. The listener stores the
 * adapter and the position it was built with, and reads adapter.labourData at that position only
 * when Yes is pressed. The update's outcome goes to ItemUpdateSuccessListener or
 * ItemUpdateFailureListener, which receive the same adapter and position.
 */
package app.labour.detail

import android.app.Dialog
import android.view.View
import android.view.Window
import android.widget.TextView
import app.base.BaseActivity
import app.base.RefreshFlags
import com.google.android.gms.tasks.TaskExecutors
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.model.LabourData

class NamewisePaidClickListener(private val adapter: LabourAdapter, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val alertDialog = Dialog(adapter.context)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and taps outside the dialog are ignored, so the user must choose Yes or No.
        alertDialog.setCancelable(false)
        alertDialog.setContentView(R.layout.custom_alert)
        val title = alertDialog.findViewById<TextView>(R.id.title)
        val alertBody = alertDialog.findViewById<TextView>(R.id.alert_body)
        val body = adapter.context.resources.getString(R.string.pay_done)
        val heading = adapter.context.resources.getString(R.string.payment_completed)
        title.text = heading
        alertBody.text = body
        val btnDismiss = alertDialog.findViewById<TextView>(R.id.no_txt)
        val btnYes = alertDialog.findViewById<TextView>(R.id.yes_txt)
        btnYes.text = adapter.context.resources.getString(R.string.yes)
        btnDismiss.text = adapter.context.resources.getString(R.string.no)

        btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()
                // The refresh flag goes up right after the dialog closes, before the update is
                // sent, and it stays up even if the update fails or the row has no id.
                RefreshFlags.needsRefresh = true
                val data = LabourData(adapter.labourData[position].id, adapter.labourData[position].role, adapter.labourData[position].date, adapter.labourData[position].dateString, adapter.labourData[position].amount, adapter.labourData[position].paidAmount, adapter.labourData[position].comment, adapter.labourData[position].paymentStatus, adapter.labourData[position].modifiedDate, adapter.labourName)
                val data1 = LabourData(adapter.labourData[position].id, adapter.labourData[position].role, adapter.labourData[position].date, adapter.labourData[position].dateString, adapter.labourData[position].amount, adapter.labourData[position].amount, adapter.labourData[position].comment, adapter.labourData[position].paymentStatus, adapter.labourData[position].modifiedDate, adapter.labourName)
                // When the row's id is null, no update is sent and llProgressBar is not shown, but
                // the paid event is still logged below.
                adapter.labourData[position].id?.let {
                    adapter.llProgressBar.visibility = View.VISIBLE
                    // Only paidAmount and paymentStatus are named in the update. For example, a
                    // row with amount 800 and paidAmount 300 is written with paidAmount 800 and
                    // paymentStatus "completed". Both callbacks are posted to the main thread.
                    adapter.labourCollection.document(it)
                    .update(mapOf("paidAmount" to adapter.labourData[position].amount, "paymentStatus" to "completed"))
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, ItemUpdateSuccessListener(adapter, position))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, ItemUpdateFailureListener(adapter, position))
                }
                (adapter.context as BaseActivity).logEvent("single_paid", "paid")
            }
        })

        btnDismiss.setOnClickListener(DismissDialogListener(alertDialog))
        alertDialog.show()
    }

    /**
     * No simply closes the dialog, so no update is sent and the refresh flag is not touched.
     */
    private class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
}
