/*
 * Fills the name and role autocomplete fields from a Firestore query result. Each document's
 * "name" and "role" strings are added to the activity's suggestion lists unless they are null or
 * already present. Both fields then get new dropdown adapters over those lists. The lists live on
 * the activity, so repeated loads extend them rather than replace them.
 */
package dalvavel.listeners;

import android.widget.ArrayAdapter;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.dorbedex.labourmanagment.dalvavel.DalvaVelActivty;

public final class SuggestionsLoadListener<TResult> implements OnSuccessListener<TResult> {
    public final DalvaVelActivty activity;

    @Override
    public void onSuccess(TResult result) {
        for (QueryDocumentSnapshot document : (QuerySnapshot) result) {
            // only add if the name is not already present
            if (!activity.nameSuggestions.contains(document.getString("name"))) {
                String name = document.getString("name");
                if (name != null) {
                    activity.nameSuggestions.add(name);
                }
            }
            // only add if the role is not already present
            if (!activity.roleSuggestions.contains(document.getString("role"))) {
                String role = document.getString("role");
                if (role != null) {
                    activity.roleSuggestions.add(role);
                }
            }
        }
        // A new adapter is built on every load, so the dropdowns show the lists as they stand
        // after this loop.
        ArrayAdapter<String> nameAdapter = new ArrayAdapter<>(
                activity, android.R.layout.simple_dropdown_item_1line,
                activity.nameSuggestions
        );
        activity.nameField.setAdapter(nameAdapter);
        ArrayAdapter<String> roleAdapter = new ArrayAdapter<>(
                activity, android.R.layout.simple_dropdown_item_1line,
                activity.roleSuggestions
        );
        activity.roleField.setAdapter(roleAdapter);
    }

    public SuggestionsLoadListener(DalvaVelActivty activity) {
        this.activity = activity;
    }
}
