/*
 * Applies a date picked in a DatePickerDialog as the end of a dashboard range. The picked year,
 * month and day go into the shared Calendar, the date appears as dd/MM/yyyy in the activity's
 * toDateText, and spareLabelTwo gets a weekday-style label ending in 23:59:59.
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

public final class DashToDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * The Calendar is edited in place inside this holder, so the chosen end date stays visible to
     * whoever shares the holder.
     */
    public final Ref.ObjectRef<Calendar> calendarHolder;
    public final DashBoardActivity activity;

    public DashToDateListener(DashBoardActivity activity, Ref.ObjectRef<Calendar> calendarHolder) {
        this.activity = activity;
        this.calendarHolder = calendarHolder;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
        // 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH
        ((Calendar) calendarHolder.element).set(1, year);
        ((Calendar) calendarHolder.element).set(2, month);
        ((Calendar) calendarHolder.element).set(5, dayOfMonth);
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        TextView toDateText = this.activity.toDateText;
        // An unassigned toDateText throws an uninitialized-property exception after the Calendar
        // has already been changed, so spareLabelTwo is then left as it was.
        if (toDateText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("to_date");
            throw null;
        }
        Calendar calendar = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        toDateText.setText(sdf.format(calendar.getTime()));
        // Unlike the dd/MM/yyyy text above, this format takes its weekday and month names from the
        // device default locale.
        DateFormat format = new SimpleDateFormat("E, MMM dd yyyy");
        DashBoardActivity dashBoardActivity = this.activity;
        Calendar calendar2 = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar2, "cal");
        dashBoardActivity.spareLabelTwo = format.format(calendar2.getTime());
        dashBoardActivity = this.activity;
        // 23:59:59 makes the label cover the whole last day of the range, matching the 00:00:00
        // start set by DashFromDateListener.
        dashBoardActivity.spareLabelTwo = Intrinsics.stringPlus(dashBoardActivity.spareLabelTwo, " 23:59:59");
    }
}
