package com.dorbedex.labourmanagment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.dorbedex.labourmanagment.model.LabourData;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** What the tests share: a stored user, records written as the app writes them, the main looper and toasts. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /** Stores the user name as the sign-in screens do. */
    public static void storeUser(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                .edit().putString("userName", user).commit();
    }

    public static String storedUser() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("LoginData", Context.MODE_PRIVATE)
                .getString("userName", null);
    }

    public static CollectionReference records(String user) {
        return FirebaseFirestore.getInstance().collection("LM").document(user).collection("users");
    }

    /** Writes a record as the add screen does: id, the day "dd/MM/yyyy" at noon, status from the amounts. */
    public static LabourData record(String user, String id, String name, String role, String day,
                                    String amount, String paid) throws Exception {
        Date date = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").parse(day + " 12:00:00");
        LabourData data = new LabourData(id, role, date, day, amount, paid, "",
                amount.equals(paid) ? "completed" : "pending", id, name);
        records(user).document(id).set(data);
        return data;
    }

    /** "dd/MM/yyyy" of the day that many days before today. */
    public static String daysAgo(int days) {
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() - days * 86_400_000L));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen's filter dialog, picks an option and presses OK, then lets the load finish. */
    public static void chooseFilter(Activity screen, int option) {
        screen.findViewById(R.id.filter_img).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, option, option);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    /** Taps the view that opens a date picker and picks the day (month from 0). */
    public static void pickDate(Activity screen, int view, int year, int month, int dayOfMonth) {
        screen.findViewById(view).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, dayOfMonth);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The text of the latest toast, whether plain or the app's own toast view. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(R.id.text)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }
}
