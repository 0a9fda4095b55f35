/*
 * Reacts to choices in the dashboard's filter dialog. A listener built with kind 0 stores the
 * tapped index on the activity. One built with kind 1 logs the stored option, applies the date
 * filter and shows the option name followed by " details". Kind 1 ignores the index it is given
 * and relies on selectedFilterIndex having been set already.
 */
package com.dorbedex.labourmanagment.dashboard;

import android.content.DialogInterface;

public final class DashBoardSpinnerListener implements DialogInterface.OnClickListener {
    public DashBoardSpinnerListener(int i, Object obj) {
        this.kind=i;
        this.target=obj; //DashBoardActivity.this
    }
    // 0: remember the chosen filter, 1: apply the chosen filter
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        switch (kind){
            case 0:
                ((DashBoardActivity)target).selectedFilterIndex = selectedIndex;
                break;
            case 1:
                ((DashBoardActivity) target).logEvent(((DashBoardActivity) target).filterOptions[((DashBoardActivity) target).selectedFilterIndex],"dashbord");

                ((DashBoardActivity) target).applyDateFilter();

                ((DashBoardActivity) target).lastDaysText.setText(((DashBoardActivity) target).filterOptions[((DashBoardActivity) target).selectedFilterIndex]+" details");
                break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}
