/*
 * Lets the user whose name is in the login preferences delete the documents stored for them, then
 * returns to the splash screen. onCreate reads userName, wires the views and attaches a text
 * watcher to the confirm field. deleteAcount is bound to a view click: it queries
 * LM/<userName>/users, sends one delete per document through deleteUserDocument, then clears the
 * preferences and restarts at SplashActivity. The progress view stays visible until the query
 * succeeds, an exception is caught while handling the result, or the query fails. The view fields
 * are only set in onCreate, so every handler needs it to have run first.
 */
package com.dorbedex.labourmanagment.profile;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import app.base.BaseActivity;
import app.deleteaccount.DeleteConfirmTextWatcher;
import app.deleteaccount.DeleteDocumentFailureListener;
import app.deleteaccount.DeleteDocumentSuccessListener;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.SplashActivity;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.Iterator;

public final class DeleteAccountActivity extends BaseActivity {
    /**
     * The simple class name, "DeleteAccountActivity", is used as the tag for both log calls.
     */
    public final String logTag;
    public Button delete_btn;
    public EditText delete_et;
    public View llProgressBar;
    public String userName;

    public DeleteAccountActivity() {
        String simpleName = DeleteAccountActivity.class.getSimpleName();
        this.logTag = simpleName;
    }

    /**
     * Returns delete_btn to code outside this class; until onCreate assigns the field it is null,
     * and throw null raises a NullPointerException.
     */
    public static final Button access$getDelete_btn$p(
            final DeleteAccountActivity activity) {
        final Button delete_btn = activity.delete_btn;
        if (delete_btn != null) {
            return delete_btn;
        } else {
            throw null;
        }
    }

    /**
     * Gives the progress view the same null check; the query callbacks use it to hide the view.
     */
    public static final View access$getLlProgressBar$p(
            final DeleteAccountActivity activity) {
        final View llProgressBar = activity.llProgressBar;
        if (llProgressBar != null) {
            return llProgressBar;
        } else {
            throw null;
        }
    }

    // Deletes a single document from the user's "users" collection.
    public static final void deleteUserDocument(final DeleteAccountActivity activity,
            final String documentId) {
        final Task<Void> task = activity.getFirestore().collection("LM").document(activity.userName)
                .collection("users").document(documentId).delete();
        final Task<Void> taskImpl = task;
        // Each delete runs asynchronously and its result reaches these two listeners on the main
        // thread; the caller does not wait for it.
        taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new DeleteDocumentSuccessListener<>(activity));
        taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, new DeleteDocumentFailureListener(activity));
    }

    public final void backButton(final View view) {
        if (view != null) {
            this.finish();
        } else {
            throw null;
        }
    }

    /**
     * A null view throws a NullPointerException before the progress view is shown or anything is
     * queried.
     */
    public final void deleteAcount(final View view) {
        if (view != null) {
            final View llProgressBar = this.llProgressBar;
            if (llProgressBar == null) {
                throw null;
            }
            llProgressBar.setVisibility(View.VISIBLE);
            this.logEvent("deleteAccount", "deleteAccount");
            // Fetches every document in the user's users subcollection under LM; the result
            // arrives on the main thread through the listeners below.
            final Task<QuerySnapshot> task = this.getFirestore().collection("LM").document(this.userName).collection("users").get();
            final Task<QuerySnapshot> taskImpl = task;
            // Removes every user document, then clears the session and restarts the app.
            taskImpl.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot result) {
                    final QuerySnapshot snapshot = result;
                    try {
                        // For example, three documents give three log lines and three delete
                        // requests, while an empty result sends none and goes straight to the
                        // reset.
                        Iterator<QueryDocumentSnapshot> iterator = snapshot.iterator();
                        while (iterator.hasNext()) {
                            QueryDocumentSnapshot document = iterator.next();
                            Log.d(DeleteAccountActivity.this.logTag, document.getId() + " => " + document.getData());
                            DeleteAccountActivity.deleteUserDocument(DeleteAccountActivity.this, document.getId());
                        }
                        // The reset runs as soon as the delete requests are sent, not after they
                        // finish, so the splash screen can start while deletes are still pending.
                        DeleteAccountActivity.access$getLlProgressBar$p(DeleteAccountActivity.this).setVisibility(View.GONE);
                        // The editor's clear only takes effect with the following commit, and both
                        // run before SplashActivity starts.
                        DeleteAccountActivity.this.getPrefsEditor().clear();
                        DeleteAccountActivity.this.getPrefsEditor().commit();
                        Intent intent = new Intent(DeleteAccountActivity.this, SplashActivity.class);
                        // The old back stack is dropped, so back cannot return here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        DeleteAccountActivity.this.startActivity(intent);
                    } catch (Exception e) {
                        DeleteAccountActivity.access$getLlProgressBar$p(DeleteAccountActivity.this)
                                .setVisibility(View.GONE);
                    }
                }
            });
            taskImpl.addOnFailureListener(TaskExecutors.MAIN_THREAD, new OnFailureListener() {
                @Override
                public final void onFailure(Exception exception) {
                    // When the query fails, nothing is deleted and the preferences are kept;
                    // hiding the progress view makes the screen usable again.
                    Log.w(DeleteAccountActivity.this.logTag, "Error getting documents.", exception);
                    DeleteAccountActivity.access$getLlProgressBar$p(DeleteAccountActivity.this).setVisibility(View.GONE);
                }
            });
        } else {
            throw null;
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_delete_account);
        // The stored userName names the document under LM that both the query and the deletes
        // address.
        this.userName = String.valueOf(getLoginPrefs().getString("userName", ""));
        View foundView = findViewById(R.id.delete_et);
        this.delete_et = (EditText) foundView;
        foundView = this.findViewById(R.id.delete_btn);
        this.delete_btn = (Button) foundView;
        foundView = this.findViewById(R.id.llProgressBar);
        this.llProgressBar = foundView;
        final EditText delete_et = this.delete_et;
        if (delete_et != null) {
            // The watcher receives this activity and is told about text typed into the confirm
            // field; if the field is missing, a NullPointerException is thrown.
            delete_et.addTextChangedListener(new DeleteConfirmTextWatcher(this));
        } else {
            throw null;
        }
    }
}
