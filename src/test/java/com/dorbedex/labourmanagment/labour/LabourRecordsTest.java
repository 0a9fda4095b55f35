/*
 * Robolectric tests for the add-record form, the edit form, and the per-worker and per-day
 * screens, each started with the extras its callers pass. Helpers build those intents, open a
 * screen and idle, lay out a list so its rows can be read, click and return the latest toast,
 * answer the confirmation dialog, and read the stored records back as id-ordered lines. The tests
 * check validation order, name cleanup, what is written to the records collection, the refresh
 * flag other screens read, and the pay, pay-all and delete actions, including records without an
 * id.
 */
package com.dorbedex.labourmanagment.labour;

import static com.dorbedex.labourmanagment.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;
import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.labourdetails.EditLabourRowActivity;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;
import com.dorbedex.labourmanagment.model.LabourData;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.base.RefreshFlags;
import app.home.listeners.LabourListAdapter;

/** Add a record, edit one, and a worker's and a day's records, opened with the extras their callers give. */
@RunWith(RobolectricTestRunner.class)
public class LabourRecordsTest {
    /**
     * Builds the screen through setup with the given intent, then idles so its load finishes
     * before the caller reads it.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return screen;
    }

    /**
     * Extras come as key, value pairs; for example ("username", user, "activity", "date") puts two
     * string extras. An odd count throws on the unpaired last key.
     */
    private static Intent intent(Class<?> type, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return intent;
    }

    /**
     * The "activity" extra says what "document" holds. Tests pass "name" with a worker's name or
     * "date" with a dd/MM/yyyy day, and expect that field to be prefilled.
     */
    private static DalvaVelActivty add(String user, String activity, String document) {
        return open(DalvaVelActivty.class, intent(DalvaVelActivty.class, "username", user, "document", document, "activity", activity));
    }

    /** A worker's screen as home opens it, for the last 30 days. */
    private static LabourDetailsActivity worker(String user, String name) {
        // 30 * 86_400_000L is 2,592,000,000 ms, which would overflow an int (maximum
        // 2,147,483,647) without the long suffix. Both bounds go in as long extras.
        long now = System.currentTimeMillis();
        return open(LabourDetailsActivity.class, intent(LabourDetailsActivity.class, "documentName", name, "username", user,
                "activity", "MainActivity").putExtra("fromDate", now - 30 * 86_400_000L).putExtra("toDate", now));
    }

    private static LabourDetailsDateWiseActivity day(String user, String day) {
        return open(LabourDetailsDateWiseActivity.class, intent(LabourDetailsDateWiseActivity.class, "documentName", day, "username", user));
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Both measure specs are UNSPECIFIED; the list is then laid out in a 4000-pixel-tall box
        // so every row of these short lists gets a view holder.
        list.measure(0, 0);
        list.layout(0, 0, 720, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Each text is followed by '|', so expectations end with '|' and an empty text shows as "||".
     */
    private static String texts(View view, int... ids) {
        StringBuilder all = new StringBuilder();
        for (int id : ids) {
            all.append(((TextView) view.findViewById(id)).getText()).append('|');
        }
        return all.toString();
    }

    /**
     * Idles after the click so the save or check completes, then returns the latest toast, which
     * the tests use to see which validation message appeared.
     */
    private static String click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
        return lastToast();
    }

    /** Clicks a view that asks first (custom_alert), then the dialog's yes or no. */
    private static void confirm(View view, boolean yes) {
        view.performClick();
        // This takes the most recent dialog, so it must follow the click that opened it. The idle
        // then lets the chosen write finish.
        ShadowDialog.getLatestDialog().findViewById(yes ? R.id.yes_txt : R.id.no_txt).performClick();
        idle();
    }

    /** Each stored record as "id|field|field...", in id order; "date" is shown as its day. */
    private static List<String> stored(String user, String... fields) {
        List<String> all = new ArrayList<>();
        for (QueryDocumentSnapshot doc : records(user).get().getResult()) {
            StringBuilder line = new StringBuilder(doc.getId());
            for (String field : fields) {
                // DocumentSnapshot.getString gives null for an absent field, which appends "null".
                // "date" is formatted with a default-locale dd/MM/yyyy pattern.
                line.append('|').append(field.equals("date")
                        ? new SimpleDateFormat("dd/MM/yyyy").format(doc.get("date")) : doc.getString(field));
            }
            all.add(line.toString());
        }
        return all;
    }

    /**
     * Collects the adapter's items in order so the list's toString gives "[a, b]" for comparison.
     */
    private static List<Object> items(ListAdapter adapter) {
        List<Object> all = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            all.add(adapter.getItem(i));
        }
        return all;
    }

    @Test
    public void recordAddedFromHomeIsStoredAndListedThere() {
        String user = "+919811000001";
        storeUser(user);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        home.get().findViewById(R.id.fab).performClick();
        DalvaVelActivty add = open(DalvaVelActivty.class, shadowOf(home.get()).getNextStartedActivity());
        assertEquals(daysAgo(0), add.dateField.getText().toString());
        add.nameField.setText(" ram  mcKumar ");
        add.roleField.setText("Mason");
        add.amountField.setText("500");
        add.paidAmountField.setText("200");
        add.commentsField.setText("half day");
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        String id = records(user).get().getResult().iterator().next().getId();
        assertEquals(List.of(id + "|" + id + "|Ram McKumar|Mason|500|200|half day|pending|" + daysAgo(0) + "|" + daysAgo(0)),
                stored(user, "id", "name", "role", "amount", "paidAmount", "comment", "paymentStatus", "dateString", "date"));

        // Leaving home and coming back must list the new name.
        home.pause().stop().restart().start().resume();
        idle();
        RecyclerView names = home.get().findViewById(R.id.recyclerview);
        assertEquals(List.of("Ram McKumar"), ((LabourListAdapter) names.getAdapter()).names);
    }

    @Test
    public void saveMoreKeepsTheScreenAndClearsTheForm() throws Exception {
        String user = "+919811000002";
        DalvaVelActivty add = add(user, "name", "Sita Devi");
        add.amountField.setText("300");
        click(add, R.id.save_more);
        assertFalse(add.isFinishing());
        assertEquals("||" + daysAgo(0) + "||0|", add.nameField.getText() + "|" + add.roleField.getText() + "|"
                + add.dateField.getText() + "|" + add.amountField.getText() + "|" + add.paidAmountField.getText()
                + "|" + add.commentsField.getText());
        Thread.sleep(5); // a record's id is the millisecond of its save; a person's next entry comes later
        // The lower-case name is stored capitalised.
        add.nameField.setText("gita");
        add.amountField.setText("100");
        click(add, R.id.save_more);
        List<String> saved = stored(user, "name", "paidAmount");
        assertEquals(2, saved.size());
        assertTrue(saved.get(0).endsWith("|Sita Devi|") && saved.get(1).endsWith("|Gita|0"));
    }

    @Test
    public void addSuggestsEarlierEntriesAndChecksInOrderThenSavesThePickedDay() throws Exception {
        String user = "+919811000003";
        record(user, "s1", "Ram", "Mason", daysAgo(1), "100", "0");
        record(user, "s2", "Ravi", "Mason", daysAgo(2), "100", "0");
        record(user, "s3", "Ram", "Helper", daysAgo(3), "100", "0");
        DalvaVelActivty add = add(user, "date", "02/01/2021");
        assertEquals("[Ram, Ravi] [Mason, Helper]", items(add.nameField.getAdapter()) + " " + items(add.roleField.getAdapter()));
        assertEquals(1, add.nameField.getThreshold() * add.roleField.getThreshold());
        assertEquals("02/01/2021", add.dateField.getText().toString());

        // Checks run in the order name, empty date, date format, amount, and each one stops the
        // save. The record count stays at 3 until all pass.
        assertEquals("Please enter a name", click(add, R.id.save));
        add.nameField.setText("mohan");
        add.dateField.setText("");
        assertEquals("Please choose a date", click(add, R.id.save));
        add.dateField.setText("5-3-2021");
        assertEquals("Please enter the date as dd/mm/yyyy", click(add, R.id.save));
        // Month 2 is zero-based March, so the picker writes "05/03/2021".
        pickDate(add, R.id.date_img, 2021, 2, 5);
        assertEquals("05/03/2021", add.dateField.getText().toString());
        assertEquals("Please enter the amount", click(add, R.id.save));
        assertEquals(3, stored(user).size());
        add.amountField.setText("400");
        click(add, R.id.save);
        assertTrue(add.isFinishing());
        // The new id is the save's millisecond, so its digits sort ahead of the seeded "s" ids and
        // it comes first. Its empty role and comment are stored as empty strings.
        assertTrue(stored(user, "name", "role", "comment", "dateString", "date").get(0).endsWith("|Mohan|||05/03/2021|05/03/2021"));
    }

    private static EditLabourRowActivity editFirstRow(Activity screen) {
        // Taps the edit icon on the first row and opens the edit form from the intent that tap
        // started.
        row(screen, 0).findViewById(R.id.edit_img).performClick();
        return open(EditLabourRowActivity.class, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void editedAmountIsSavedUnderTheSameIdNameAndStatus() throws Exception {
        String user = "+919811000004";
        storeUser(user);
        record(user, "e1", "Asha", "Mason", daysAgo(2), "500", "100");
        EditLabourRowActivity edit = editFirstRow(worker(user, "Asha"));
        View form = edit.getWindow().getDecorView();
        assertEquals("Asha|Mason|" + daysAgo(2) + "|500|100|", texts(form, R.id.labour_name, R.id.role_name, R.id.date_et, R.id.amount, R.id.paid_amount));
        RefreshFlags.needsRefresh = false;
        ((TextView) edit.findViewById(R.id.amount)).setText("650");
        assertEquals("Saved", click(edit, R.id.save));
        assertTrue(edit.isFinishing());
        assertTrue(RefreshFlags.needsRefresh);
        assertEquals("650|", texts(row(worker(user, "Asha"), 0), R.id.amount));
        assertEquals(List.of("e1|e1|Asha|650|100|pending"), stored(user, "id", "name", "amount", "paidAmount", "paymentStatus"));
    }

    @Test
    public void editChecksComeInOrderThenTheNameAndPickedDayAreSaved() throws Exception {
        String user = "+919811000005";
        storeUser(user);
        record(user, "e2", "Babu", "", daysAgo(3), "300", "300");
        EditLabourRowActivity edit = editFirstRow(day(user, daysAgo(3)));
        TextView name = edit.findViewById(R.id.labour_name);
        TextView amount = edit.findViewById(R.id.amount);
        name.setText(" ");
        assertEquals("Please enter a name", click(edit, R.id.save));
        name.setText("Babu Rao");
        edit.dateText.setText("");
        assertEquals("Please choose a date", click(edit, R.id.save));
        edit.dateText.setText("3 March");
        assertEquals("Please enter the date as dd/mm/yyyy", click(edit, R.id.save));
        pickDate(edit, R.id.date_et, 2021, 2, 5);
        amount.setText("");
        assertEquals("Please enter the amount", click(edit, R.id.save));
        assertEquals(List.of("e2|Babu|300"), stored(user, "name", "amount"));
        amount.setText("350");
        assertEquals("Saved", click(edit, R.id.save));
        // The status is carried over as stored, completed, alongside paid 300 and the new amount
        // 350. Both the text date and the date field move to the picked day.
        assertEquals(List.of("e2|e2|Babu Rao|350|300|completed|05/03/2021|05/03/2021"),
                stored(user, "id", "name", "amount", "paidAmount", "paymentStatus", "dateString", "date"));
    }

    @Test
    public void workerScreenListsItsRangeNewestFirstThenPaysAndDeletesRows() throws Exception {
        String user = "+919811000006";
        record(user, "w1", "Bala", "", daysAgo(1), "300", "100");
        record(user, "w2", "Bala", "Mason", daysAgo(3), "400", "0");
        record(user, "w3", "Bala", "Mason", daysAgo(40), "200", "0");
        record(user, "w4", "Chandu", "Mason", daysAgo(1), "200", "0");
        LabourDetailsActivity screen = worker(user, "Bala");
        assertEquals("Bala", screen.nameView.getText().toString());
        assertEquals(2, screen.adapter.getItemCount());
        String shown = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new SimpleDateFormat("dd/MM/yyyy").parse(daysAgo(1)));
        assertEquals(shown + "|-|300|100|-|", texts(row(screen, 0), R.id.date, R.id.role_name, R.id.amount, R.id.paidamount, R.id.comments));
        RefreshFlags.needsRefresh = false;
        // Paying row 0 stores the full 300 with completed and then disables its button. Deleting
        // row 1 removes the 3-day record. The actions set the refresh flag, and the 40-day record
        // is left alone.
        confirm(row(screen, 0).findViewById(R.id.paid_amount), true);
        assertFalse(row(screen, 0).findViewById(R.id.paid_amount).isEnabled());
        confirm(row(screen, 1).findViewById(R.id.delete_img), true);
        assertEquals(1, screen.adapter.getItemCount());
        assertTrue(RefreshFlags.needsRefresh);
        assertEquals(List.of("w1|300|completed", "w3|0|pending", "w4|0|pending"), stored(user, "paidAmount", "paymentStatus"));

        // The add button prefills the worker's name.
        screen.findViewById(R.id.fab).performClick();
        assertEquals("Bala", open(DalvaVelActivty.class, shadowOf(screen).getNextStartedActivity()).nameField.getText().toString());
    }

    @Test
    public void dayScreenListsItsDayThenPaysAndDeletesRows() throws Exception {
        String user = "+919811000007";
        String day = daysAgo(5);
        record(user, "d1", "Kiran", "Mason", day, "500", "0");
        record(user, "d2", "Mohan", "", day, "200", "");
        record(user, "d3", "Kiran", "Mason", daysAgo(6), "500", "0");
        LabourDetailsDateWiseActivity screen = day(user, day);
        assertEquals(day, screen.nameView.getText().toString());
        assertEquals(2, screen.adapter.getItemCount());
        assertEquals("Mohan|-|200|-|", texts(row(screen, 1), R.id.date, R.id.role_name, R.id.amount, R.id.paidamount));
        RefreshFlags.needsRefresh = false;
        // Paying row 0 stores 500 with completed. Deleting row 1 removes the day's other record
        // and leaves the other day's record as it was. The add button then prefills the day.
        confirm(row(screen, 0).findViewById(R.id.paid_amount), true);
        assertFalse(row(screen, 0).findViewById(R.id.paid_amount).isEnabled());
        confirm(row(screen, 1).findViewById(R.id.delete_img), true);
        assertEquals(1, screen.adapter.getItemCount());
        assertTrue(RefreshFlags.needsRefresh);
        assertEquals(List.of("d1|500|completed", "d3|0|pending"), stored(user, "paidAmount", "paymentStatus"));

        screen.findViewById(R.id.fab).performClick();
        assertEquals(day, open(DalvaVelActivty.class, shadowOf(screen).getNextStartedActivity()).dateField.getText().toString());
    }

    @Test
    public void deleteAllRemovesTheListedRecordsAndCloses() throws Exception {
        String user = "+919811000008";
        record(user, "a1", "Devi", "", daysAgo(1), "100", "0");
        record(user, "a2", "Devi", "", daysAgo(2), "100", "0");
        record(user, "a3", "Devi", "", daysAgo(45), "100", "0");
        record(user, "a4", "Gopal", "", daysAgo(2), "100", "0");
        record(user, "a5", "Gopal", "", daysAgo(3), "100", "0");
        LabourDetailsActivity worker = worker(user, "Devi");
        confirm(worker.findViewById(R.id.delete_worker), false);
        assertFalse(worker.isFinishing());
        confirm(worker.findViewById(R.id.delete_worker), true);
        assertTrue(worker.isFinishing());
        assertEquals(List.of("a3", "a4", "a5"), stored(user));
        LabourDetailsDateWiseActivity day = day(user, daysAgo(2));
        confirm(day.findViewById(R.id.delete_worker), true);
        assertTrue(day.isFinishing());
        assertEquals(List.of("a3", "a5"), stored(user));
    }

    @Test
    public void payAllPaysEveryListedRecord() throws Exception {
        String user = "+919811000009";
        record(user, "p1", "Hari", "", daysAgo(1), "100", "0");
        record(user, "p2", "Hari", "", daysAgo(2), "250", "50");
        record(user, "p3", "Hari", "", daysAgo(50), "300", "0");
        record(user, "p4", "Indu", "", daysAgo(7), "150", "0");
        record(user, "p5", "Joy", "", daysAgo(7), "120", "");
        // the last listed row of each screen has no id, so it gets no write
        for (LabourData noId : List.of(record(user, "p6", "Hari", "", daysAgo(20), "80", "0"), record(user, "p7", "Joy", "", daysAgo(7), "90", "0"))) {
            // Clearing the id and writing the object under its modifiedDate key replaces the
            // seeded document, as the seven stored lines below show; these rows stay unpaid.
            noId.setId(null);
            records(user).document(noId.getModifiedDate()).set(noId);
        }
        LabourDetailsActivity worker = worker(user, "Hari");
        confirm(worker.allPaidButton, true);
        assertFalse(row(worker, 1).findViewById(R.id.paid_amount).isEnabled());
        assertEquals(View.GONE, worker.findViewById(R.id.llProgressBar).getVisibility());
        LabourDetailsDateWiseActivity day = day(user, daysAgo(7));
        confirm(day.allPaidButton, true);
        assertFalse(row(day, 1).findViewById(R.id.paid_amount).isEnabled());
        assertEquals(View.GONE, day.findViewById(R.id.llProgressBar).getVisibility());
        assertEquals(List.of("p1|100|completed", "p2|250|completed", "p3|0|pending", "p4|150|completed", "p5|120|completed",
                "p6|0|pending", "p7|0|pending"), stored(user, "paidAmount", "paymentStatus"));
    }

    @Test
    public void payAllOnlyFromHomeAndFullyPaidRowsAreDimmed() throws Exception {
        String user = "+919811000010";
        record(user, "q1", "Kala", "", daysAgo(1), "100", "100");
        record(user, "q2", "Kala", "", daysAgo(1), "100", "40");
        LabourDetailsActivity fromCompleted = open(LabourDetailsActivity.class, intent(LabourDetailsActivity.class,
                "documentName", "Kala", "username", user, "activity", "CompletedActivity"));
        assertEquals("false 0.4", fromCompleted.allPaidButton.isEnabled() + " " + fromCompleted.allPaidButton.getAlpha());
        LabourDetailsActivity fromHome = worker(user, "Kala");
        assertEquals("true 1.0", fromHome.allPaidButton.isEnabled() + " " + fromHome.allPaidButton.getAlpha());
        for (Activity screen : new Activity[] {fromHome, day(user, daysAgo(1))}) {
            View paid = row(screen, 0).findViewById(R.id.paid_amount);
            View unpaid = row(screen, 1).findViewById(R.id.paid_amount);
            assertEquals("false 0.3 true 1.0", paid.isEnabled() + " " + paid.getAlpha() + " " + unpaid.isEnabled() + " " + unpaid.getAlpha());
        }
    }
}
