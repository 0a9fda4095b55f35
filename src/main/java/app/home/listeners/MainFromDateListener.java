package app.home.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorbedex.labourmanagment.home.MainActivity;

import app.util.c;
import app.util.e_2;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Copies the picked date into the held calendar, shows it in the from-date view and rebuilds
 * customFromDate.
 */
public final class MainFromDateListener implements DatePickerDialog.OnDateSetListener {
    public final e_2 calendarHolder;
    public final MainActivity activity;

    public MainFromDateListener(MainActivity activity, e_2 calendarHolder) {
        this.activity = activity;
        this.calendarHolder = calendarHolder;
    }

    /**
     * The picker's month is zero-based like Calendar.MONTH, so it is stored as given; time fields
     * stay as they were.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH
        ((Calendar) calendarHolder.Y4).set(1, year);
        ((Calendar) calendarHolder.Y4).set(2, month);
        ((Calendar) calendarHolder.Y4).set(5, dayOfMonth);
        // Pinned to Locale.US so the shown digits do not follow the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView fromDateText = this.activity.fromDateText;
        // The calendar is already updated, so a missing view still leaves the new date stored.
        if (fromDateText == null) {
            c.g("date_from");
            throw null;
        }
        Calendar calendar = (Calendar) this.calendarHolder.Y4;
        c.b(calendar, "cal");
        fromDateText.setText(sdf.format(calendar.getTime()));
        // Uses the default locale, so names follow the device language.
        DateFormat format = new SimpleDateFormat("E, MMM dd yyyy");
        MainActivity mainActivity = this.activity;
        Calendar calendar2 = (Calendar) this.calendarHolder.Y4;
        c.b(calendar2, "cal");
        mainActivity.customFromDate = format.format(calendar2.getTime());
        mainActivity = this.activity;
        // The from value is paired with 00:00:00 and the to value with 23:59:59.
        mainActivity.customFromDate = c.d(mainActivity.customFromDate, " 00:00:00");
    }
}
