/*
 * Writes the date chosen in a DatePickerDialog into the activity's shared calendar and shows it in
 * the date field as dd/MM/yyyy.
 */
package dalvavel.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class DateSetListener implements DatePickerDialog.OnDateSetListener {
    public final DalvaVelActivty activity;

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        activity.calendar.set(Calendar.YEAR, year);
        // monthOfYear arrives zero-based, like Calendar.MONTH, so day 5 with monthOfYear 2 formats
        // as 05/03/ followed by the year.
        activity.calendar.set(Calendar.MONTH, monthOfYear);
        activity.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        activity.dateField.setText(sdf.format(activity.calendar.getTime()));
    }

    public DateSetListener(DalvaVelActivty activity) {
        this.activity = activity;
    }
}
