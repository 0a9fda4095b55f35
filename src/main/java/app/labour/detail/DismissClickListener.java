/*
 * Closes the given dialog when the view it is attached to is clicked. It keeps no other state.
 */
package app.labour.detail;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public final void onClick(View it) {
        dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }
}
