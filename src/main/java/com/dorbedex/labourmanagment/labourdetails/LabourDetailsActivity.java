/*
 * Lists one worker's records from the Firestore collection LM/{username}/users, limited to the
 * worker named by documentName and a date window passed in the intent. onCreate reads the
 * "documentName", "username", "activity", "fromDate" and "toDate" extras, binds the views and
 * attaches a LabourAdapter. It wires the add button to ClickListener kind 0, which opens
 * DalvaVelActivty, and the back image to kind 1, which finishes. Each onResume clears labourList,
 * shows the loader and runs the query, whose success and failure listeners receive this activity.
 * deleteRecords and markComplete only open confirmation dialogs; the work sits in the listeners on
 * their Yes buttons.
 */
package com.dorbedex.labourmanagment.labourdetails;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.model.LabourData;

import app.base.BaseActivity;
import app.labour.detail.DeleteAllListener;
import app.labour.detail.DismissDialogListener;
import app.labour.detail.DismissListener;
import app.labour.detail.LabourAdapter;
import app.labour.detail.LabourLoadFailureListener;
import app.labour.detail.LabourDetailsLoadSuccessListener;
import app.labour.detail.PayAllListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public final class LabourDetailsActivity extends BaseActivity {

    /**
     * Worker name from the "documentName" extra. It is shown as the title, used as the query's
     * "name" filter, sent to DalvaVelActivty as "document" and placed in the dialog messages.
     */
    public String documentName;

    /**
     * Key of the LM document whose "users" subcollection holds the records; ClickListener reads it
     * through getUsername.
     */
    public String username;

    public ImageView backImage;

    public ImageView deleteWorkerImage;

    public Button allPaidButton;

    public TextView nameView;

    public RecyclerView recyclerView;

    public View progressBar;

    /**
     * Kept alongside the RecyclerView so other code can reach the same adapter instance.
     */
    public LabourAdapter adapter;

    /**
     * Caller tag from the "activity" extra; only the value "MainActivity" enables the all-paid
     * button.
     */
    public String activity;

    public final String className;

    /**
     * Lower bound of the query's date window; onCreate sets it in place from the "fromDate" extra.
     */
    public Date fromDate;

    /**
     * Upper bound of the window; onResume replaces it with the intent's "toDate" plus ten minutes.
     */
    public Date toDate;

    public java.util.ArrayList<LabourData> labourList;

    /**
     * Opens a delete confirmation. The dialog is not cancelable, so only its Yes or No text closes
     * it. Yes hands this activity and the dialog to DeleteAllListener; No goes to
     * DismissDialogListener.
     */
    public final void deleteRecords(View view) {
        if(view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else {
            // A new dialog is built on every call, so repeated taps stack separate dialogs.
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView bodyView = (TextView) dialog.findViewById(R.id.alert_body);
            // The message joins delete_worker, the worker name and delete_end with single spaces.
            String message = this.getResources().getString(R.string.delete_worker) + " " + documentName + " " + this.getResources().getString(R.string.delete_end);
            String title = this.getResources().getString(R.string.delete);
            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.delete)");
            titleView.setText(title);
            bodyView.setText(message);
            TextView noView = (TextView) dialog.findViewById(R.id.no_txt);
            TextView yesView = (TextView) dialog.findViewById(R.id.yes_txt);
            yesView.setText(this.getResources().getString(R.string.yes));
            noView.setText(this.getResources().getString(R.string.no));
            yesView.setOnClickListener(new DeleteAllListener(this, dialog));
            noView.setOnClickListener(new DismissDialogListener(dialog));
            dialog.show();
        }
    }

    /**
     * Uses the same non-cancelable dialog pattern as deleteRecords. Yes passes this activity and
     * the dialog to PayAllListener; No goes to DismissListener.
     */
    public final void markComplete(View view) {
        if(view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        } else {
            Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.custom_alert);
            TextView titleView = (TextView) dialog.findViewById(R.id.title);
            TextView bodyView = (TextView) dialog.findViewById(R.id.alert_body);
            // The message is pay_all_start, a space, the worker name and " ?".
            String message = this.getResources().getString(R.string.pay_all_start) + " " + documentName + " ?";
            String title = this.getResources().getString(R.string.payment_completed);
            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.payment_completed)");
            titleView.setText(title);
            bodyView.setText(message);
            TextView noView = (TextView) dialog.findViewById(R.id.no_txt);
            TextView yesView = (TextView) dialog.findViewById(R.id.yes_txt);
            yesView.setText(this.getResources().getString(R.string.yes));
            noView.setText(this.getResources().getString(R.string.no));
            yesView.setOnClickListener(new PayAllListener(this, dialog));
            noView.setOnClickListener(new DismissListener(dialog));
            dialog.show();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_labour_details);
        ((FloatingActionButton) findViewById(R.id.fab)).setOnClickListener(new ClickListener(0, this));
        String stringExtra = this.getIntent().getStringExtra("documentName");
        // Throws a NullPointerException if the intent lacks the extra, so every caller must send
        // documentName, username and activity.
        Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"documentName\")");
        documentName = stringExtra;
        String usrName = this.getIntent().getStringExtra("username");
        Intrinsics.checkNotNullExpressionValue( usrName, "intent.getStringExtra(\"username\")");
        username = usrName;
        String str = this.getIntent().getStringExtra("activity");
        Intrinsics.checkNotNullExpressionValue(str, "intent.getStringExtra(\"activity\")");
        activity = str;
        // setTime changes the Date object created in the constructor. A missing extra falls back
        // to -1, one millisecond before the epoch.
        fromDate.setTime(this.getIntent().getLongExtra("fromDate",-1));
        // The same fallback applies here, but onResume recomputes toDate from the extra anyway.
        toDate.setTime(this.getIntent().getLongExtra("toDate",-1));
        View progressView = findViewById(R.id.llProgressBar);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.llProgressBar)");
        progressBar = progressView;
        View deleteWorkImage = findViewById(R.id.delete_worker);
        Intrinsics.checkNotNullExpressionValue(deleteWorkImage, "findViewById(R.id.delete_worker)");
        deleteWorkerImage = (ImageView) deleteWorkImage;
        View allPaidBtn = findViewById(R.id.all_paid);
        Intrinsics.checkNotNullExpressionValue(allPaidBtn, "findViewById(R.id.all_paid)");
        allPaidButton = (Button) allPaidBtn;
        View backImage = findViewById(R.id.back_img);
        Intrinsics.checkNotNullExpressionValue(backImage, "findViewById(R.id.back_img)");
        this.backImage = (ImageView) backImage;
        View namtxt = findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(namtxt, "findViewById(R.id.name)");
        nameView = (TextView) namtxt;
        View reviewtxt = findViewById(R.id.recyclerview);
        Intrinsics.checkNotNullExpressionValue(reviewtxt, "findViewById(R.id.recyclerview)");
        recyclerView = (RecyclerView) reviewtxt;
        // Each field is rechecked before use; a null one throws Kotlin's uninitialized-property
        // exception naming the property.
        TextView nt = this.nameView;
        if(nt == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
            throw null;
        } else {
            String dn = this.documentName;
            if(dn == null) {
                Intrinsics.throwUninitializedPropertyAccessException("documentName");
                throw null;
            } else {
                nt.setText(dn);
                RecyclerView rv = this.recyclerView;
                if(rv == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                } else {
                    // Vertical, non-reversed list.
                    rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    // username must already be set here, because it names the LM document.
                    CollectionReference usersCollectionReference = this.getFirestore().collection("LM").document(username).collection("users");
                    Intrinsics.checkNotNullExpressionValue(usersCollectionReference, "db.collection(\"LM\").docu…name).collection(\"users\")");
                    View llView = progressBar;
                    if(llView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
                        throw null;
                    } else {
                        String dsName = this.documentName;
                        if(dsName == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("documentName");
                            throw null;
                        } else {
                            // The adapter receives the users collection, the loader view and the
                            // worker name. It is stored in the adapter field and also set on the
                            // list.
                            LabourAdapter labourAdapter = adapter = new LabourAdapter(this, usersCollectionReference, llView, dsName);
                            RecyclerView rvList = this.recyclerView;
                            if(rvList == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                                throw null;
                            } else {
                                rvList.setAdapter(labourAdapter);
                                ImageView back_img = this.backImage;
                                if(back_img == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("back_img");
                                    throw null;
                                } else {
                                    back_img.setOnClickListener(new ClickListener(1, this));
                                    // areEqual is null-safe. Any caller tag other than
                                    // "MainActivity" leaves the button disabled and dimmed to 40%
                                    // opacity; "MainActivity" enables it at full opacity.
                                    if(Intrinsics.areEqual(activity,"MainActivity")) {
                                        Button allPdBTN = this.allPaidButton;
                                        if(allPdBTN == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("all_paid");
                                            throw null;
                                        } else {
                                            allPdBTN.setEnabled(true);
                                            Button switchBTN = allPaidButton;
                                            if(switchBTN == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("all_paid");
                                                throw null;
                                            }

                                            switchBTN.setAlpha(1.0F);
                                            return;
                                        }
                                    } else {
                                        Button allPaidBTN = allPaidButton;
                                        if(allPaidBTN == null) {
                                            Intrinsics.throwUninitializedPropertyAccessException("all_paid");
                                            throw null;
                                        } else {
                                            allPaidBTN.setEnabled(false);
                                            Button altBTN = allPaidButton;
                                            if(altBTN == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("all_paid");
                                                throw null;
                                            }
                                            altBTN.setAlpha(0.4F);
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is emptied before each reload, so every query starts from an empty list.
        labourList.clear();
        View llView = progressBar;
        if(llView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
            throw null;
        } else {
            // The loader is shown while the query runs.
            llView.setVisibility(View.VISIBLE);
            // The end comes from the intent on every resume, so it moves only once.
            Date currentDate = new Date(this.getIntent().getLongExtra("toDate",-1));
            Calendar cal = Calendar.getInstance();
            Intrinsics.checkNotNullExpressionValue(cal, "cal");
            cal.setTime(currentDate);
            // Sets toDate 10 minutes after that end, e.g. 14:00:00 becomes 14:10:00. The result is
            // stored in the field before the query reads it.
            cal.add(Calendar.MINUTE, 10);
            Date date = cal.getTime();
            toDate = date;
            // Matches the worker name, keeps dates from fromDate to toDate inclusive at both ends
            // and sorts newest first. The range filters and the orderBy use the same "date" field,
            // which Firestore requires when inequality filters are combined with ordering.
            Task<QuerySnapshot> task = getFirestore().collection("LM").document(username).collection("users").whereEqualTo("name", this.documentName).whereLessThanOrEqualTo("date",toDate).whereGreaterThanOrEqualTo("date",fromDate).orderBy("date", Query.Direction.DESCENDING).get();
            LabourDetailsLoadSuccessListener labourLoadSuccessListener = new LabourDetailsLoadSuccessListener(this);
            Task<QuerySnapshot> taskImpl = task;
            // Both listeners run on the main thread, so they can update views.
            taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, labourLoadSuccessListener);
            LabourLoadFailureListener labourLoadFailureListener = new LabourLoadFailureListener(this);
            taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, labourLoadFailureListener);
            return;
        }
    }

    /**
     * Both dates start as the current time and the list starts empty. This lets onCreate set the
     * dates in place and onResume clear the list.
     */
    public LabourDetailsActivity() {
        String name = LabourDetailsActivity.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(name, "LabourDetailsActivity::class.java.simpleName");
        className = name;
        fromDate = new Date();
        toDate = new Date();
        labourList = new ArrayList();
    }

    /**
     * Static accessor for the listener classes. It throws the uninitialized-property exception if
     * called before onCreate has bound the loader.
     */
    public static final View getProgressBar(LabourDetailsActivity $this) {
        View llView = $this.progressBar;
        if(llView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
            throw null;
        } else {
            return llView;
        }
    }

    /**
     * ClickListener uses this to pass the username to DalvaVelActivty. It throws the same way if
     * called before onCreate sets the field.
     */
    public static final String getUsername(LabourDetailsActivity $this) {
        String usr =  $this.username;
        if(usr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("username");
            throw null;
        } else {
            return usr;
        }
    }
}
