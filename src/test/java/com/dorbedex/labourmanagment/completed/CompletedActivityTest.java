/*
 * Robolectric tests for the screen that lists workers whose documents are marked completed. The
 * data is seeded in the older per-user layout, where each worker's document holds a "users" array
 * of records plus a paymentStatus and a modifiedDate. oldRecord and oldDocument build and write
 * that layout. open stores the user, builds the activity and idles so loaded data reaches the
 * views, and rowNames lays the list out so its rows can be read. The tests check which documents
 * appear, the summed figures, the empty state, search and ordering, and the screens opened from a
 * row and from the add button.
 */
package com.dorbedex.labourmanagment.completed;

import static com.dorbedex.labourmanagment.AppTestSupport.idle;
import static com.dorbedex.labourmanagment.AppTestSupport.storeUser;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CompletedActivityTest {
    /** An old-layout record as the per-user documents hold it in their "users" array. */
    private static Map<String, Object> oldRecord(String name, String amount, String paid) {
        // Amounts are kept as strings, as the old layout stores them. Role, date and an empty
        // comment are fixed because no test varies them.
        Map<String, Object> record = new HashMap<>();
        record.put("name", name);
        record.put("role", "Mason");
        record.put("dateString", "01/03/2024");
        record.put("amount", amount);
        record.put("paidAmount", paid);
        record.put("comment", "");
        return record;
    }

    /**
     * Passing no records writes an empty "users" array, which the empty-state test relies on. set
     * replaces any document already under that id.
     */
    private static void oldDocument(String user, String id, String status, String modified,
                                    Map<?, ?>... records) {
        Map<String, Object> document = new HashMap<>();
        document.put("users", new ArrayList<>(Arrays.asList(records)));
        document.put("paymentStatus", status);
        document.put("modifiedDate", modified);
        // The write isn't awaited here; the tests read the data only after open has built the
        // screen and idled.
        FirebaseFirestore.getInstance().collection(user).document(id).set(document);
    }

    private static CompletedActivity open(String user) {
        storeUser(user);
        // setup drives create, start and resume. The idle after it lets the screen's load finish
        // before any assertion reads the views.
        CompletedActivity activity = Robolectric.buildActivity(CompletedActivity.class).setup().get();
        idle();
        return activity;
    }

    private static List<String> rowNames(CompletedActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // A RecyclerView creates row views only during layout, so the list is measured at exactly
        // 720 by 1280 and then laid out. Only rows that fit in that height are counted, which
        // covers the three rows at most used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsCompletedWorkersWithTheirFiguresAndOpensDetails() {
        String user = "+919822200001";
        oldDocument(user, "Ramesh", "completed", "1001",
                oldRecord("Ramesh", "500", "500"), oldRecord("Ramesh", "300", "200"));
        oldDocument(user, "Suresh", "pending", "1002", oldRecord("Suresh", "400", "0"));
        CompletedActivity activity = open(user);

        assertEquals(Arrays.asList("Ramesh"), rowNames(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.data_found).getVisibility());
        View row = ((RecyclerView) activity.findViewById(R.id.recyclerview)).getChildAt(0);
        assertEquals(": 2", text(row, R.id.working_days));
        assertEquals(": 800", text(row, R.id.total_amount));
        assertEquals(": 700", text(row, R.id.given_amount));
        assertEquals(": 100", text(row, R.id.due_amount));

        // The row click must start the details screen with the document name, the user and this
        // screen's name. Opened with those extras, that screen disables its all-paid control.
        row.performClick();
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(LabourDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Ramesh", details.getStringExtra("documentName"));
        assertEquals(user, details.getStringExtra("username"));
        assertEquals("CompletedActivity", details.getStringExtra("activity"));
        LabourDetailsActivity screen = Robolectric.buildActivity(LabourDetailsActivity.class, details).setup().get();
        assertFalse(screen.findViewById(R.id.all_paid).isEnabled());
    }

    @Test
    public void noCompletedWorkerShowsTheNoDataLayout() {
        String user = "+919822200002";
        oldDocument(user, "Suresh", "pending", "1002", oldRecord("Suresh", "400", "0"));
        // A completed document with no records still counts as no data, so the list panel is
        // hidden.
        oldDocument(user, "Dinesh", "completed", "1003");
        CompletedActivity activity = open(user);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.data_found).getVisibility());
    }

    @Test
    public void searchFiltersByNameInModifiedOrderAndAddOpensTheAddScreen() {
        String user = "+919822200003";
        // Modified dates 1002, 1001 and 1003 make the expected order follow modifiedDate ascending
        // rather than the names.
        oldDocument(user, "Anil", "completed", "1002", oldRecord("Anil", "300", "300"));
        oldDocument(user, "Zakir", "completed", "1001", oldRecord("Zakir", "200", "200"));
        oldDocument(user, "Manoj", "completed", "1003", oldRecord("Manoj", "100", "100"));
        CompletedActivity activity = open(user);
        assertEquals(Arrays.asList("Zakir", "Anil", "Manoj"), rowNames(activity));

        EditText search = activity.findViewById(R.id.et_search);
        // Mixed-case "nIL" must match one name as a substring ignoring case. Clearing the text
        // restores the full list in its original order.
        search.setText("nIL");
        assertEquals(Arrays.asList("Anil"), rowNames(activity));
        search.setText("");
        assertEquals(Arrays.asList("Zakir", "Anil", "Manoj"), rowNames(activity));

        // The add button opens the add screen carrying the user, and that screen stays open after
        // setup.
        activity.findViewById(R.id.fab).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(DalvaVelActivty.class.getName(), add.getComponent().getClassName());
        DalvaVelActivty screen = Robolectric.buildActivity(DalvaVelActivty.class, add).setup().get();
        idle();
        assertEquals(user, screen.username);
        assertFalse(screen.isFinishing());
    }
}
