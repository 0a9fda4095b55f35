/*
 * Robolectric tests for the home screen, which lists a user's records for a date range either per
 * worker or per day, with search, range presets, custom dates and links to other screens. open
 * stores the user, builds the activity and returns its controller so tests can pause and resume
 * it. settle advances the main looper by a second so loads and delayed work finish. list and rows
 * lay a RecyclerView out tall enough to bind every item and read each row as its five texts.
 * Further tests cover moving records from old per-worker documents into the records collection,
 * the shared refresh flag and the empty state.
 */
package com.dorbedex.labourmanagment.home;

import static com.dorbedex.labourmanagment.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorbedex.labourmanagment.MyApplication;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;
import com.dorbedex.labourmanagment.dashboard.DashBoardActivity;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsActivity;
import com.dorbedex.labourmanagment.labourdetails.LabourDetailsDateWiseActivity;
import com.dorbedex.labourmanagment.profile.ProfileActivity;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

import app.base.RefreshFlags;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static void settle() {
        // idleFor moves the looper clock forward 1000 ms, running tasks posted with delays up to
        // that point as well as those due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    private static ActivityController<MainActivity> open(String user) {
        storeUser(user);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        return controller;
    }

    private static RecyclerView list(MainActivity home, int id) {
        RecyclerView list = home.findViewById(id);
        // A height spec of 0 is MeasureSpec.UNSPECIFIED, so the list measures to the full height
        // of its rows. Laying it out at that height lets findViewHolderForAdapterPosition return a
        // holder for every position.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list;
    }

    /** Each row as "name days total given due". */
    private static List<String> rows(MainActivity home, int id) {
        // The five texts are joined with single spaces; with the screen's own formatting a row
        // reads like "name : 3days : 14,000 : 13,200 : 800".
        RecyclerView list = list(home, id);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            StringBuilder text = new StringBuilder();
            for (int field : new int[]{R.id.name, R.id.working_days, R.id.total_amount, R.id.given_amount, R.id.due_amount}) {
                text.append(text.length() == 0 ? "" : " ").append(((TextView) row.findViewById(field)).getText());
            }
            rows.add(text.toString());
        }
        return rows;
    }

    private static void tapRow(MainActivity home, int id, int position) {
        // The click goes to the row's ll_item view rather than the row's outer view.
        list(home, id).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_item).performClick();
    }

    private static String header(MainActivity home) {
        return ((TextView) home.findViewById(R.id.lastdays_txt)).getText().toString();
    }

    private static boolean shown(MainActivity home, int id) {
        return home.findViewById(id).isShown();
    }

    private static String started(MainActivity home) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // started screen. peekNextStartedActivity is used first to read extras without removing
        // the intent.
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void twoWorkersOverThreeDaysByWorkerAndByDay() throws Exception {
        String user = "+919800900001";
        record(user, "a1", "Ramesh", "Mason", daysAgo(1), "500", "200");
        record(user, "a2", "Suresh", "Helper", daysAgo(1), "300", "300");
        record(user, "a3", "Ramesh", "Mason", daysAgo(2), "1500", "abc");
        record(user, "a4", "Ramesh", "Mason", daysAgo(3), "12000", "13000");
        MainActivity home = open(user).get();

        assertEquals("Last 6 months details", header(home));
        assertEquals(Arrays.asList("Ramesh : 3days : 14,000 : 13,200 : 800", "Suresh : 1day : 300 : 300 : 0"),
                rows(home, R.id.recyclerview));
        tapRow(home, R.id.recyclerview, 0);
        assertEquals("Ramesh", shadowOf(home).peekNextStartedActivity().getStringExtra("documentName"));
        // The passed fromDate lies more than 178 days back, in line with a six-month range start.
        assertTrue(shadowOf(home).peekNextStartedActivity().getLongExtra("fromDate", 0) < System.currentTimeMillis() - 178 * 86_400_000L);
        assertEquals(LabourDetailsActivity.class.getName(), started(home));

        // By day, the rows run newest first. One day ago has 2 records: 500 + 300 = 800, with 200
        // + 300 = 500 given and 300 due. Three days ago, 13,000 given against 12,000 shows a due
        // of -1,000.
        home.findViewById(R.id.radio_date).performClick();
        assertEquals(Arrays.asList(daysAgo(1) + " : 2 : 800 : 500 : 300", daysAgo(2) + " : 1 : 1,500 : 0 : 1,500",
                daysAgo(3) + " : 1 : 12,000 : 13,000 : -1,000"), rows(home, R.id.date_recycler));
        // A day row passes its date string as the document name.
        tapRow(home, R.id.date_recycler, 1);
        assertEquals(daysAgo(2), shadowOf(home).peekNextStartedActivity().getStringExtra("documentName"));
        assertEquals(LabourDetailsDateWiseActivity.class.getName(), started(home));

        // The add button passes the user, and the two navigation items open the dashboard and
        // profile screens.
        home.findViewById(R.id.fab).performClick();
        assertEquals(user, shadowOf(home).peekNextStartedActivity().getStringExtra("username"));
        assertEquals(DalvaVelActivty.class.getName(), started(home));
        home.findViewById(R.id.nav_dashboard).performClick();
        assertEquals(DashBoardActivity.class.getName(), started(home));
        home.findViewById(R.id.nav_profile).performClick();
        assertEquals(ProfileActivity.class.getName(), started(home));
    }

    @Test
    public void interstitialWithNoFillClosesItsProgressDialog() throws Exception {
        // The flag is reset so that opening takes the path where the application counts as not
        // initialized. A progress dialog is expected to exist and already be dismissed after a
        // second of looper time, and a second open must not create another one.
        MyApplication.initialized = false;
        open("+919800900002");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        assertFalse(progress.isShowing());
        open("+919800900002");
        assertSame(progress, ShadowDialog.getLatestDialog());
    }

    @Test
    public void searchFiltersWorkerRowsByNameIgnoringCase() throws Exception {
        String user = "+919800900003";
        record(user, "c1", "Ramesh", "Mason", daysAgo(1), "100", "0");
        record(user, "c2", "Suresh", "Mason", daysAgo(2), "100", "0");
        record(user, "c3", "Anil", "Mason", daysAgo(3), "100", "0");
        MainActivity home = open(user).get();
        TextView search = home.findViewById(R.id.et_search);

        // Upper-case "SH" matches two of the three names. Row positions then refer to the filtered
        // list, so tapping position 0 after typing "sur" opens the single match.
        search.setText("SH");
        assertEquals(Arrays.asList("Ramesh : 1day : 100 : 0 : 100", "Suresh : 1day : 100 : 0 : 100"), rows(home, R.id.recyclerview));
        search.setText("sur");
        assertEquals(1, rows(home, R.id.recyclerview).size());
        tapRow(home, R.id.recyclerview, 0);
        assertEquals("Suresh", shadowOf(home).getNextStartedActivity().getStringExtra("documentName"));
        search.setText("");
        assertEquals(3, rows(home, R.id.recyclerview).size());
    }

    @Test
    public void presetReloadsItsRangeAndAnEmptyRangeShowsFilterNoData() throws Exception {
        String user = "+919800900004";
        // With records 10 and 60 days old, preset 3, the last 30 days, keeps only the first.
        record(user, "d1", "Ramesh", "Mason", daysAgo(10), "100", "0");
        record(user, "d2", "Suresh", "Mason", daysAgo(60), "100", "0");
        MainActivity home = open(user).get();
        assertEquals(2, rows(home, R.id.recyclerview).size());

        chooseFilter(home, 3);
        assertEquals("Last 30 days details", header(home));
        assertEquals(Arrays.asList("Ramesh : 1day : 100 : 0 : 100"), rows(home, R.id.recyclerview));

        home.findViewById(R.id.radio_date).performClick();
        // In the day view, preset 0 (today) has no records, so the filter no-data panel shows.
        chooseFilter(home, 0);
        assertEquals("Today details", header(home));
        assertTrue(shown(home, R.id.ll_filter_no_data));
        // back to a range with records, then to the worker view: its list must show
        chooseFilter(home, 6);
        // Preset 6 includes the 60-day-old record, since both days get a row.
        assertEquals(2, rows(home, R.id.date_recycler).size());
        home.findViewById(R.id.radio_name).performClick();
        assertTrue(shown(home, R.id.recyclerview));
        assertFalse(shown(home, R.id.ll_filter_no_data));
    }

    @Test
    public void customDatesNeedBothDates() throws Exception {
        String user = "+919800900005";
        record(user, "e1", "Ramesh", "Mason", daysAgo(10), "100", "0");
        record(user, "e2", "Suresh", "Mason", daysAgo(20), "100", "0");
        MainActivity home = open(user).get();

        chooseFilter(home, 7);
        assertEquals("Custom dates details", header(home));
        assertTrue(shown(home, R.id.ll_custom_filter));
        home.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select both dates", lastToast());

        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -12);
        pickDate(home, R.id.ll_from_date, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // With only the from date, a second warning toast appears and the list keeps both records
        // of the default range.
        home.findViewById(R.id.submit_btn).performClick();
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(2, rows(home, R.id.recyclerview).size());

        // The to date is taken by pressing OK on the date dialog as it opens, without choosing a
        // day. With the from date 12 days back, only the 10-day record is in range; the 20-day one
        // falls before it.
        home.findViewById(R.id.to_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        home.findViewById(R.id.submit_btn).performClick();
        settle();
        assertEquals(Arrays.asList("Ramesh : 1day : 100 : 0 : 100"), rows(home, R.id.recyclerview));
    }

    @Test
    public void oldDocumentsAreMovedToTheNewLayoutAndDeleted() throws Exception {
        String user = "+919800900006";
        Map<String, Object> document = new HashMap<>();
        document.put("users", Arrays.asList(old("611", "Mason", daysAgo(3), "400", "400", "ok"),
                old("612", "Mason", daysAgo(4), "600", "100", ""), old(null, "Mason", daysAgo(5), "900", "0", "")));
        FirebaseFirestore.getInstance().collection(user).document("Mahesh").set(document);
        FirebaseFirestore.getInstance().collection(user).document("Suresh").set(Map.of("users", Arrays.asList(old("613", "", daysAgo(2), "50", "0", ""))));
        MainActivity home = open(user).get();

        // a record without an id can't be moved, so its old document stays; the other is deleted
        List<String> left = new ArrayList<>();
        // getResult is read straight away, so this relies on the query's task already being
        // complete; getResult throws otherwise.
        FirebaseFirestore.getInstance().collection(user).get().getResult().forEach(old -> left.add(old.getId()));
        assertEquals(Arrays.asList("Mahesh"), left);
        List<String> moved = new ArrayList<>();
        for (QueryDocumentSnapshot record : records(user).get().getResult()) {
            moved.add(record.getId() + " " + record.getString("name") + " " + record.getString("dateString")
                    + " " + record.getString("comment") + " " + record.getString("paymentStatus"));
        }
        assertEquals(Arrays.asList("611 Mahesh " + daysAgo(3) + " ok completed",
                "612 Mahesh " + daysAgo(4) + "  pending", "613 Suresh " + daysAgo(2) + "  pending"), moved);
        // The record without an id isn't listed, so the second worker shows 2 days, 400 + 600 =
        // 1,000 total and 400 + 100 = 500 given.
        assertEquals(Arrays.asList("Suresh : 1day : 50 : 0 : 50", "Mahesh : 2days : 1,000 : 500 : 500"), rows(home, R.id.recyclerview));
    }

    /** An old record: b id, c role, d day, e amount, f paid, g comment. */
    private static Map<String, Object> old(String... values) {
        Map<String, Object> record = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            record.put("bcdefg".substring(i, i + 1), values[i]);
        }
        return record;
    }

    @Test
    public void reloadsOnceAfterAChangeOnAnotherScreen() throws Exception {
        // The flag is static and shared across tests, so it is cleared first. A record added while
        // the screen is open doesn't show on resume alone. Only with the flag set does the resume
        // reload, showing 2 rows and clearing the flag.
        RefreshFlags.needsRefresh = false;
        String user = "+919800900007";
        record(user, "f1", "Ramesh", "Mason", daysAgo(1), "100", "0");
        ActivityController<MainActivity> controller = open(user);

        record(user, "f2", "Suresh", "Mason", daysAgo(1), "100", "0");
        controller.pause().resume();
        settle();
        assertEquals(1, rows(controller.get(), R.id.recyclerview).size());

        RefreshFlags.needsRefresh = true;
        controller.pause().resume();
        settle();
        assertFalse(RefreshFlags.needsRefresh);
        assertEquals(2, rows(controller.get(), R.id.recyclerview).size());
    }

    @Test
    public void noRecordsLeftShowsTheNoDataLayoutInsteadOfTheDays() throws Exception {
        String user = "+919800900008";
        record(user, "g1", "Ramesh", "Mason", daysAgo(1), "100", "0");
        ActivityController<MainActivity> controller = open(user);
        MainActivity home = controller.get();
        // After the day view is shown, the only record is deleted and the flag is set. The resumed
        // screen must show the no-data layout and hide both the day list and the sort controls.
        home.findViewById(R.id.radio_date).performClick();
        assertTrue(shown(home, R.id.ll_date_wise));

        records(user).document("g1").delete();
        RefreshFlags.needsRefresh = true;
        controller.pause().resume();
        settle();
        assertTrue(shown(home, R.id.no_data));
        assertFalse(shown(home, R.id.ll_date_wise));
        assertFalse(shown(home, R.id.ll_sort_by));
    }
}
