/*
 * Acts only after each edit: the before-change and during-change callbacks are empty, and
 * afterTextChanged reads the confirmation word from resources on every call.
 */
package app.deleteaccount;

import android.text.Editable;
import android.text.TextWatcher;

import com.dorbedex.labourmanagment.R;
import com.dorbedex.labourmanagment.profile.DeleteAccountActivity;

/**
 * Enables the delete button only while the typed text is the confirmation word the screen asks for.
 */
public final class DeleteConfirmTextWatcher implements TextWatcher {
    public final DeleteAccountActivity activity;

    public DeleteConfirmTextWatcher(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable text) {
        String word = activity.getString(R.string.delete_confirm_word);
        // The trim ignores surrounding spaces, but case and every inner character must match; any
        // mismatch disables the button again, so the button follows each edit.
        activity.delete_btn.setEnabled(text.toString().trim().equals(word));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
