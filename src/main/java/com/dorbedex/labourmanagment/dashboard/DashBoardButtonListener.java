/*
 * Handles clicks for several dashboard controls with one listener type. The kind fixed at
 * construction chooses the action: open the filter dialog, open a from-date or to-date picker,
 * reload labour data between the two chosen dates, or start an export. The target is kept as an
 * Object and cast to DashBoardActivity on every click, so each click reads the activity's fields
 * as they are at that moment.
 */
package com.dorbedex.labourmanagment.dashboard;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DashBoardButtonListener implements View.OnClickListener {
    public DashBoardButtonListener(int i, Object obj) {
        this.kind=i;
        this.target=obj; //DashBoardActivity.this
    }


    // selects which dashboard button this listener handles
    public final int kind;
    /**
     * Must be a DashBoardActivity, since every branch casts it; any other object fails with
     * ClassCastException when clicked.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        Date fromDate = null;
        Date toDate = null;

        switch (kind){
            case 0:
               DashBoardActivity.showFilterDialog(((DashBoardActivity) target));
                break;
            // Kinds 1 and 3 open the same from-date picker, and kinds 2 and 4 the same to-date
            // picker, so two controls can each trigger one picker.
            case 1:
                DashBoardActivity.showFromDatePicker(((DashBoardActivity) target));
                break;
            case 2:
                DashBoardActivity.showToDatePicker(((DashBoardActivity) target));
                break;
            case 3:
                DashBoardActivity.showFromDatePicker(((DashBoardActivity) target));
                break;
            case 4:
                DashBoardActivity.showToDatePicker(((DashBoardActivity) target));
                break;
            case 5:

                // Both stored date labels must be set; if either is null, nothing loads and a
                // toast asks for both dates.
                if ( ((DashBoardActivity) target).spareLabel != null && ((DashBoardActivity) target).spareLabelTwo != null) {
                    fromDate = new Date();
                    toDate = new Date();
                    // Labels must match this pattern: abbreviated day and month names, a two-digit
                    // day, a four-digit year and 24-hour time. The names are read in the default
                    // locale.
                    SimpleDateFormat sdf = new SimpleDateFormat("E, MMM dd yyyy HH:mm:ss");

                    // the to-date is only parsed when the from-date parsed; unparsed dates stay at the current time
                    try {
                        fromDate = sdf.parse(((DashBoardActivity) target).spareLabel);
                        toDate = sdf.parse(((DashBoardActivity) target).spareLabelTwo);
                    } catch (ParseException e) {
                        // A parse failure is only printed; the data load below still runs.
                        e.printStackTrace();
                    }



                    ((DashBoardActivity) target).loadLabourData(fromDate,toDate);

                } else {
                    ((DashBoardActivity) target).showToast(((DashBoardActivity) target), "Please select both dates");
                }

                break;
            case 6:

                int permissionCheck = ContextCompat.checkSelfPermission( ((DashBoardActivity) target),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // Export needs write access to external storage; without it, this click only
                // requests the permission and the download dialog is not opened.
                if (permissionCheck != PackageManager.PERMISSION_GRANTED ) {

                    // Both branches make the same request with the activity's requestCode, so the
                    // rationale check does not change what happens here.
                    if (ActivityCompat.shouldShowRequestPermissionRationale( ((DashBoardActivity) target), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                        ActivityCompat.requestPermissions( ((DashBoardActivity) target),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                ((DashBoardActivity) target).requestCode);

                    } else {

                        ActivityCompat.requestPermissions( ((DashBoardActivity) target),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                ((DashBoardActivity) target).requestCode);

                    }
                }else{
                    DashBoardActivity.openDownloadDialog(((DashBoardActivity) target));
                }



                break;
            default:
                // Any kind outside 0 to 6 throws a NullPointerException.
                throw null;

        }

    }


}
