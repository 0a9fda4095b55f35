/*
 * Applies a date picked in a DatePickerDialog as the start of MainActivity's custom range. The
 * shared Calendar receives the picked year, month and day, fromDateText shows the date as
 * dd/MM/yyyy, and customFromDate gets a weekday-style label followed by 00:00:00.
 */
package app.home.listeners;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import com.dorbedex.labourmanagment.home.MainActivity;

import kotlin.jvm.internal.Intrinsics;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.jvm.internal.Ref;

public final class MainFromDateListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Holds the Calendar the picker edits; the date set here stays in that object, so any other
     * user of the same holder sees it.
     */
    public final Ref.ObjectRef<Calendar> calendarHolder;
    public final MainActivity activity;

    public MainFromDateListener(MainActivity activity, Ref.ObjectRef<Calendar> calendarHolder) {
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
        TextView fromDateText = this.activity.fromDateText;
        // If fromDateText was never assigned, an uninitialized-property exception is thrown after
        // the Calendar has already been changed.
        if (fromDateText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("date_from");
            throw null;
        }
        Calendar calendar = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar, "cal");
        fromDateText.setText(sdf.format(calendar.getTime()));
        DateFormat format = new SimpleDateFormat("E, MMM dd yyyy");
        MainActivity mainActivity = this.activity;
        Calendar calendar2 = (Calendar) this.calendarHolder.element;
        Intrinsics.checkNotNullExpressionValue(calendar2, "cal");
        mainActivity.customFromDate = format.format(calendar2.getTime());
        mainActivity = this.activity;
        // The midnight suffix pairs with the 23:59:59 that MainToDateListener puts on
        // customToDate.
        mainActivity.customFromDate = Intrinsics.stringPlus(mainActivity.customFromDate, " 00:00:00");
    }
}
