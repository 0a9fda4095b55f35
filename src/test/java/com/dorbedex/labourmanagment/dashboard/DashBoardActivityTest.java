/*
 * Robolectric tests for the dashboard, which sums a user's records over a date range into four
 * figures, a bar chart by role and an Excel export. Records are seeded with the shared record
 * helper using dates from daysAgo. open stores the user, builds the screen and idles so the load
 * finishes. figures and cells turn views and sheet rows into single strings for comparison, and
 * pick turns a day offset into the year, month and day that pickDate takes. The tests cover the
 * default range, a preset, custom dates, the export dialog and the storage permission request.
 */
package com.dorbedex.labourmanagment.dashboard;

import static com.dorbedex.labourmanagment.AppTestSupport.chooseFilter;
import static com.dorbedex.labourmanagment.AppTestSupport.daysAgo;
import static com.dorbedex.labourmanagment.AppTestSupport.idle;
import static com.dorbedex.labourmanagment.AppTestSupport.lastToast;
import static com.dorbedex.labourmanagment.AppTestSupport.pickDate;
import static com.dorbedex.labourmanagment.AppTestSupport.record;
import static com.dorbedex.labourmanagment.AppTestSupport.storeUser;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.widget.TextView;


import com.dorbedex.labourmanagment.R;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class DashBoardActivityTest {
    private DashBoardActivity open(String user) {
        storeUser(user);
        DashBoardActivity activity = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        idle();
        return activity;
    }

    private static String text(DashBoardActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Workers, total, paid and due as the four figures read. */
    private static String figures(DashBoardActivity activity) {
        // Joins the four shown texts with single spaces, so an expectation such as "3 3,200 1,500
        // 1,700" reads as workers, total, paid and due.
        return text(activity, R.id.total_workers) + " " + text(activity, R.id.total_amount) + " "
                + text(activity, R.id.paid_amount) + " " + text(activity, R.id.due_amount);
    }

    /**
     * Calendar.add rolls across month and year ends. Calendar.MONTH is zero-based, and the month
     * is passed on in that form unchanged.
     */
    private static void pick(DashBoardActivity activity, int layoutId, int daysBack) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -daysBack);
        pickDate(activity, layoutId, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void opensWithTotalsAndOneBarPerRoleOfTheLastSixMonths() throws Exception {
        String user = "+919811200001";
        record(user, "d1", "Suresh", "", daysAgo(1), "700", "abc");
        record(user, "d2", "Ramesh", "Mason", daysAgo(2), "1500", "500");
        record(user, "d3", "Mahesh", "Mason", daysAgo(100), "1000", "1000");
        record(user, "d4", "Old", "Helper", daysAgo(200), "900", "0");
        DashBoardActivity activity = open(user);

        assertEquals("Last 6 months details", text(activity, R.id.lastdays_txt));
        assertEquals("3 3,200 1,500 1,700", figures(activity));
        // Each bar's label comes from the x-axis formatter applied to the entry's x, and its value
        // text from the data set's own value formatter.
        IBarDataSet bars = activity.barChartView.getData().getDataSets().get(0);
        ValueFormatter labels = activity.barChartView.getXAxis().getValueFormatter();
        assertEquals(2, bars.getEntryCount());
        BarEntry other = bars.getEntryForIndex(0);
        BarEntry mason = bars.getEntryForIndex(1);
        assertEquals("other 700", labels.getFormattedValue(other.getX()) + " " + bars.getValueFormatter().getFormattedValue(other.getY()));
        assertEquals("Mason 2500", labels.getFormattedValue(mason.getX()) + " " + bars.getValueFormatter().getFormattedValue(mason.getY()));
    }

    @Test
    public void downloadWritesTheSheetAndNoOnlyCloses() throws Exception {
        String user = "+919811200002";
        record(user, "e1", "Ramesh", "Mason", daysAgo(3), "1500", "500");
        record(user, "e2", "Suresh", "", daysAgo(1), "700", "700");
        DashBoardActivity activity = open(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "LM");

        activity.findViewById(R.id.download_excel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Download", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.no_txt).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(folder.exists() && folder.list().length > 0);

        activity.findViewById(R.id.download_excel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_txt).performClick();
        File[] files = folder.listFiles();
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The name carries the save time as two-digit day and month, a four-digit year, then hours
        // and minutes. The name is also the assertion message, so a mismatch shows the actual
        // name.
        assertTrue(name, name.matches("worksheet\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d\\.xlsx"));
        assertEquals("Successfully saved in Storage-> LM -> " + name, ShadowToast.getTextOfLatestToast());
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(files[0]))) {
            XSSFSheet sheet = book.getSheetAt(0);
            // The sheet holds a header plus one row per record. The newer record (1 day ago) comes
            // before the older one (3 days ago), and the empty role and comment come out as empty
            // cells.
            assertEquals(3, sheet.getPhysicalNumberOfRows());
            assertEquals("[Name, Role, Amount, Paid Amount, Comments, Date]", cells(sheet.getRow(0)));
            // Header cells are expected to be bold and blue; columns 5 and 0 are the ones sampled.
            assertTrue(sheet.getRow(0).getCell(5).getCellStyle().getFont().getBold());
            assertEquals(IndexedColors.BLUE.getIndex(), sheet.getRow(0).getCell(0).getCellStyle().getFont().getColor());
            assertEquals("[Suresh, , 700, 700, , " + daysAgo(1) + "]", cells(sheet.getRow(1)));
            assertEquals("[Ramesh, Mason, 1500, 500, , " + daysAgo(3) + "]", cells(sheet.getRow(2)));
        }
    }

    /**
     * Reads the first six cells of a row as "[a, b, ...]". getStringCellValue throws on a numeric
     * cell and getCell returns null for a missing one, so this also requires every column, amounts
     * included, to be written as text.
     */
    private static String cells(XSSFRow row) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            out.append(i == 0 ? "[" : ", ").append(row.getCell(i).getStringCellValue());
        }
        return out.append("]").toString();
    }

    @Test
    public void downloadAsksForStoragePermissionAndOpensTheDialogOnlyOnGrant() {
        DashBoardActivity activity = open("+919811200003");
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.download_excel).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        assertEquals(before, ShadowDialog.getLatestDialog());

        // -1 is PERMISSION_DENIED, after which still no dialog appears.
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{-1});
        assertEquals(before, ShadowDialog.getLatestDialog());

        // The permission is granted in the shadow as well as reported as 0, PERMISSION_GRANTED, so
        // a permission check and the result array agree. The dialog then opens with "Download" on
        // its yes button.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.onRequestPermissionsResult(1001, request.requestedPermissions, new int[]{0});
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Download", ((TextView) dialog.findViewById(R.id.yes_txt)).getText().toString());
    }

    @Test
    public void presetReloadsTheRangeAndSetsTheHeader() throws Exception {
        String user = "+919811200004";
        record(user, "f1", "Ramesh", "Mason", daysAgo(10), "1200", "200");
        record(user, "f2", "Suresh", "Helper", daysAgo(60), "800", "0");
        DashBoardActivity activity = open(user);
        assertEquals("2 2,000 200 1,800", figures(activity));

        chooseFilter(activity, 3);
        assertEquals("Last 30 days details", text(activity, R.id.lastdays_txt));
        assertEquals("1 1,200 200 1,000", figures(activity));
        assertEquals(1, activity.barChartView.getData().getDataSets().get(0).getEntryCount());
        assertEquals("Mason", activity.barChartView.getXAxis().getValueFormatter().getFormattedValue(0));
    }

    @Test
    public void customDatesNeedBothDates() throws Exception {
        String user = "+919811200005";
        record(user, "g1", "Ramesh", "Mason", daysAgo(10), "1200", "200");
        record(user, "g2", "Suresh", "Helper", daysAgo(2), "800", "0");
        DashBoardActivity activity = open(user);

        chooseFilter(activity, 7);
        assertEquals("Custom dates details", text(activity, R.id.lastdays_txt));
        assertTrue(activity.findViewById(R.id.ll_custom_filter).isShown());
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select both dates", lastToast());

        pick(activity, R.id.ll_from_date, 12);
        // Toasts are reset before each submit so lastToast reports only what that click showed.
        ShadowToast.reset();
        activity.findViewById(R.id.submit_btn).performClick();
        assertEquals("Please select both dates", lastToast());
        assertEquals("2 2,000 200 1,800", figures(activity));

        // With a range from 12 to 5 days back, the 10-day record stays, the 2-day record drops and
        // no warning is shown.
        pick(activity, R.id.ll_todate, 5);
        ShadowToast.reset();
        activity.findViewById(R.id.submit_btn).performClick();
        idle();
        assertNull(lastToast());
        assertEquals("1 1,200 200 1,000", figures(activity));
    }
}
