/*
 * Records one labour entry with amounts under a user's Firestore collection. onCreate reads three
 * required intent extras, prefills the form from them, defaults the date to today, wires clicks
 * through ClickListener and starts an asynchronous query for autocomplete suggestions. saveLabour
 * in the companion validates the form, capitalizes the name, builds a LabourData and writes it at
 * LM/<username>/users/<logId>. Success and failure are handled on the main thread by separate
 * listener objects. The companion helpers read the activity's lateinit fields, so they must not
 * run before onCreate has assigned them.
 */
package com.dorbedex.labourmanagment.dalvavel

import android.app.DatePickerDialog
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.tasks.TaskExecutors
import com.dorbedex.labourmanagment.R
import dalvavel.listeners.DateSetListener
import dalvavel.listeners.LoadFailureLogger
import dalvavel.listeners.SuggestionsLoadListener
import dalvavel.listeners.WriteFailureListener
import dalvavel.listeners.WriteSuccessListener
import app.base.BaseActivity
import com.dorbedex.labourmanagment.model.LabourData
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DalvaVelActivty : BaseActivity() {
    @JvmField val logTag = DalvaVelActivty::class.java.simpleName

    /**
     * Set from intent extras in onCreate: username keys the Firestore path, document is prefill
     * text, and activity chooses which field gets it.
     */
    lateinit var username: String
    lateinit var document: String
    lateinit var activity: String
    lateinit var progressLayout: View

    lateinit var nameField: AutoCompleteTextView
    lateinit var roleField: AutoCompleteTextView
    lateinit var dateField: TextView
    lateinit var amountField: EditText
    lateinit var paidAmountField: EditText
    lateinit var commentsField: EditText
    private lateinit var dateIcon: ImageView

    lateinit var calendar: Calendar
    /**
     * Captured once in onCreate and read by showDatePicker, so the picker opens on the launch day,
     * not on whatever dateField shows; month is zero-based as Calendar returns it.
     */
    private var year: Int = 0
    private var month: Int = 0
    private var day: Int = 0

    @JvmField val nameSuggestions: MutableList<String> = ArrayList()
    @JvmField val roleSuggestions: MutableList<String> = ArrayList()

    private lateinit var adView: AdView

    fun backButton(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_labour)

        // The !! makes all three extras required; a missing one throws here and the screen does
        // not open.
        username = intent.getStringExtra("username")!!
        document = intent.getStringExtra("document")!!
        activity = intent.getStringExtra("activity")!!

        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)

        progressLayout = findViewById(R.id.llProgressBar)

        nameField = findViewById(R.id.labour_name)
        dateField = findViewById(R.id.date_et)
        dateIcon = findViewById(R.id.date_img)
        amountField = findViewById(R.id.amount)
        paidAmountField = findViewById(R.id.paid_amount)
        commentsField = findViewById(R.id.comments)
        roleField = findViewById(R.id.role_name)

        val saveButton = findViewById<Button>(R.id.save)
        val saveMoreButton = findViewById<Button>(R.id.save_more)


        // "name" puts document in the name field, "date" puts it in the date field, and any other
        // value prefills nothing.
        if (activity == "name") {
            nameField.setText(document)
        } else if (activity == "date") {
            dateField.setText(document)
        }

        // Suggestions appear after a single typed character.
        nameField.threshold = 1
        roleField.threshold = 1

        // Get current date
        val date = System.currentTimeMillis()
        val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
        val today = dateFormat.format(date)
        // Skipped for "date" so the date prefilled from the extra is not overwritten with today.
        if (activity != "date") {
            dateField.setText(today)
        }

        calendar = Calendar.getInstance()
        year = calendar.get(Calendar.YEAR)
        month = calendar.get(Calendar.MONTH)
        day = calendar.get(Calendar.DAY_OF_MONTH)

        dateIcon.setOnClickListener(ClickListener(0, this))
        dateField.setOnClickListener(ClickListener(1, this))
        saveButton.setOnClickListener(ClickListener(2, this))
        saveMoreButton.setOnClickListener(ClickListener(3, this))

        loadSuggestions()
    }

    /**
     * Clears both lists before querying so each call starts from empty ones; the result arrives
     * later, and both listeners run on the main thread.
     */
    private fun loadSuggestions() {
        nameSuggestions.clear()
        roleSuggestions.clear()
        val ref = firestore.collection("LM").document(username).collection("users")
        val task = ref.get()
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, SuggestionsLoadListener(this))
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, LoadFailureLogger(this))
    }

    companion object {
        fun saveLabour(mActivity: DalvaVelActivty, addMore: Boolean) {
            val name = mActivity.nameField.text.toString().trim()
            val date = mActivity.dateField.text.toString().trim()
            val amount = mActivity.amountField.text.toString().trim()

            // With default lenient parsing, only a readable dd/MM/yyyy prefix is needed, and a day
            // such as 32 rolls into the next month instead of failing.
            var dateIsValid = false
            try {
                val selectedDateFormat = SimpleDateFormat("dd/MM/yyyy")
                selectedDateFormat.parse(date)
                dateIsValid = true
            } catch (exception: ParseException) {
            }

            // The first failing check wins, so an empty name is reported even if other fields are
            // empty too; role, paid amount and comments are optional, and amount is not checked to
            // be numeric.
            val toastMessage = when {
                name.isEmpty() -> R.string.enter_name
                date.isEmpty() -> R.string.enter_date
                !dateIsValid -> R.string.enter_valide_date
                amount.isEmpty() -> R.string.enter_amount
                else -> null
            }
            toastMessage?.let {
                Toast.makeText(mActivity.applicationContext, mActivity.getString(it), Toast.LENGTH_SHORT).apply {
                    setGravity(Gravity.CENTER, 0, 0)
                    show()
                }
                return
            }

            // Correct name format
            val word = StringBuffer()
            for (chunk in name.split(" ")) {
                if (chunk.isEmpty()) continue
                val subString = chunk.trim().substring(0,1)
                val finalLetter = chunk.substring(1)
                word.append(subString.uppercase(Locale.getDefault()) + finalLetter + " ")
            }

            val capitalizedName = word.toString().trim()

            // Reached only after validation passes, so the early return above leaves the progress
            // layout unchanged.
            mActivity.progressLayout.visibility = View.VISIBLE
            mActivity.hideKeyboard(mActivity)

            // The current clock time is joined to the chosen date, so a time of 14:05:09 yields a
            // Date on that day at 14:05:09 in the default time zone.
            val time = SimpleDateFormat("HH:mm:ss").format(Date())
            val dateTimeFormat = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")
            val finalDateTime = dateTimeFormat.parse("$date $time")

            val currentTime: Long = finalDateTime.time
            println(currentTime.toString())

            // The document id is the current millis as text; the later currentTimeMillis call for
            // another field is read separately and can differ by a few milliseconds.
            val logId = System.currentTimeMillis().toString()
            val log = LabourData(
                logId,
                mActivity.roleField.text.toString().trim(),
                finalDateTime,
                date,
                amount,
                mActivity.paidAmountField.text.toString().trim(),
                mActivity.commentsField.text.toString().trim(),
                "pending",
                System.currentTimeMillis().toString(), capitalizedName
            )

            // The catch covers only exceptions thrown while starting the write; the asynchronous
            // outcome goes to the listeners, and the success listener receives addMore.
            try {
                val task = mActivity.firestore.collection("LM")
                    .document(mActivity.username)
                    .collection("users")
                    .document(logId)
                    .set(log)
                task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, WriteSuccessListener(mActivity, addMore))
                task.addOnFailureListener(TaskExecutors.MAIN_THREAD, WriteFailureListener(mActivity))
            } catch (e: Exception) {
                Log.w(mActivity.logTag, "Error writing document", e)
            }

        }

        /**
         * Opens on the year, month and day captured in onCreate and hands the chosen date to
         * DateSetListener.
         */
        fun showDatePicker(mActivity: DalvaVelActivty) {
            val datePicker =
                DatePickerDialog(mActivity, R.style.MyDatePicker, DateSetListener(mActivity),
                    mActivity.year, mActivity.month, mActivity.day)
            datePicker.show()
        }
        /**
         * Calling this accessor, or getNameField below, before onCreate assigns the field throws
         * because both fields are lateinit.
         */
        fun getCalendar(dalvaVelActivty: DalvaVelActivty): Calendar {
            return dalvaVelActivty.calendar
        }

        fun getNameField(dalvaVelActivty: DalvaVelActivty): AutoCompleteTextView {
            return dalvaVelActivty.nameField
        }
    }
}
