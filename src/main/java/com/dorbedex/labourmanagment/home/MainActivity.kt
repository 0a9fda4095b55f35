/*
 * Shows a user's labour records on the home screen, filtered by a date range and listed either by
 * name or by day. onCreate reads the user name, wires the views and listeners, and calls
 * refreshData. refreshData moves any records from the older per-user collection into
 * LM/{username}/users and then calls checkUsersExist, which shows either the empty screen or runs
 * applyDateFilter. applyDateFilter turns selectedFilter into a from/to pair for filterByDateRange,
 * which queries Firestore and refills namesList, datesList and labourDataList for both adapters.
 * The last range is kept in fromDate and toDate so name searches reuse it.
 */
package com.dorbedex.labourmanagment.home

import android.app.DatePickerDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.dorbedex.labourmanagment.MyApplication
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.dashboard.DashBoardActivity
import com.dorbedex.labourmanagment.model.LabourData
import com.dorbedex.labourmanagment.model.LabourDataOldModel
import com.dorbedex.labourmanagment.profile.ProfileActivity
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.gson.Gson

import app.base.BaseActivity
import app.base.RefreshFlags
import app.home.listeners.DeleteFailureListener
import app.home.listeners.DeleteSuccessListener
import app.home.listeners.HideProgressRunnable
import app.home.listeners.InterstitialAdListener
import app.home.listeners.LabourDataOldTypeToken
import app.home.listeners.LabourDateAdapter
import app.home.listeners.LabourListAdapter
import app.home.listeners.MainFromDateListener
import app.home.listeners.MainToDateListener
import app.home.listeners.NoOpSuccessListener
import app.home.listeners.WriteFailureListener


import kotlin.jvm.internal.Ref

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class MainActivity : BaseActivity() {

    /**
     * Not assigned in this class. HomeClickListener's submit case needs both to be non-null and
     * parses them with the pattern "E, MMM dd yyyy HH:mm:ss".
     */
    @JvmField internal var customFromDate: String? = null
    @JvmField internal var customToDate: String? = null
    /**
     * Hold the range of the latest filterByDateRange call, starting at creation time. The search
     * box passes them to the adapter again, so a name search keeps the current range.
     */
    private var fromDate: Date = Date()
    private var toDate: Date = Date()
    /**
     * Also serves as the index into filterOptions for the dialog's checked row and the heading
     * text. Any value of 7 or more falls to the custom branch of applyDateFilter.
     */
    @JvmField var selectedFilter = 5 // 0-Today, 1-Yesterday, 2-ThisMonth, 3-Last30Days 4-Last3months, 5-Last6months, 6-Last1year, 7-custom

    @JvmField val logTag = MainActivity::class.java.simpleName
    lateinit var progressBar: View

    private lateinit var noDataLayout: RelativeLayout
    private lateinit var dataFoundLayout: LinearLayout
    private lateinit var dateWiseLayout: LinearLayout
    private lateinit var filterNoDataLayout: LinearLayout
    private lateinit var searchEditText: EditText

    private lateinit var radioGroup: RadioGroup
    private lateinit var customFilterLayout: LinearLayout

    private lateinit var fromDateLayout: LinearLayout
    private lateinit var toDateLayout: LinearLayout
    private lateinit var sortByLayout: LinearLayout
    private lateinit var filterLayout: LinearLayout
    lateinit var fromDateText: TextView
    lateinit var toDateText: TextView
    private lateinit var submitButton: Button
    lateinit var lastDaysText: TextView
    private lateinit var filterImage: ImageView
    lateinit var mInterstitialAd: InterstitialAd
    internal lateinit var username: String

    /**
     * Order must match the selectedFilter codes, because showFilterDialog checks row
     * selectedFilter and onCreate builds the heading from filterOptions[selectedFilter].
     */
    @JvmField val filterOptions: Array<String> = arrayOf(
        "Today",
        "Yesterday",
        "This month",
        "Last 30 days",
        "Last 3 months",
        "Last 6 months",
        "Last 1 year",
        "Custom dates"
    )
    internal val groupedData = HashMap<String, List<LabourData>>()
    /**
     * Filled by filterByDateRange for the current range: every loaded record, each distinct name,
     * and each distinct dd/MM/yyyy day, all in query order, which is newest first.
     */
    internal var labourDataList = ArrayList<LabourData>()
    internal var namesList: MutableList<String> = ArrayList()
    internal var datesList: MutableList<String> = ArrayList()

    private lateinit var recyclerView: RecyclerView
    private lateinit var dateRecyclerView: RecyclerView
    private lateinit var labourAdapter: LabourListAdapter
    private lateinit var dateAdapter: LabourDateAdapter


    /**
     * Returns true only for the home item. For dashboard and profile it starts that activity and
     * returns false, so the bar keeps home marked as selected.
     */
    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener { item ->
        when (item.itemId) {
            R.id.nav_home -> {
                return@OnNavigationItemSelectedListener true
            }
            R.id.nav_dashboard -> {
                val intent = Intent(this@MainActivity, DashBoardActivity::class.java)
                startActivity(intent)
            }
            R.id.nav_profile -> {
                val intent = Intent(this@MainActivity, ProfileActivity::class.java)
                startActivity(intent)
            }
        }
        false
    }

    /**
     * Copies every record of the old per-user collection into LM/{username}/users. An old document
     * is deleted only once all its records are written, and its id is stored on each record copied
     * from it.
     */
    private fun migrateOldData(results: QuerySnapshot) {
        // each document holds the old labour records as an array under "users"
        for (document in results) {
            Log.d(logTag, document.id + " => " + document.data)
            // The raw Firestore value is turned into a Gson JSON tree and then into a typed list.
            // LabourDataOldTypeToken supplies the generic List type that Gson needs for the
            // LabourDataOldModel items.
            val nestedData = document.get("users")
            val gson = Gson()
            val jsonElement = gson.toJsonTree(nestedData)
            val type = LabourDataOldTypeToken().type
            val dataList2 = gson.fromJson<List<LabourDataOldModel>>(jsonElement, type)

            // the writes of this document's records; the old document is deleted only after all
            // of them have succeeded
            val writes = ArrayList<Task<Void>>()
            // Stays true only if every record of this document got a write task.
            var allQueued = true
            // migrate each labour data to new collection
            for (labourData in dataList2) {
                val myDate = document.id
                val sdf = SimpleDateFormat("HH:mm:ss")
                // Old records hold only a dd/MM/yyyy day in d, so the time of the migration is
                // appended to build a full timestamp for the date field.
                val currentDate = sdf.format(Date())

                // add the current time to the stored date
                val dateString = labourData.d + " $currentDate"
                var date = Date()
                try {
                    val pattern = "dd/MM/yyyy HH:mm:ss"
                    val format = SimpleDateFormat(pattern)
                    // If d does not parse, the empty catch leaves the Date() from above, so the
                    // record is dated at the moment of migration.
                    date = format.parse(dateString)
                } catch (ex: Exception) {

                }

                // completed when e and f match
                val status = if (labourData.e == labourData.f) {
                    "completed"
                } else {
                    "pending"
                }

                // Arguments in order: b, c, the parsed date, the raw d, e, f, g, the status, the
                // build time in milliseconds as text, and the old document id.
                val dataValue = LabourData(
                    labourData.b, labourData.c, date, labourData.d,
                    labourData.e, labourData.f, labourData.g, status,
                    System.currentTimeMillis().toString(), myDate
                )

                try {
                    // Records with a null b are not written, because b is the id of the new
                    // document; the old document is then kept.
                    if (labourData.b != null) {
                        // b becomes the new document id. Two old records with the same b therefore
                        // target one document, and whichever set lands last wins.
                        val documentReference = firestore.collection("LM").document(username).collection("users")
                            .document(labourData.b!!)
                        // set replaces the whole target document. Each task is collected in writes
                        // so the delete below can wait for all of them.
                        writes.add(documentReference.set(dataValue)
                            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, NoOpSuccessListener.INSTANCE)
                            .addOnFailureListener(TaskExecutors.MAIN_THREAD, WriteFailureListener(this, dataValue)))

                    } else {
                        allQueued = false
                    }
                } catch (e: Exception) {
                    // A thrown error clears allQueued as well, which keeps the old document
                    // because the delete below depends on that flag.
                    allQueued = false
                    Log.w(logTag, "Error writing document", e)
                }
            }

            // The delete is issued once every record of this document has been written; if one
            // was skipped or fails, the old document stays.
            val myDate = document.id

            // whenAll succeeds only when every write succeeds, so one failed write keeps the old
            // document. If the document had no records, the list is empty, whenAll completes at
            // once, and the old document is deleted.
            if (allQueued) Tasks.whenAll(writes).addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<Void> {
                firestore.collection(username).document(myDate).delete()
                    .addOnSuccessListener(TaskExecutors.MAIN_THREAD, DeleteSuccessListener<Void>(this))
                    .addOnFailureListener(TaskExecutors.MAIN_THREAD, DeleteFailureListener(this))
            })
        }

        // Runs as soon as the writes and deletes are queued, not after they finish.
        checkUsersExist()

        progressBar.visibility = View.GONE
    }

    /**
     * Keeps the names that contain the query, ignoring case, in namesList order; for example, "ab"
     * matches both "Abc" and "xAB". The full labourDataList and the stored range go to the adapter
     * unchanged.
     */
    private fun filterByName(query: String) {
        val namesFiltered = ArrayList<String>()
        for (name in this.namesList) {
            if (name.toLowerCase().contains(query.toLowerCase())) {
                namesFiltered.add(name)
            }
        }
        labourAdapter.updateData(namesFiltered, this.labourDataList, fromDate, toDate)
    }

    /**
     * Each preset starts at 23:59:59 on the day before its first day, and every preset except
     * Yesterday ends at the current moment. Custom runs no query here and only reveals the custom
     * layout.
     */
    fun applyDateFilter() {
        when (selectedFilter) {
            0 -> {
                logEvent("Today", "filter_home")
                // Today
                val dateString: String =
                    SimpleDateFormat("E, MMM dd yyyy").format(getDaysAgo(1)) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val format = SimpleDateFormat(pattern)
                try {
                    // A failed parse in any branch leaves that bound at the current time from its
                    // Date() above.
                    fromDate = format.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)

                customFilterLayout.visibility = View.GONE
            }
            1 -> {
                logEvent("Yesterday", "filter_home")

                val format = SimpleDateFormat("E, MMM dd yyyy")

                // Yesterday runs from 23:59:59 two days ago to 23:59:59 yesterday, so its end is
                // fixed rather than the current moment.
                val fromString: String = format.format(getDaysAgo(2)) + " 23:59:59"
                val toString: String = format.format(getDaysAgo(1)) + " 23:59:59"

                var fromDate = Date()
                var toDate = Date()

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern)
                try {
                    fromDate = hours.parse(fromString)
                    toDate = hours.parse(toString)

                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)

                customFilterLayout.visibility = View.GONE
            }
            2 -> {
                logEvent("thisMonth", "filter_home")

                // This month
                val pattern: SimpleDateFormat = SimpleDateFormat("dd")
                // Going back as many days as today's day-of-month lands on the last day of the
                // previous month. On the 15th, getDaysAgo(15) gives that day, so the range starts
                // at its 23:59:59 and covers the 1st onward.
                val daysOfCurrentMonth: String = pattern.format(Date())

                val format = SimpleDateFormat("E, MMM dd yyyy")
                val dateString: String =
                    format.format(getDaysAgo(daysOfCurrentMonth.toInt())) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern2 = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern2)
                try {
                    fromDate = hours.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)

                customFilterLayout.visibility = View.GONE

            }
            // This branch and the three after it use fixed day counts of 30, 90, 180 and 365 for
            // the 30-day, 3-month, 6-month and 1-year presets, whatever the actual month lengths.
            3 -> {
                logEvent("lastThirtyDays", "filter_home")

                // Last 30 days
                val dateString: String =
                    SimpleDateFormat("E, MMM dd yyyy").format(getDaysAgo(30)) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern)
                try {
                    fromDate = hours.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)
                customFilterLayout.visibility = View.GONE
            }
            4 -> {
                logEvent("lastThreeMonths", "filter_home")

                // Last 3 months
                val dateString: String =
                    SimpleDateFormat("E, MMM dd yyyy").format(getDaysAgo(90)) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern)
                try {
                    fromDate = hours.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)
                customFilterLayout.visibility = View.GONE
            }
            5 -> {
                logEvent("lastSixMonths", "filter_home")

                // Last 6 months
                val dateString: String =
                    SimpleDateFormat("E, MMM dd yyyy").format(getDaysAgo(180)) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern)
                try {
                    fromDate = hours.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)
                customFilterLayout.visibility = View.GONE
            }
            6 -> {
                logEvent("lastOneYear", "filter_home")

                // Last 1 year
                val dateString: String =
                    SimpleDateFormat("E, MMM dd yyyy").format(getDaysAgo(365)) + " 23:59:59"
                var fromDate = Date()
                var toDate = Calendar.getInstance().time

                val pattern = "E, MMM dd yyyy HH:mm:ss"
                val hours = SimpleDateFormat(pattern)
                try {
                    fromDate = hours.parse(dateString)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }

                filterByDateRange(fromDate, toDate)
                customFilterLayout.visibility = View.GONE
            }
            else -> {
                // The range is applied later, when the submit button's HomeClickListener calls
                // filterByDateRange with the custom bounds.
                logEvent("customDates", "filter_home")
                // Custom dates
                customFilterLayout.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Moves the current moment back by whole days and keeps the time of day. Calendar carries
     * across month and year ends, so 30 days before the 10th lands in the previous month.
     */
    private fun getDaysAgo(daysAgo: Int): Date {
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -daysAgo)
        return calendar.time
    }

    internal fun showFilterDialog() {
        val builder = AlertDialog.Builder(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)

        val title = "Select Filter"
        builder.setTitle(title)

        // The choice rows and the OK button both go to MainActivitySpinnerListener, told apart by
        // the 0 and 1 passed in. Cancel has no listener and only closes the dialog.
        val filterListener = MainActivitySpinnerListener(0, this)

        builder.setSingleChoiceItems(filterOptions, selectedFilter, filterListener)

        val okListener = MainActivitySpinnerListener(1, this)

        val positiveText = "OK"
        builder.setPositiveButton(positiveText, okListener)
        builder.setNegativeButton("Cancel", null)

        val dialog = builder.create()
        dialog.show()
    }

    internal fun showFromDatePicker() {
        // The Calendar is wrapped in a Ref.ObjectRef that is shared with MainFromDateListener,
        // giving the listener a holder it can read or replace. The dialog opens on today's date.
        val calendar = Ref.ObjectRef<Calendar>()
        calendar.element = Calendar.getInstance()
        val year = calendar.element.get(Calendar.YEAR)
        val month = calendar.element.get(Calendar.MONTH)
        val day = calendar.element.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this, R.style.MyDatePicker, MainFromDateListener(this, calendar), year, month, day)
        datePickerDialog.show()
    }

    /**
     * Works the same as showFromDatePicker, except that the picked date goes to
     * MainToDateListener.
     */
    internal fun showToDatePicker() {
        val calendar = Ref.ObjectRef<Calendar>()
        calendar.element = Calendar.getInstance()
        val year = calendar.element.get(Calendar.YEAR)
        val month = calendar.element.get(Calendar.MONTH)
        val day = calendar.element.get(Calendar.DAY_OF_MONTH)

        val datePickerDialog = DatePickerDialog(this, R.style.MyDatePicker, MainToDateListener(this, calendar), year, month, day)
        datePickerDialog.show()
    }

    /**
     * Reads the new collection only to choose between the empty screen and the filtered list. The
     * records themselves are loaded again through applyDateFilter.
     */
    private fun checkUsersExist() {
        val documentReference = firestore.collection("LM").document(username).collection("users").get()
        documentReference
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<QuerySnapshot> { documentSnapshot ->
                if (documentSnapshot.isEmpty) {
                    noDataLayout.visibility = View.VISIBLE
                    dataFoundLayout.visibility = View.GONE
                    dateWiseLayout.visibility = View.GONE
                    sortByLayout.visibility = View.GONE
                    filterLayout.visibility = View.GONE
                } else {
                    noDataLayout.visibility = View.GONE
                    sortByLayout.visibility = View.VISIBLE
                    filterLayout.visibility = View.VISIBLE
                    applyDateFilter()
                }

                progressBar.visibility = View.GONE
            })
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener {
                // After a failed read, the empty layout and the progress bar are hidden and the
                // other layouts stay as they were.
                noDataLayout.visibility = View.GONE
                progressBar.visibility = View.GONE
            })
    }

    /**
     * Reads the old collection, which is named by the user name alone. If it has documents, they
     * are migrated; otherwise the new collection is checked directly, and a failed read goes there
     * too. Every path reaches checkUsersExist and then the active filter.
     */
    fun refreshData() {
        progressBar.visibility = View.VISIBLE
        firestore.collection(username).get()
            .addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<QuerySnapshot> { documentSnapshot ->
                if (!documentSnapshot.isEmpty) {
                    migrateOldData(documentSnapshot)

                    logEvent("data_update_1.0to1.01", "data update")
                } else {
                    checkUsersExist()
                }
            })
            // without the old location's answer the records are still read from the new one
            .addOnFailureListener(TaskExecutors.MAIN_THREAD, OnFailureListener { checkUsersExist() })
    }

    /**
     * Loads the records whose date lies between fromDate and toDate, both ends inclusive, newest
     * first, and rebuilds the lists and adapters. The lists are cleared before the query is sent,
     * so they stay empty until it answers.
     */
    internal fun filterByDateRange(fromDate: Date, toDate: Date) {
        progressBar.visibility = View.VISIBLE


        this.fromDate = fromDate
        this.toDate = toDate

        groupedData.clear()
        namesList.clear()
        datesList.clear()
        labourDataList.clear()
        recyclerView.removeAllViews()
        dateRecyclerView.removeAllViews()

        val builder = firestore.collection("LM")
        val documentReference = builder.document(username).collection("users")
        val mQuery = documentReference
            .whereLessThanOrEqualTo("date", toDate)
            .whereGreaterThanOrEqualTo("date", fromDate)
            .orderBy("date", Query.Direction.DESCENDING)
            .get()
        mQuery.addOnSuccessListener(TaskExecutors.MAIN_THREAD, OnSuccessListener<QuerySnapshot> { documentSnapshots ->
            try {
                // Results arrive newest first, so names and days are added in the order of their
                // latest record.
                for (document in documentSnapshots) {
                    val labourData = document.toObject(LabourData::class.java)

                    Log.d(logTag, document.id + " => " + document.data)
                    val name = labourData.name
                    // A record with a null name is left out of namesList but is still added to
                    // labourDataList.
                    if (!namesList.contains(name) && name != null) {
                        namesList.add(name)
                    }

                    // An exception anywhere in this loop goes to the catch below. The catch shows
                    // the no-data view, and the adapters are not updated.
                    val currentDate = SimpleDateFormat("dd/MM/yyyy").format(labourData.date)

                    if (!datesList.contains(currentDate) && currentDate != null) {
                        datesList.add(currentDate)
                    }

                    labourDataList.add(labourData)
                }

                // The name adapter always gets the full namesList here, whatever text is in the
                // search box.
                labourAdapter.updateData(namesList, labourDataList, fromDate, toDate)
                dateAdapter.labourList = labourDataList
                dateAdapter.dateList = datesList

                dateAdapter.notifyDataSetChanged()

                Handler().postDelayed(HideProgressRunnable(this), 1000)

                // When records exist, the date-wise layout is shown only if the date radio button
                // is checked, in step with the radio group listener.
                if (labourDataList.size > 0) {
                    val radioDate = findViewById<RadioButton>(R.id.radio_date)

                    if (radioDate.isChecked) {
                        dateWiseLayout.visibility = View.VISIBLE
                        dataFoundLayout.visibility = View.VISIBLE
                    } else {
                        dataFoundLayout.visibility = View.VISIBLE
                    }

                    filterNoDataLayout.visibility = View.GONE
                } else {
                    dataFoundLayout.visibility = View.GONE
                    dateWiseLayout.visibility = View.GONE
                    filterNoDataLayout.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                progressBar.visibility = View.GONE
                dataFoundLayout.visibility = View.GONE
                dateWiseLayout.visibility = View.GONE
                filterNoDataLayout.visibility = View.VISIBLE
            }
        }).addOnFailureListener(
            TaskExecutors.MAIN_THREAD, OnFailureListener { e ->
                progressBar.visibility = View.GONE
                Log.w(logTag, "Error getting documents.", e)
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)


        // Reports the device as online only when the active network has a cellular, Wi-Fi or
        // Ethernet transport. Below API 23 the capabilities are always null, so it returns false.
        fun isNetworkAvailable(context: Context): Boolean {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val capabilities =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                else null
            if (capabilities != null) {
                when {
                    capabilities.hasTransport(TRANSPORT_CELLULAR) -> {
                        return true
                    }
                    capabilities.hasTransport(TRANSPORT_WIFI) -> {
                        return true
                    }
                    capabilities.hasTransport(TRANSPORT_ETHERNET) -> {
                        return true
                    }
                }
            }
            return false
        }

        // The interstitial is requested only when MyApplication.initialized is false and a network
        // is up. The flag is set right after the request, so later runs of onCreate skip this
        // block while the flag stays true.
        if (!MyApplication.initialized && isNetworkAvailable(this)) {

            // This dialog cannot be cancelled, and it is handed to InterstitialAdListener together
            // with this activity.
            val progress = ProgressDialog(this)
            progress.setTitle("Loading")
            progress.setCancelable(false) // disable dismiss by tapping outside of the dialog
            progress.show()

            mInterstitialAd = InterstitialAd(this)
            mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id))


            mInterstitialAd.setAdListener(InterstitialAdListener(this, progress))


            val adRequest = AdRequest.Builder().build()
            mInterstitialAd.loadAd(adRequest)
            MyApplication.initialized = true
        }

        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener(HomeClickListener(0, this))

        // get user name
        username = loginPrefs.getString("userName", "").toString()

        progressBar = findViewById<View>(R.id.llProgressBar)

        noDataLayout = findViewById(R.id.no_data)
        dataFoundLayout = findViewById(R.id.data_found)
        dateWiseLayout = findViewById(R.id.ll_date_wise)
        filterNoDataLayout = findViewById(R.id.ll_filter_no_data)
        radioGroup = findViewById(R.id.radioGroup)
        recyclerView = findViewById(R.id.recyclerview)
        dateRecyclerView = findViewById(R.id.date_recycler)
        searchEditText = findViewById(R.id.et_search)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        dateRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // username is read above, before the adapters are built, because both adapters take it at
        // construction and refreshData uses it later.
        labourAdapter = LabourListAdapter(this, username)
        recyclerView.adapter = labourAdapter
        dateAdapter = LabourDateAdapter(this, username)
        dateRecyclerView.adapter = dateAdapter

        val bottomNav = findViewById<BottomNavigationView>(R.id.navigation)

        // Home is selected before navListener is attached, so this selection does not pass through
        // navListener.
        bottomNav.setSelectedItemId(R.id.nav_home);
        bottomNav.setOnNavigationItemSelectedListener(navListener)

        // Switches between the name list with its search box and the date-wise layout. It only
        // changes visibility and does not reload any data.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val radioButton: RadioButton = findViewById(checkedId)
                if (radioButton.getId() == R.id.radio_name) {
                    recyclerView.visibility = View.VISIBLE
                    searchEditText.visibility = View.VISIBLE
                    dateWiseLayout.visibility = View.GONE

                    logEvent("name_wise", "name data")
                } else {
                    recyclerView.visibility = View.GONE
                    searchEditText.visibility = View.GONE
                    dateWiseLayout.visibility = View.VISIBLE
                    logEvent("date_wise", "date data")
                }
            }
        })

        customFilterLayout = findViewById(R.id.ll_custom_filter)
        fromDateLayout = findViewById(R.id.ll_from_date)
        toDateLayout = findViewById(R.id.ll_todate)
        sortByLayout = findViewById(R.id.ll_sort_by)
        filterLayout = findViewById(R.id.ll_filter)
        fromDateText = findViewById(R.id.date_from)
        toDateText = findViewById(R.id.to_date)
        submitButton = findViewById(R.id.submit_btn)
        lastDaysText = findViewById(R.id.lastdays_txt)
        filterImage = findViewById(R.id.filter_img)

        // The heading is set only here at creation. For the default value 5 it reads "Last 6
        // months details".
        lastDaysText.text = filterOptions[selectedFilter] + " details"

        // Each control gets a HomeClickListener with its own index: 1 for the filter dialog, 2 and
        // 3 for the from-date picker, 4 and 5 for the to-date picker, and 6 to submit the custom
        // range.
        filterImage.setOnClickListener(HomeClickListener(1, this))

        fromDateLayout.setOnClickListener(HomeClickListener(2, this))

        fromDateText.setOnClickListener(HomeClickListener(3, this))

        toDateLayout.setOnClickListener(HomeClickListener(4, this))

        toDateText.setOnClickListener(HomeClickListener(5, this))

        submitButton.setOnClickListener(HomeClickListener(6, this))

        searchEditText.addTextChangedListener(object : TextWatcher {
            // An empty box restores the full namesList, and any other text goes through
            // filterByName. Both keep the range stored in fromDate and toDate.
            override fun afterTextChanged(s: Editable) {
                if (s.toString().length == 0) {
                    labourAdapter.updateData(namesList, labourDataList, fromDate, toDate)
                } else {
                    filterByName(s.toString())
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        // migrate old data if there is any, then load the records
        refreshData()
    }


    /**
     * Reloads only when RefreshFlags.needsRefresh is set, clearing the flag before refreshData so
     * that one request triggers one reload. Clearing the search text afterwards fires
     * afterTextChanged with an empty string, which gives the full name list back to the adapter.
     */
    override fun onResume() {
        super.onResume()

        if (RefreshFlags.needsRefresh) {
            RefreshFlags.needsRefresh = false
            refreshData()
        }

        // clear search input
        searchEditText.setText("")
    }
}
