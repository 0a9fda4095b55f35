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
        // DatePicker months are 0-based like Calendar.MONTH, so monthOfYear is stored unchanged.
        activity.cal.set(Calendar.YEAR, year);
        activity.cal.set(Calendar.MONTH, monthOfYear);
        activity.cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        // Fixed to Locale.US so the digits do not follow the device locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        activity.date.setText(sdf.format(activity.cal.getTime()));
    }

    public DateSetListener(DalvaVelActivty activity) {
        this.activity = activity;
    }
}
