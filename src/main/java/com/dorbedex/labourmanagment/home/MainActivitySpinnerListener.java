/*
 * Same two-step filter choice for the home MainActivity: kind 0 records the tapped index in
 * selectedFilter, and kind 1 applies the date filter and labels the text with the stored option
 * plus " details", without logging. Kind 1 disregards its own index argument.
 */
package com.dorbedex.labourmanagment.home;

import android.content.DialogInterface;

public final class MainActivitySpinnerListener implements DialogInterface.OnClickListener {
    public MainActivitySpinnerListener(int i, Object obj) {
        this.kind=i;
        this.target=obj;
    }
    // 0: remember the chosen filter, 1: apply the chosen filter
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(DialogInterface dialogInterface, int selectedIndex) {
        switch (kind){
            case 0:
                ((MainActivity)target).selectedFilter = selectedIndex;
                break;
            case 1:
                ((MainActivity) target).applyDateFilter();

                ((MainActivity) target).lastDaysText.setText(((MainActivity) target).filterOptions[((MainActivity) target).selectedFilter]+" details");
                break;
            default:
                // Other kinds throw a NullPointerException.
                throw null;
        }
    }
}
