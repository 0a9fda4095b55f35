/*
 * Edits one labour record: it fills a form from the LabourData parcelable passed in the intent's
 * bundle, then overwrites the Firestore document LM/{username}/users/{documentName} with the
 * edited values. One private listener class, chosen by an integer code, handles the three tappable
 * views: the date icon and date text open a date picker, and the save button runs the checks and
 * the write. The checks go in this order: name not blank, date not blank, date matching
 * dd/MM/yyyy, amount not blank. The first check that fails shows a toast and nothing is written.
 * SaveSuccessListener and SaveFailureListener, given this activity, handle the result.
 */
package com.dorbedex.labourmanagment.labourdetails

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.base.BaseActivity
import app.labour.detail.DateSetListener
import app.labour.detail.SaveFailureListener
import app.labour.detail.SaveSuccessListener
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.model.LabourData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class EditLabourRowActivity : BaseActivity() {

    @JvmField val tag = EditLabourRowActivity::class.java.simpleName

    lateinit var progressBar: View
    private lateinit var nameField: AutoCompleteTextView
    lateinit var dateText: TextView
    private lateinit var dateImage: ImageView
    private lateinit var amountField: EditText
    private lateinit var paidAmountField: EditText
    private lateinit var roleField: EditText
    private lateinit var commentsField: EditText
    /**
     * Taken from the intent's "documentName" extra; it names the users document that a save
     * replaces.
     */
    private lateinit var documentName: String
    private lateinit var username: String
    /**
     * The record the form started from; only its id and paymentStatus go into the save, unchanged.
     */
    private lateinit var labourData: LabourData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_labor_edit)
        username = loginPrefs.getString("userName", "").toString()

        progressBar = findViewById(R.id.llProgressBar)
        nameField = findViewById(R.id.labour_name)
        dateText = findViewById(R.id.date_et)
        dateImage = findViewById(R.id.date_img)
        amountField = findViewById(R.id.amount)
        paidAmountField = findViewById(R.id.paid_amount)
        commentsField = findViewById(R.id.comments)
        roleField = findViewById(R.id.role_name)
        val saveButton = findViewById<Button>(R.id.save)

        val bundle = intent.getBundleExtra("bundle")
        val origin: String = intent.getStringExtra("activity")
        documentName = intent.getStringExtra("documentName")

        // The !! throws if the bundle holds no "laborData" parcelable, so a caller must always
        // supply one.
        labourData = bundle.getParcelable<LabourData>("laborData")!!
        nameField.setText(labourData.name)
        roleField.setText(labourData.role)
        dateText.setText(labourData.dateString.toString())
        amountField.setText(labourData.amount)
        paidAmountField.setText(labourData.paidAmount)
        commentsField.setText(labourData.comment)

        // Suggestions show after the first typed character.
        nameField.threshold = 1
        // Codes 0 and 1 both open the date picker, and 2 saves.
        dateImage.setOnClickListener(ActionClickListener(0, this))
        dateText.setOnClickListener(ActionClickListener(1, this))
        saveButton.setOnClickListener(ActionClickListener(2, this))
    }

    fun backButton(view: View) {
        finish()
    }

    /**
     * Holds the activity so it can read the activity's private fields, which a nested class may
     * access.
     */
    private class ActionClickListener(
        private val action: Int,
        private val activity: EditLabourRowActivity
    ) :
        View.OnClickListener {
        override fun onClick(view: View) {
            when (action) {
                0 -> {
                    activity.showDatePicker()
                }

                1 -> {
                    activity.showDatePicker()
                }

                2 -> {
                    // Every branch below reads the fields when save is tapped, not values captured
                    // earlier.
                    val name = activity.nameField.text.toString().trim()
                    if (name.isEmpty()) {
                        Toast.makeText(
                            activity.applicationContext,
                            activity.getString(R.string.enter_name),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        val dateStr = activity.dateText.text.toString().trim()
                        if (dateStr.isEmpty()) {
                            Toast.makeText(
                                activity.applicationContext,
                                activity.getString(R.string.enter_date),
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            // The parsed value is thrown away; only whether parse throws matters,
                            // so "12/03/2024" passes and "12-03-2024" raises ParseException and
                            // gets the toast.
                            val simpleDateFormat = SimpleDateFormat("dd/MM/yyyy")
                            val date = try {
                                simpleDateFormat.parse(dateStr)
                                true
                            } catch (e: ParseException) {
                                false
                            }
                            if (!date) {
                                Toast.makeText(
                                    activity.applicationContext,
                                    activity.getString(R.string.enter_valide_date),
                                    Toast.LENGTH_SHORT
                                ).show()

                            } else {
                                // Only the amount is required; paid amount, role and comments may
                                // be saved blank.
                                val amount = activity.amountField.text.toString().trim()
                                if (amount.isEmpty()) {
                                    Toast.makeText(
                                        activity.applicationContext,
                                        activity.getString(R.string.enter_amount),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    activity.progressBar.visibility = View.VISIBLE
                                    // The current time of day is added to the chosen day, so
                                    // "12/03/2024" tapped at 14:05:09 becomes "12/03/2024
                                    // 14:05:09", which is parsed into the Date stored under
                                    // "date".
                                    val sdf = SimpleDateFormat("HH:mm:ss")
                                    val currentTime = Date()

                                    // Holds the same trimmed text as dateStr, the day alone,
                                    // stored under "dateString".
                                    val dateStr1 = activity.dateText.text.toString().trim()
                                    val dateString = activity.dateText.text.toString().trim() + " " + sdf.format(currentTime)
                                    val formattedDateString = SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(dateString)

                                    activity.hideKeyboard(activity)

                                    // The path comes from the username in preferences and the
                                    // documentName extra.
                                    val document = activity.firestore.collection("LM").document(activity.username)
                                        .collection("users").document(activity.documentName)

                                    // Every value is a String except "date", which is a
                                    // Date. "modifiedDate" is epoch milliseconds written as a
                                    // string.
                                    val data = hashMapOf(
                                        "name" to name,
                                        "id" to activity.labourData.id,
                                        "paymentStatus" to activity.labourData.paymentStatus,
                                        "role" to activity.roleField.text.toString().trim(),
                                        "date" to formattedDateString,
                                        "dateString" to dateStr1,
                                        "amount" to activity.amountField.text.toString().trim(),
                                        "paidAmount" to activity.paidAmountField.text.toString().trim(),
                                        "comment" to activity.commentsField.text.toString().trim(),
                                        "modifiedDate" to System.currentTimeMillis().toString()
                                    )
                                    // set without merge options replaces the whole document with
                                    // exactly these fields, so the record's name, id and payment
                                    // status are written again with the edited values.
                                    document.set(data)
                                        .addOnSuccessListener(SaveSuccessListener(activity))
                                        .addOnFailureListener(SaveFailureListener(activity))
                                }
                            }
                        }
                    }
                    // This sits outside the checks, so the event is logged on every save tap,
                    // including taps that a toast rejected.
                    activity.logEvent("labour_update", "update")
                }
            }
        }

        /**
         * Opens a dialog preset to today. Calendar.MONTH is zero-based, which is what
         * DatePickerDialog expects, so March passes as 2 with no adjustment. The same Calendar
         * goes to DateSetListener along with the activity.
         */
        private fun EditLabourRowActivity.showDatePicker() {
            val c = Calendar.getInstance()
            val year = c[Calendar.YEAR]
            val month = c[Calendar.MONTH]
            val day = c[Calendar.DAY_OF_MONTH]
            val datePickerDialog = DatePickerDialog(
                this,
                R.style.MyDatePicker,
                DateSetListener(this, c),
                year,
                month,
                day
            )
            datePickerDialog.show()
        }
    }


}
