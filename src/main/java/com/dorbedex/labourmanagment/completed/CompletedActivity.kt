/*
 * Shows the logged-in user's labour records from Firestore in a searchable list, and its button
 * opens DalvaVelActivty with an empty document to add a new record. onCreate wires the views,
 * builds a CompletedAdapter for the stored username and attaches a search watcher. Each onResume
 * empties labourByDate and labourNames, shows the progress bar and queries the collection named
 * after the username, ordered by modifiedDate. It hands the outcome to CompletedDataListener or
 * CompletedFailureListener, both given this activity. Typing in the search box narrows labourNames
 * and passes the matches, with the whole labourByDate map, to the adapter.
 */
package com.dorbedex.labourmanagment.completed

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import completed.ui.CompletedAdapter
import completed.ui.CompletedDataListener
import completed.ui.CompletedFailureListener
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.firestore.Query
import com.dorbedex.labourmanagment.R
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty
import com.dorbedex.labourmanagment.model.LabourData
import java.util.Locale

class CompletedActivity : BaseActivity() {

    @JvmField val tag = CompletedActivity::class.java.simpleName
    private lateinit var recyclerView: RecyclerView
    /**
     * Keyed by String, each holding a list of LabourData; like labourNames and the layouts it is
     * not private, so the listeners that receive this activity can reach it.
     */
    @JvmField val labourByDate: HashMap<String, MutableList<LabourData>> =
        HashMap()
    @JvmField var labourNames: MutableList<String> = mutableListOf()
    lateinit var progressBar: View
    lateinit var noDataLayout: RelativeLayout
    lateinit var dataFoundLayout: LinearLayout
    lateinit var adapter: CompletedAdapter
    private lateinit var searchField: EditText
    lateinit var username: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_completed)

        val fab = findViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener {
            val intent = Intent(this, DalvaVelActivty::class.java)
            intent.putExtra("username", username)
            intent.putExtra("document", "")
            intent.putExtra("activity", "completed")
            startActivity(intent)

        }

        username = loginPrefs.getString("userName", "").toString()

        progressBar = findViewById(R.id.llProgressBar)
        noDataLayout = findViewById(R.id.no_data)
        dataFoundLayout = findViewById(R.id.data_found)
        recyclerView = findViewById(R.id.recyclerview)
        searchField = findViewById(R.id.et_search)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = CompletedAdapter(this, username)
        recyclerView.adapter = adapter

        searchField.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                filterLabours(editable.toString())
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    public override fun onResume() {
        super.onResume()
        progressBar.visibility = View.VISIBLE
        // Both are emptied on every resume, so nothing from an earlier visit is left behind when
        // the fresh query result comes in.
        labourByDate.clear()
        labourNames.clear()
        firestore.collection(username).orderBy(
            "modifiedDate",
            Query.Direction.ASCENDING
        ).get()
            .addOnSuccessListener(CompletedDataListener(this))
            .addOnFailureListener(CompletedFailureListener(this))
    }




    /**
     * Keeps names in labourNames order whose lowercase form, in the default locale, contains the
     * lowercase query; "ra" keeps "Ravi" and drops "Kumar", and an empty query keeps every name.
     * The map sent to the adapter is never filtered, only the name list.
     */
    private fun filterLabours(str: String) {
        val filteredNames: MutableList<String> = ArrayList()
        for (name in labourNames) {
            if (name.lowercase(Locale.getDefault()).contains(str.lowercase(Locale.getDefault()))) {
                filteredNames.add(name)
            }
        }
        adapter.setData(filteredNames, labourByDate)
    }

}
