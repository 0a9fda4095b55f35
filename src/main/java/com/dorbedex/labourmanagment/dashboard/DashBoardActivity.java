/*
 * Loads labour records for a chosen date range and summarises them on a dashboard with a worker
 * count, total, paid and due amounts, and a horizontal bar chart of total amount per role; the
 * same records can be exported to an .xlsx sheet. The flow is applyDateFilter, which turns
 * selectedFilterIndex into a from/to pair, then loadLabourData, which clears the shared lists and
 * runs a Firestore query whose success callback refills labourList and roles, sets the totals and
 * calls updateBarChart. updateBarChart appends to roleEntries, so the clear in loadLabourData has
 * to run before each refill. The export reads whatever labourList holds when the user confirms the
 * download dialog.
 */
package com.dorbedex.labourmanagment.dashboard;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.base.BaseActivity;
import app.base.IntegerValueFormatter;
import app.datepicker.DashFromDateListener;
import app.datepicker.DashToDateListener;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.home.MainActivity;
import com.dorbedex.labourmanagment.model.LabourData;
import com.dorbedex.labourmanagment.profile.ProfileActivity;


import kotlin.jvm.internal.Ref;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public final class DashBoardActivity extends BaseActivity {
    public TextView lastDaysText;
    public LinearLayout customFilterLayout;
    public LinearLayout fromDateLayout;
    public LinearLayout toDateLayout;
    public TextView fromDateText;
    public TextView toDateText;
    public Button submitButton;
    public HorizontalBarChart barChartView;
    public String spareLabel;
    public String spareLabelTwo;
    public ImageView downloadExcelButton;
    public ImageView filterButton;
    public View progressBar;
    public TextView totalWorkersText;
    public TextView totalAmountText;
    public TextView paidAmountText;
    public TextView dueAmountText;
    public final int requestCode = 1001;
    /**
     * Index into filterOptions that applyDateFilter switches on; 5 makes "Last 6 months" the range
     * loaded when the screen opens.
     */
    public int selectedFilterIndex = 5;
    public final String logTag = DashBoardActivity.class.getSimpleName();
    /**
     * Records of the latest query in the order the query returned them, newest date first; the
     * totals, the chart and the export all read this list.
     */
    public ArrayList<LabourData> labourList = new ArrayList<>();
    public final String[] filterOptions = {"Today", "Yesterday", "This month", "Last 30 days", "Last 3 months", "Last 6 months", "Last 1 year", "Custom dates"};
    /**
     * Distinct non-null roles in first-seen order; position i here labels the bar whose x value is
     * i in roleEntries.
     */
    public ArrayList<String> roles = new ArrayList<>();
    /**
     * Bar entries built by updateBarChart, one per role, with x equal to the role's index in
     * roles.
     */
    public ArrayList<BarEntry> roleEntries = new ArrayList<>();
    /**
     * Returning false after starting another screen leaves the tab selection unchanged while this
     * activity finishes; the dashboard item returns true because it is the current screen.
     */
    public final BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public final boolean onNavigationItemSelected(MenuItem item) {
            Intent intent;
            switch (item.getItemId()) {
                case R.id.nav_dashboard:
                    return true;
                case R.id.nav_home:
                    intent = new Intent(DashBoardActivity.this, MainActivity.class);
                    break;
                case R.id.nav_profile:
                    intent = new Intent(DashBoardActivity.this, ProfileActivity.class);
                    // Profile is opened as a new task with the old task cleared, so back from
                    // there does not come back here; Home is opened without these flags.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    break;
                default:
                    return false;
            }
            DashBoardActivity.this.startActivity(intent);
            DashBoardActivity.this.finish();
            return false;
        }
    };

    static {
        // Set in a static initializer so Apache POI finds these Aalto StAX factory classes before
        // any workbook is built in this class.
        System.setProperty("org.apache.poi.javax.xml.stream.XMLInputFactory", "com.fasterxml.aalto.stax.InputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLOutputFactory", "com.fasterxml.aalto.stax.OutputFactoryImpl");
        System.setProperty("org.apache.poi.javax.xml.stream.XMLEventFactory", "com.fasterxml.aalto.stax.EventFactoryImpl");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every view below is bound before applyDateFilter runs at the end, because loadLabourData
        // and the custom-dates branch touch progressBar, the total fields and customFilterLayout.
        setContentView(R.layout.activity_dashboard);
        BottomNavigationView nav = (BottomNavigationView) findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.nav_dashboard);
        nav.setOnNavigationItemSelectedListener(this.navigationListener);
        View viewFindViewById = findViewById(R.id.filter_img);
        this.filterButton = (ImageView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.llProgressBar);
        this.progressBar = viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.total_workers);
        this.totalWorkersText = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.total_amount);
        this.totalAmountText = (TextView) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.paid_amount);
        this.paidAmountText = (TextView) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.due_amount);
        this.dueAmountText = (TextView) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.lastdays_txt);
        TextView lastdays_txt = (TextView) viewFindViewById7;
        this.lastDaysText = lastdays_txt;
        // Heading is the selected option plus " details"; with the default index 5 it reads "Last
        // 6 months details".
        StringBuilder sb = new StringBuilder();
        String[] strArr = this.filterOptions;
        sb.append(strArr[this.selectedFilterIndex]);
        sb.append(" details");
        lastdays_txt.setText(sb.toString());
        View viewFindViewById8 = findViewById(R.id.ll_custom_filter);
        this.customFilterLayout = (LinearLayout) viewFindViewById8;
        View viewFindViewById9 = findViewById(R.id.ll_from_date);
        this.fromDateLayout = (LinearLayout) viewFindViewById9;
        View viewFindViewById10 = findViewById(R.id.ll_todate);
        this.toDateLayout = (LinearLayout) viewFindViewById10;
        View viewFindViewById11 = findViewById(R.id.date_from);
        this.fromDateText = (TextView) viewFindViewById11;
        View viewFindViewById12 = findViewById(R.id.to_date);
        this.toDateText = (TextView) viewFindViewById12;
        View viewFindViewById13 = findViewById(R.id.submit_btn);
        this.submitButton = (Button) viewFindViewById13;
        View viewFindViewById14 = findViewById(R.id.chartConsumptionGraph);
        HorizontalBarChart barChartView = (HorizontalBarChart) viewFindViewById14;
        this.barChartView = barChartView;
        View viewFindViewById15 = findViewById(R.id.download_excel);
        this.downloadExcelButton = (ImageView) viewFindViewById15;
        // Each clickable view gets a DashBoardButtonListener with its own integer code, 0 to 6,
        // holding this activity.
        this.filterButton.setOnClickListener(new DashBoardButtonListener(0, this));
        LinearLayout linearLayout = this.fromDateLayout;
        linearLayout.setOnClickListener(new DashBoardButtonListener(1, this));
        LinearLayout linearLayout2 = this.toDateLayout;
        linearLayout2.setOnClickListener(new DashBoardButtonListener(2, this));
        TextView textView = this.fromDateText;
        textView.setOnClickListener(new DashBoardButtonListener(3, this));
        TextView textView2 = this.toDateText;
        textView2.setOnClickListener(new DashBoardButtonListener(4, this));
        Button button = this.submitButton;
        button.setOnClickListener(new DashBoardButtonListener(5, this));
        ImageView imageView = this.downloadExcelButton;
        imageView.setOnClickListener(new DashBoardButtonListener(6, this));
        // Runs the first query with the default filter so the dashboard is filled on open.
        applyDateFilter();
    }

    /**
     * Single-choice dialog preselects the current filter; choosing an item and pressing OK are
     * handled by DashBoardSpinnerListener with codes 0 and 1, and Cancel only closes the dialog.
     */
    public static final void showFilterDialog(DashBoardActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        builder.setTitle("Select Filter");
        String[] strArr = activity.filterOptions;
        int i2 = activity.selectedFilterIndex;
        DashBoardSpinnerListener listener = new DashBoardSpinnerListener(0, activity);
        builder.setSingleChoiceItems(strArr, i2, listener);
        DashBoardSpinnerListener listener2 = new DashBoardSpinnerListener(1, activity);
        builder.setPositiveButton("OK", listener2);
        builder.setNegativeButton("Cancel", null);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public static final void showFromDatePicker(DashBoardActivity activity) {
        // The Calendar is held in a Ref.ObjectRef so DashFromDateListener gets a shared reference
        // to it; the picker opens on today's date.
        Ref.ObjectRef<Calendar> calendar = new Ref.ObjectRef<>();
        calendar.element = Calendar.getInstance();
        // Calendar fields 1, 2 and 5 are YEAR, MONTH (zero based) and DAY_OF_MONTH, which is the
        // order DatePickerDialog takes them.
        int year = calendar.element.get(1);
        int month = calendar.element.get(2);
        int day = calendar.element.get(5);
        new DatePickerDialog(activity, R.style.MyDatePicker, new DashFromDateListener(activity, calendar), year, month, day).show();
    }

    /**
     * Same as showFromDatePicker, but the chosen date goes to DashToDateListener.
     */
    public static final void showToDatePicker(DashBoardActivity activity) {
        Ref.ObjectRef<Calendar> calendar = new Ref.ObjectRef<>();
        calendar.element = Calendar.getInstance();
        int year = calendar.element.get(1);
        int month = calendar.element.get(2);
        int day = calendar.element.get(5);
        new DatePickerDialog(activity, R.style.MyDatePicker, new DashToDateListener(activity, calendar), year, month, day).show();
    }

    /**
     * Sums amount and paid amount over the list and returns their difference formatted with US
     * grouping; a null list gives "0". Example: amounts "500" and "300", paid "200" and "abc" give
     * 800 - 200 = "600", and a due of 1500000 becomes "1,500,000". The result is negative if more
     * was paid than owed.
     */
    public static final String computeDueAmount(DashBoardActivity activity, List<LabourData> items) {
        int totalAmount = 0;
        int totalPaidAmount = 0;
        if (items != null) {
            for (LabourData item : items) {
                int intAmount = 0;
                try {
                    String amount = item.getAmount();
                    if (amount != null) {
                        intAmount = Integer.parseInt(amount);
                    }
                } catch (Exception e2) {
                    // missing or unparsable amounts count as zero
                }
                totalAmount += intAmount;
                int intPaidAmount = 0;
                try {
                    String paidAmount = item.getPaidAmount();
                    if (paidAmount != null) {
                        intPaidAmount = Integer.parseInt(paidAmount);
                    }
                } catch (Exception e3) {
                    // missing or unparsable amounts count as zero
                }
                totalPaidAmount += intPaidAmount;
            }
        }
        // Both sums are int, so totals past 2,147,483,647 wrap around before they are subtracted
        // and formatted.
        int dueAmount = totalAmount - totalPaidAmount;
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        String dueAmountString = numberFormat.format((long) dueAmount);
        return dueAmountString;
    }

    /**
     * Sums the amount strings of the list as ints and formats the sum with US grouping separators;
     * each null, blank, decimal such as "12.5" or otherwise non-integer value adds 0.
     * updateBarChart relies on this being the only separator it has to strip.
     */
    public final String computeTotalAmount(List<LabourData> items) {
        int totalAmount = 0;
        if (items != null) {
            for (LabourData item : items) {
                int intAmount = 0;
                try {
                    String amount = item.getAmount();
                    if (amount != null) {
                        intAmount = Integer.parseInt(amount);
                    }
                } catch (Exception e2) {
                    // missing or unparsable amounts count as zero
                }
                totalAmount += intAmount;
            }
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        String totalPaidAmountString = numberFormat.format((long) totalAmount);
        return totalPaidAmountString;
    }

    public static final void updateBarChart(DashBoardActivity activity) {
        int count = 0;
        for (String role : activity.roles) {
            ArrayList<LabourData> rollLabour = new ArrayList<>();
            for (LabourData labourData : activity.labourList) {
                if (role.equals(labourData.getRole())) {
                    rollLabour.add(labourData);
                }
            }
            // Each role's list is collected by scanning all of labourList, so records with a null
            // role appear in the totals but in no bar.
            String totalAmount = activity.computeTotalAmount(rollLabour);
            // drop the grouping separators so the total can be parsed as a number
            StringBuilder joined = new StringBuilder();
            for (String part : totalAmount.split(",")) {
                joined.append(part);
            }
            ArrayList<BarEntry> arrayList = activity.roleEntries;
            // Example: a formatted total "1,250" splits into "1" and "250", joins to "1250" and
            // becomes the bar value 1250.0.
            float value = Float.parseFloat(joined.toString());
            // x is the role's position in roles, so the axis formatter below can map it back to
            // the role label.
            arrayList.add(new BarEntry(count, value));
            count++;
        }
        // An empty role string is relabelled "other" only after its bar is built; the entry keeps
        // its index, so the bar gets the new label.
        int otherIndex = activity.roles.indexOf("");
        if (otherIndex != -1) {
            activity.roles.set(otherIndex, "other");
        }
        // The data set is built from the whole roleEntries list, which holds only this load's
        // entries because loadLabourData cleared it.
        BarDataSet dataSet = new BarDataSet(activity.roleEntries, "roles");
        dataSet.setBarBorderWidth(0.9f);
        // The color array is copied before being handed to the data set.
        int[] colors = ColorTemplate.COLORFUL_COLORS;
        dataSet.setColors(Arrays.copyOf(colors, colors.length));
        BarData barData = new BarData(dataSet);
        // Bar values are drawn through IntegerValueFormatter, in grey RGB 155,155,155.
        IntegerValueFormatter valueFormatter = new IntegerValueFormatter();
        for (Iterator iterator = barData.getDataSets().iterator(); iterator.hasNext();) {
            IBarDataSet set = (IBarDataSet) iterator.next();
            set.setValueFormatter(valueFormatter);
        }
        int rgb = Color.rgb(155, 155, 155);
        for (Iterator iterator2 = barData.getDataSets().iterator(); iterator2.hasNext();) {
            IBarDataSet set = (IBarDataSet) iterator2.next();
            set.setValueTextColor(rgb);
        }
        HorizontalBarChart horizontalBarChart = activity.barChartView;
        XAxis xAxis = horizontalBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Granularity 1 keeps the axis to one label per whole index, so each bar has exactly one
        // role label and no in-between labels.
        IndexAxisValueFormatter axisFormatter = new IndexAxisValueFormatter(activity.roles);
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setValueFormatter(axisFormatter);
        // invalidate after setData is what redraws the chart with the new bars.
        horizontalBarChart.setData(barData);
        horizontalBarChart.setFitBars(true);
        horizontalBarChart.invalidate();
    }

    /**
     * Same summing as computeTotalAmount, applied to paid amounts; unparsable or null values add 0
     * and the sum is formatted with US grouping.
     */
    public static final String computePaidAmount(DashBoardActivity activity, List<LabourData> items) {
        int totalPaidAmount = 0;
        if (items != null) {
            for (LabourData item : items) {
                int intAmountString = 0;
                try {
                    String paidAmount = item.getPaidAmount();
                    if (paidAmount != null) {
                        intAmountString = Integer.parseInt(paidAmount);
                    }
                } catch (Exception e2) {
                    // missing or unparsable amounts count as zero
                }
                totalPaidAmount += intAmountString;
            }
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        String totalPaidAmountString = numberFormat.format((long) totalPaidAmount);
        return totalPaidAmountString;
    }

    /**
     * Shows the progress bar, clears the three shared lists, then queries the current user's
     * records whose date lies within fromdate and todate, both ends included. It returns before
     * the data arrives; either the success or the failure callback hides the progress bar.
     */
    public final void loadLabourData(Date fromdate, Date todate) {
        View view = this.progressBar;
        view.setVisibility(View.VISIBLE);
        // Clearing here stops the new results from being appended after the previous load's
        // records, roles and bars.
        this.labourList.clear();
        this.roles.clear();
        this.roleEntries.clear();
        // The user path segment comes from the "userName" entry of the login preferences.
        String user = String.valueOf(getLoginPrefs().getString("userName", ""));
        // Both range filters and the ordering use the same "date" field, with the newest records
        // first.
        Task<QuerySnapshot> query = getFirestore().collection("LM").document(user).collection("users").whereLessThanOrEqualTo("date", todate).whereGreaterThanOrEqualTo("date", fromdate).orderBy("date", Query.Direction.DESCENDING).get();
        // Runs on the main thread because it is registered with TaskExecutors.MAIN_THREAD, so it
        // updates the views directly.
        OnSuccessListener<QuerySnapshot> event = new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot result) {
                QuerySnapshot snapshot = (QuerySnapshot) result;
                try {
                    Iterator<QueryDocumentSnapshot> iterator = snapshot.iterator();
                    while (iterator.hasNext()) {
                        QueryDocumentSnapshot document = iterator.next();
                        labourList.add(document.toObject(LabourData.class));
                        // Each document is converted to LabourData separately for the list, the
                        // contains check and the added role; a role is added only when it is new
                        // and not null.
                        if (!roles.contains(document.toObject(LabourData.class).getRole())) {
                            String role = document.toObject(LabourData.class).getRole();
                            if (role != null) {
                                roles.add(role);
                            }
                        }
                    }
                    // Totals are set from the full list before the chart is built, so a chart
                    // failure leaves them showing this load's values.
                    totalWorkersText.setText(String.valueOf(labourList.size()));
                    paidAmountText.setText(computePaidAmount(DashBoardActivity.this, labourList));
                    dueAmountText.setText(computeDueAmount(DashBoardActivity.this, labourList));
                    totalAmountText.setText(computeTotalAmount(labourList));
                    updateBarChart(DashBoardActivity.this);
                } catch (Exception exception) {
                    // A failure while filling the lists or the chart is logged and still hides the
                    // progress bar. The totals shown may then be from the previous load.
                    Log.w(logTag, "Error reading documents.", exception);
                    progressBar.setVisibility(View.GONE);
                }
                // Reached on success and after a caught exception, so the progress bar is hidden
                // in both cases.
                progressBar.setVisibility(View.GONE);
            }
        };
        Task<QuerySnapshot> task = query;
        // Listeners attach to the task returned by get(); a task that has already finished still
        // calls them.
        task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, event);
        // On a query failure the lists stay empty from the clear above, while the total fields and
        // chart keep what was shown before.
        OnFailureListener event2 = new OnFailureListener() {
            @Override
            public final void onFailure(Exception exception) {
                progressBar.setVisibility(View.GONE);
                Log.w(logTag, "Error getting documents.", exception);
            }
        };
        task.addOnFailureListener(TaskExecutors.MAIN_THREAD, event2);
    }

    /**
     * Static access to the progress bar view for code outside this class.
     */
    public static final View progressBarOf(DashBoardActivity activity) {
        return activity.progressBar;
    }

    /**
     * Static entry point that only opens the download confirmation dialog.
     */
    public static final void openDownloadDialog(DashBoardActivity activity) {
        activity.showDownloadDialog();
    }

    /**
     * Custom dialog with title, message and Download/No buttons taken from string resources; it
     * cannot be cancelled by back or an outside tap, so it closes only through one of its two
     * buttons.
     */
    public final void showDownloadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_alert);
        View alertTitle = dialog.findViewById(R.id.title);
        View msgTxt = dialog.findViewById(R.id.alert_body);
        String alertMsg = getResources().getString(R.string.download_message);
        String tiltle = getResources().getString(R.string.download);
        ((TextView) alertTitle).setText(tiltle);
        ((TextView) msgTxt).setText(alertMsg);
        TextView noBtn = (TextView) dialog.findViewById(R.id.no_txt);
        TextView yesBtn = (TextView) dialog.findViewById(R.id.yes_txt);
        yesBtn.setText(getResources().getString(R.string.download));
        noBtn.setText(getResources().getString(R.string.no));
        yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                    // Logs the "report_download" event before the sheet is built.
                    DashBoardActivity.this.logEvent("report_download", "dashbord");
                    DashBoardActivity.this.progressBar.setVisibility(View.VISIBLE);
                    DashBoardActivity activity = DashBoardActivity.this;
                    // The whole export runs inside this click handler, on the thread that delivers
                    // the click.
                    XSSFWorkbook workbook = new XSSFWorkbook();
                    workbook.getCreationHelper();
                    XSSFSheet sheet = workbook.createSheet("Workers");
                    XSSFFont headerFont = workbook.createFont();
                    headerFont.setBold(true);
                    headerFont.setColor(IndexedColors.BLUE.getIndex());
                    XSSFCellStyle headerCellStyle = workbook.createCellStyle();
                    headerCellStyle.setFont(headerFont);
                    // Row 0 holds the six column headings in a bold blue font; data starts at row
                    // 1.
                    XSSFRow headerRow = sheet.createRow(0);
                    String[] columns = {"Name", "Role", "Amount", "Paid Amount", "Comments", "Date"};
                    for (int i2 = 0; i2 < 6; i2++) {
                        XSSFCell cell = headerRow.createCell(i2);
                        cell.setCellValue(columns[i2]);
                        cell.setCellStyle(headerCellStyle);
                    }
                    // One row per record in labourList order; every cell is written from the
                    // record's getter, with the date taken from getDateString.
                    int rowNum = 1;
                    for (LabourData labourData : activity.labourList) {
                        XSSFRow row = sheet.createRow(rowNum);
                        row.createCell(0).setCellValue(labourData.getName());
                        row.createCell(1).setCellValue(labourData.getRole());
                        row.createCell(2).setCellValue(labourData.getAmount());
                        row.createCell(3).setCellValue(labourData.getPaidAmount());
                        row.createCell(4).setCellValue(labourData.getComment());
                        row.createCell(5).setCellValue(labourData.getDateString());
                        rowNum++;
                    }

                    // The name carries the 24-hour time only to the minute, so two exports in the
                    // same minute share a name, and the stream below replaces the earlier file.
                    String filename = "worksheet" + new SimpleDateFormat("dd-MM-yyyy HH:mm").format(new Date()) + ".xlsx";
                    // The file goes into an "LM" folder under the external storage root.
                    String root = Environment.getExternalStorageDirectory().toString();
                    File mydir = new File(root, "LM");
                    // mkdir's result is not checked; when the folder already exists it returns
                    // false and the export carries on.
                    mydir.mkdir();
                    File file = new File(mydir, filename);
                    // If createNewFile throws, the progress bar is hidden and the write below is
                    // still attempted.
                    try {
                        file.createNewFile();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        View view2 = activity.progressBar;
                        view2.setVisibility(View.GONE);
                    }
                    // The stream and then the workbook are closed on every path, errors included.
                    try (workbook; FileOutputStream stream = new FileOutputStream(file)) {
                        workbook.write(stream);
                        View progressView = activity.progressBar;
                        progressView.setVisibility(View.GONE);
                        // The success message with the file name is shown only after write returns
                        // without an exception.
                        Toast.makeText(activity.getApplicationContext(), "Successfully saved in Storage-> LM -> " + file.getName(), Toast.LENGTH_LONG).show();
                    } catch (FileNotFoundException e3) {
                        // A stream that cannot be opened or written only hides the progress bar;
                        // no message is shown to the user.
                        View progressView2 = activity.progressBar;
                        progressView2.setVisibility(View.GONE);
                    }
                    catch (IOException e4) {
                        View view3 = activity.progressBar;
                        view3.setVisibility(View.GONE);
                    }
                }
            }
        );
        // No closes the dialog without exporting.
        noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    dialog.dismiss();
                }
            }
        );
        dialog.show();
    }

    /**
     * Returns the current date and time moved back by the given number of days; field 5 is
     * DAY_OF_MONTH, and Calendar rolls across month and year ends. Example: daysAgo(1) is this
     * time yesterday.
     */
    public final Date daysAgo(int days) {
        Calendar cal = Calendar.getInstance();
        cal.add(5, -days);
        Date time = cal.getTime();
        return time;
    }

    @Override
    public void onRequestPermissionsResult(int requestNum, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestNum, permissions, grantResults);
        // Only the result for request code 1001 is handled; the first entry of grantResults
        // decides, and 0 means granted.
        if (requestNum == this.requestCode) {
            boolean noResults = grantResults.length == 0;
            if (noResults || grantResults[0] != 0) {
                Log.i(this.logTag, "Permission has been denied by user");
            } else {
                // On a grant the download dialog opens at once, so the user does not need to tap
                // download again.
                showDownloadDialog();
                Log.i(this.logTag, "Permission has been granted by user");
            }
        }
    }

    // Each preset queries from 23:59:59 of the day before the period starts up to now.
    public final void applyDateFilter() {
        // Any index outside 0 to 6, including 7 for "Custom dates", reaches the default branch and
        // runs no query.
        switch (this.selectedFilterIndex) {
            case 0:
                // The day is formatted without a time, then " 23:59:59" is appended and the text
                // is parsed back into a Date. Example: today's range starts at yesterday 23:59:59
                // and ends at the current time.
                String endDate = new SimpleDateFormat("E, MMM dd yyyy").format(daysAgo(1));
                String startDate = endDate + " 23:59:59";
                Date date = new Date();
                Calendar cal = Calendar.getInstance();
                Date date3 = cal.getTime();
                SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                // If parsing fails, the start keeps its new Date() value, which is the current
                // time, so the query covers only the present instant.
                try {
                    date = sdf.parse(startDate);
                } catch (ParseException e2) {
                    e2.printStackTrace();
                }
                loadLabourData(date, date3);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // Yesterday runs from 23:59:59 two days ago to 23:59:59 yesterday, so it ends a day
            // back rather than at the current time.
            case 1:
                SimpleDateFormat dateFormat = new SimpleDateFormat("E, MMM dd yyyy");
                String startDate2 = dateFormat.format(daysAgo(2));
                String endDate2 = dateFormat.format(daysAgo(1));
                String startDate3 = startDate2 + " 23:59:59";
                String endDate3 = endDate2 + " 23:59:59";
                Date date5 = new Date();
                Date date6 = new Date();
                SimpleDateFormat sdf2 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date5 = sdf2.parse(startDate3);
                    date6 = sdf2.parse(endDate3);
                } catch (ParseException e3) {
                    e3.printStackTrace();
                }
                // If parsing fails, both ends keep their new Date() values, both close to the
                // current time.
                loadLabourData(date5, date6);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            case 2:
                // Takes today's day of the month. Example: on the 15th, daysAgo(15) falls on the
                // last day of the previous month, so the range starts at 23:59:59 of that day and
                // covers this month up to now.
                String monthDate = new SimpleDateFormat("dd").format(new Date());
                SimpleDateFormat dateFormat2 = new SimpleDateFormat("E, MMM dd yyyy");
                String startDate4 = dateFormat2.format(daysAgo(Integer.parseInt(monthDate)));
                String startDate5 = startDate4 + " 23:59:59";
                Date date8 = new Date();
                Calendar cal2 = Calendar.getInstance();
                Date date10 = cal2.getTime();
                SimpleDateFormat sdf3 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date8 = sdf3.parse(startDate5);
                } catch (ParseException e5) {
                    e5.printStackTrace();
                }
                loadLabourData(date8, date10);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // 30 days back at 23:59:59, up to now.
            case 3:
                String startDate6 = new SimpleDateFormat("E, MMM dd yyyy").format(daysAgo(30));
                String startDate7 = startDate6 + " 23:59:59";
                Date date11 = new Date();
                Calendar cal3 = Calendar.getInstance();
                Date date13 = cal3.getTime();
                SimpleDateFormat sdf4 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date11 = sdf4.parse(startDate7);
                } catch (ParseException e6) {
                    e6.printStackTrace();
                }
                loadLabourData(date11, date13);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // 90 days back at 23:59:59, up to now.
            case 4:
                String startDate8 = new SimpleDateFormat("E, MMM dd yyyy").format(daysAgo(90));
                String startDate9 = startDate8 + " 23:59:59";
                Date date14 = new Date();
                Calendar cal4 = Calendar.getInstance();
                Date date16 = cal4.getTime();
                SimpleDateFormat sdf5 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date14 = sdf5.parse(startDate9);
                } catch (ParseException e7) {
                    e7.printStackTrace();
                }
                loadLabourData(date14, date16);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // 180 days back at 23:59:59, up to now; this is the branch taken on open with the
            // default index.
            case 5:
                String startDate10 = new SimpleDateFormat("E, MMM dd yyyy").format(daysAgo(180));
                String startDate11 = startDate10 + " 23:59:59";
                Date date17 = new Date();
                Calendar cal5 = Calendar.getInstance();
                Date date19 = cal5.getTime();
                SimpleDateFormat sdf6 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date17 = sdf6.parse(startDate11);
                } catch (ParseException e8) {
                    e8.printStackTrace();
                }
                loadLabourData(date17, date19);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // 365 days back at 23:59:59, up to now.
            case 6:
                String startDate12 = new SimpleDateFormat("E, MMM dd yyyy").format(daysAgo(365));
                String startDate13 = startDate12 + " 23:59:59";
                Date date20 = new Date();
                Calendar cal6 = Calendar.getInstance();
                Date date22 = cal6.getTime();
                SimpleDateFormat sdf7 = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");
                try {
                    date20 = sdf7.parse(startDate13);
                } catch (ParseException e9) {
                    e9.printStackTrace();
                }
                loadLabourData(date20, date22);
                this.customFilterLayout.setVisibility(View.GONE);
                return;
            // Only the custom-dates layout is shown here; no query is made in this branch, and the
            // labour list and totals stay as they were.
            default:
                // custom dates: show the from/to pickers instead of querying
                LinearLayout linearLayout28 = this.customFilterLayout;
                linearLayout28.setVisibility(View.VISIBLE);
                return;
        }
    }
}
