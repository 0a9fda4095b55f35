/*
 * Writes the date chosen in a DatePickerDialog into the Calendar it was given and shows that date
 * as dd/MM/yyyy in the edit activity's date text.
 */
package app.labour.detail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorbedex.labourmanagment.labourdetails.EditLabourRowActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final EditLabourRowActivity activity;
    public final Calendar calendar;

    public final void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The picker's month is
        // zero-based like Calendar.MONTH, so month index 2 prints as "03". The passed-in Calendar
        // object itself is changed.
        this.calendar.set(1, year);
        this.calendar.set(2, month);
        this.calendar.set(5, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView date = activity.dateText;

        Calendar cal = calendar;
        date.setText(sdf.format(cal.getTime()));
    }

    public DateSetListener(EditLabourRowActivity activity, Calendar calendar) {
        this.activity = activity;
        this.calendar = calendar;
    }
}
