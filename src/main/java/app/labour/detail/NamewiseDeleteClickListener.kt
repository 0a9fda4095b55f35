/*
 * Handles the delete icon of one row in the name-wise LabourAdapter list. A click opens a
 * two-button confirmation dialog, and confirming deletes that row's document from
 * adapter.labourCollection. The listener keeps the adapter and the position it was built with, and
 * indexes adapter.labourData only when Yes is pressed. The delete's result goes to
 * ItemDeleteSuccessListener or ItemDeleteFailureListener, both given the same adapter and
 * position.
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

class NamewiseDeleteClickListener(
    private val adapter: LabourAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val alertDialog = Dialog(adapter.context)
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The dialog is not cancelable, so it closes only through its Yes or No button.
        alertDialog.setCancelable(false)
        alertDialog.setContentView(R.layout.custom_alert)
        val title = alertDialog.findViewById<TextView>(R.id.title)
        val alertBody = alertDialog.findViewById<TextView>(R.id.alert_body)
        val body = adapter.context.resources.getString(R.string.delete_worker) + " ?"
        val heading = adapter.context.resources.getString(R.string.delete)
        title.text = heading
        alertBody.text = body
        val btnDismiss = alertDialog.findViewById<TextView>(R.id.no_txt)
        val btnYes = alertDialog.findViewById<TextView>(R.id.yes_txt)
        btnYes.text = adapter.context.resources.getString(R.string.yes)
        btnDismiss.text = adapter.context.resources.getString(R.string.no)

        btnYes.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                alertDialog.dismiss()
                // The flag is raised right after the dialog closes and before the delete
                // completes, whether the delete later succeeds, fails or is never sent.
                RefreshFlags.needsRefresh = true
                val data = LabourData(adapter.labourData[position].id, adapter.labourData[position].role, adapter.labourData[position].date, "", adapter.labourData[position].amount, adapter.labourData[position].paidAmount, adapter.labourData[position].comment, adapter.labourData[position].paymentStatus, adapter.labourData[position].modifiedDate, adapter.labourName)
                // A row with a null id sends no delete and leaves llProgressBar untouched, yet the
                // delete event below is still logged.
                adapter.labourData[position].id?.let {
                    adapter.llProgressBar.visibility = View.VISIBLE
                    // The success and failure callbacks are both delivered on the main thread.
                    adapter.labourCollection.document(it)
                    .delete()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, ItemDeleteSuccessListener(adapter, position))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, ItemDeleteFailureListener(adapter, position))
                }
                (adapter.context as BaseActivity).logEvent("single_delete", "delete")
            }
        })

        btnDismiss.setOnClickListener(DismissDialogListener(alertDialog))
        alertDialog.show()
    }

    /**
     * Pressing No just closes the dialog, so nothing is deleted and the refresh flag is left as it
     * was.
     */
    private class DismissDialogListener(private val dialog: Dialog) : View.OnClickListener {
        override fun onClick(view: View?) {
            dialog.dismiss()
        }
    }
}
