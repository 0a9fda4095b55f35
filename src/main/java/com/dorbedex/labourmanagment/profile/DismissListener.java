/*
 * Closes the dialog it was given when the clicked view is tapped, with no other effect.
 */
package com.dorbedex.labourmanagment.profile;

import android.app.Dialog;
import android.view.View;

public final class DismissListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
