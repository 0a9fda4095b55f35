/*
 * Opens the edit screen for one row of the date-wise list. The intent carries the row in a Bundle
 * under "laborData", the source tag "datewise", and the row's id as "documentName".
 */
package app.labour.detail

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.base.BaseActivity
import com.dorbedex.labourmanagment.labourdetails.EditLabourRowActivity

class DatewiseEditClickListener(
    private val adapter: DateWiseDetailsAdapter,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        var intent: Intent?
        try {
            intent = Intent(adapter.context, EditLabourRowActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable("laborData", adapter.items[position])
            intent.putExtra("bundle", bundle)
            intent.putExtra("activity", "datewise")
            intent.putExtra("documentName", adapter.items[position].id)
            adapter.context.startActivity(intent)
            (adapter.context as BaseActivity).logEvent("edit_img", "edit")
        } catch (e: IndexOutOfBoundsException) {
            // This runs when position falls outside adapter.items. The catch below shows the same
            // toast for any other failure, and in both cases the edit event is not logged.
            Toast.makeText(adapter.context.applicationContext, "Please click again", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(adapter.context.applicationContext, "Please click again", Toast.LENGTH_SHORT).show()
        }
    }
}
