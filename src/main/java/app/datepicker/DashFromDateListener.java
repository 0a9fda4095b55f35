/*
 * Applies a date picked in a DatePickerDialog as the start of a dashboard range. It writes year,
 * month and day into the shared Calendar, shows the date as dd/MM/yyyy in the activity's
 * fromDateText, and stores a weekday-style label ending in 00:00:00 in spareLabel.
 */
package app.datepicker;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorbedex.labourmanagment.dashboard.DashBoardActivity;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class DashFromDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Mutable holder of the Calendar; the set calls below change that object for every other
     * holder of this reference.
     */
    public final Ref.ObjectRef<Calendar> calendarHolder;
    public final DashBoardActivity activity;

    public DashFromDateListener(DashBoardActivity activity, Ref.ObjectRef<Calendar> calendarHolder) {
        this.activity = activity;
        this.calendarHolder = calendarHolder;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH
        ((Calendar) calendarHolder.element).set(1, year);
        ((Calendar) calendarHolder.element).set(2, month);
        ((Calendar) calendarHolder.element).set(5, dayOfMonth);
        // DatePicker months are zero-based like Calendar.MONTH, so day 5 with month index 2 prints
        // as 05/03/ plus the year.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView fromDateText = this.activity.fromDateText;
        if (fromDateText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_from");
            throw null;
        }
        Calendar calendar = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        fromDateText.setText(sdf.format(calendar.getTime()));
        // No locale is passed, so the weekday and month abbreviations follow the device's default
        // locale.
        DateFormat format = new SimpleDateFormat("E, MMM dd yyyy");
        DashBoardActivity dashBoardActivity = this.activity;
        Calendar calendar2 = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar2, "cal");
        dashBoardActivity.spareLabel = format.format(calendar2.getTime());
        dashBoardActivity = this.activity;
        // Midnight marks the start of the chosen day; DashToDateListener appends 23:59:59 for the
        // end.
        dashBoardActivity.spareLabel = Intrinsics.stringPlus(dashBoardActivity.spareLabel, " 00:00:00");
    }
}
