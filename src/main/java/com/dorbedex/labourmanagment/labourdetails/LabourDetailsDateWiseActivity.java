/*
 * Lists the records stored under one date string. Here documentName carries that string, which is
 * matched against the "dateString" field of LM/{username}/users. onCreate reads the "documentName"
 * and "username" extras, binds the views and attaches a DateWiseDetailsAdapter. The add button
 * goes to DateWiseClickListener kind 0, which opens DalvaVelActivty with activity "date", and the
 * back image goes to kind 1, which finishes. Each onResume clears labourList, shows the loader,
 * records a second-precision current time and runs the query, whose listeners receive this
 * activity. deleteRecords and markComplete open confirmation dialogs whose Yes buttons hand off to
 * DeleteAllDateWiseListener and PaidAllClickListener.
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
import com.google.firebase.firestore.QuerySnapshot;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.model.LabourData;

import app.base.BaseActivity;
import app.labour.detail.CancelClickListener;
import app.labour.detail.DateWiseDetailsAdapter;
import app.labour.detail.DeleteAllDateWiseListener;
import app.labour.detail.DismissClickListener;
import app.labour.detail.LabourLoadSuccessListener;
import app.labour.detail.LoadFailureListener;
import app.labour.detail.PaidAllClickListener;

import kotlin.jvm.internal.Intrinsics;

import java.io.PrintStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public final class LabourDetailsDateWiseActivity extends BaseActivity {

    /**
     * Date string from the "documentName" extra. It is shown as the title, matched against
     * "dateString" in the query and sent as "document" by DateWiseClickListener.
     */
    public String documentName;
    /**
     * Key of the LM document to read; DateWiseClickListener reads it through getUsername.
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
    public DateWiseDetailsAdapter adapter;

    public final String className;
    /**
     * Set in onResume to the current time truncated to whole seconds. It stays null until the
     * first parse succeeds.
     */
    public Date currentDate;

    public java.util.ArrayList<LabourData> labourList;

    /**
     * The prefix is appended before the null check. If documentName is null, the method skips the
     * dialog and throws the uninitialized-property exception at the end.
     */
    public final void deleteRecords(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView bodyView = (TextView) dialog.findViewById(R.id.alert_body);
        StringBuilder sb = new StringBuilder();
        sb.append(getResources().getString(R.string.delete_worker));
        sb.append(" ");
        String str = documentName;
        if (str != null) {
            sb.append(str);
            sb.append(" ");
            // The message is delete_worker, a space, the date string, a space and delete_end.
            sb.append(getResources().getString(R.string.delete_end));
            String message = sb.toString();
            String title = getResources().getString(R.string.delete);
            Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.delete)");
            titleView.setText(title);
            bodyView.setText(message);
            TextView noView = (TextView) dialog.findViewById(R.id.no_txt);
            TextView yesView = (TextView) dialog.findViewById(R.id.yes_txt);
            yesView.setText(getResources().getString(R.string.yes));
            noView.setText(getResources().getString(R.string.no));
            // Yes passes this activity and the open dialog, so the listener can act on this
            // screen's records and then dismiss the dialog it came from.
            yesView.setOnClickListener(new DeleteAllDateWiseListener(this, dialog));
            noView.setOnClickListener(new DismissClickListener(dialog));
            dialog.show();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("documentName");
        throw null;
    }

    /**
     * Unlike deleteRecords, the message is only pay_all_start_date, with no date string. Yes goes
     * to PaidAllClickListener and No to CancelClickListener.
     */
    public final void markComplete(View view) {
        if (view == null) {
            Intrinsics.checkNotNullParameter(view, "view");
            throw null;
        }
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert);
        TextView titleView = (TextView) dialog.findViewById(R.id.title);
        TextView bodyView = (TextView) dialog.findViewById(R.id.alert_body);
        String message = getResources().getString(R.string.pay_all_start_date);
        Intrinsics.checkNotNullExpressionValue(message, "resources.getString(R.string.pay_all_start_date)");
        String title = getResources().getString(R.string.payment_completed);
        Intrinsics.checkNotNullExpressionValue(title, "resources.getString(R.string.payment_completed)");
        titleView.setText(title);
        bodyView.setText(message);
        TextView noView = (TextView) dialog.findViewById(R.id.no_txt);
        TextView yesView = (TextView) dialog.findViewById(R.id.yes_txt);
        yesView.setText(getResources().getString(R.string.yes));
        noView.setText(getResources().getString(R.string.no));
        yesView.setOnClickListener(new PaidAllClickListener(this, dialog));
        noView.setOnClickListener(new CancelClickListener(dialog));
        dialog.show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_labour_datewise_details);
        View fabView = findViewById(R.id.fab);
        Intrinsics.checkNotNullExpressionValue(fabView, "findViewById(R.id.fab)");
        ((FloatingActionButton) fabView).setOnClickListener(new DateWiseClickListener(0, this));
        String stringExtra = getIntent().getStringExtra("documentName");
        // Throws a NullPointerException if the extra is absent, so the caller must pass both
        // documentName and username.
        Intrinsics.checkNotNullExpressionValue(stringExtra, "intent.getStringExtra(\"documentName\")");
        documentName = stringExtra;
        String usernameExtra = getIntent().getStringExtra("username");
        Intrinsics.checkNotNullExpressionValue(usernameExtra, "intent.getStringExtra(\"username\")");
        username = usernameExtra;
        View progressView = findViewById(R.id.llProgressBar);
        Intrinsics.checkNotNullExpressionValue(progressView, "findViewById(R.id.llProgressBar)");
        progressBar = progressView;
        View deleteWorkerView = findViewById(R.id.delete_worker);
        Intrinsics.checkNotNullExpressionValue(deleteWorkerView, "findViewById(R.id.delete_worker)");
        deleteWorkerImage = (ImageView) deleteWorkerView;
        View allPaidView = findViewById(R.id.all_paid);
        Intrinsics.checkNotNullExpressionValue(allPaidView, "findViewById(R.id.all_paid)");
        allPaidButton = (Button) allPaidView;
        View backView = findViewById(R.id.back_img);
        Intrinsics.checkNotNullExpressionValue(backView, "findViewById(R.id.back_img)");
        backImage = (ImageView) backView;
        View nameTextView = findViewById(R.id.name);
        Intrinsics.checkNotNullExpressionValue(nameTextView, "findViewById(R.id.name)");
        nameView = (TextView) nameTextView;
        View listView = findViewById(R.id.recyclerview);
        Intrinsics.checkNotNullExpressionValue(listView, "findViewById(R.id.recyclerview)");
        recyclerView = (RecyclerView) listView;
        // Fields are checked in turn with positive ifs. A null one falls through to the throw that
        // names it, and the method returns normally only after every check passes and the back
        // image is wired.
        TextView textView = nameView;
        if (textView != null) {
            String str = documentName;
            if (str != null) {
                textView.setText(str);
                RecyclerView rv = recyclerView;
                if (rv != null) {
                    // Vertical, non-reversed list.
                    rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                    // username must be set first, because it names the LM document.
                    CollectionReference collection = getFirestore().collection("LM").document(username).collection("users");
                    Intrinsics.checkNotNullExpressionValue(collection, "db.collection(\"LM\").docu…name).collection(\"users\")");
                    View view = progressBar;
                    if (view != null) {
                        String dsName = documentName;
                        if (dsName != null) {
                            // The adapter receives the users collection, the loader view and the
                            // date string.
                            DateWiseDetailsAdapter dateWiseDetailsAdapter = new DateWiseDetailsAdapter(this, collection, view, dsName);
                            adapter = dateWiseDetailsAdapter;
                            RecyclerView rvList = recyclerView;
                            if (rvList != null) {
                                rvList.setAdapter(dateWiseDetailsAdapter);
                                ImageView imageView = backImage;
                                if (imageView != null) {
                                    // Unlike LabourDetailsActivity, this screen does not enable,
                                    // disable or dim the all_paid button.
                                    imageView.setOnClickListener(new DateWiseClickListener(1, this));
                                    return;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("back_img");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("documentName");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("documentName");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("name");
        throw null;
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = progressBar;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
            labourList.clear();
            // The pattern keeps seconds but not milliseconds, so formatting and then parsing drops
            // them: 1,700,000,000,123 ms becomes 1,700,000,000,000 ms. Both steps use the same
            // formatter and default locale, so month names round-trip consistently.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MMM/yyyy HH:mm:ss");
            try {
                // DateFormat.format(Object) accepts a Number and treats it as epoch milliseconds.
                Object format = simpleDateFormat.format(Long.valueOf(System.currentTimeMillis()));
                Intrinsics.checkNotNullExpressionValue(format, "sdf.format(System.currentTimeMillis())");
                Date parse = simpleDateFormat.parse((String) format);
                Intrinsics.checkNotNullExpressionValue(parse, "sdf.parse(dateString)");
                currentDate = parse;
                StringBuilder sb = new StringBuilder();
                sb.append("Date in milli :: ");
                sb.append(parse.getTime());
                PrintStream printStream = System.out;
                String message = sb.toString();
                printStream.println((Object) message);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The only filter is equality on "dateString", with no date range or ordering, so
            // results arrive in Firestore's default document-ID order.
            Task<QuerySnapshot> task = getFirestore().collection("LM").document(username).collection("users").whereEqualTo("dateString", documentName).get();
            LabourLoadSuccessListener labourLoadSuccessListener = new LabourLoadSuccessListener<>(this);
            // Both listeners run on the main thread, so they can update views.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, labourLoadSuccessListener);
            Task<QuerySnapshot> taskImpl = task;
            LoadFailureListener loadFailureListener = new LoadFailureListener(this);
            taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, loadFailureListener);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
        throw null;
    }

    /**
     * className holds the simple class name and labourList starts empty so onResume can clear it;
     * currentDate stays null until onResume.
     */
    public LabourDetailsDateWiseActivity() {
        String simpleName = LabourDetailsDateWiseActivity.class.getSimpleName();
        Intrinsics.checkNotNullExpressionValue(simpleName, "LabourDetailsDateWiseAct…ty::class.java.simpleName");
        className = simpleName;
        labourList = new ArrayList<>();
    }

    /**
     * Static accessor for the listener classes. It throws if called before onCreate has bound the
     * loader.
     */
    public static final View getProgressBar(LabourDetailsDateWiseActivity $this) {
        View llView = $this.progressBar;
        if (llView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("llProgressBar");
            throw null;
        }
        return llView;
    }

    /**
     * DateWiseClickListener reads this for the "username" extra. It throws if called before
     * onCreate sets the field.
     */
    public static final String getUsername(LabourDetailsDateWiseActivity $this) {
        String usr = $this.username;
        if (usr == null) {
            Intrinsics.throwUninitializedPropertyAccessException("username");
            throw null;
        }
        return usr;
    }

}
