/*
 * A success callback that ignores its result, shared through the single INSTANCE.
 */
package app.home.listeners;

import com.google.android.gms.tasks.OnSuccessListener;

public final class NoOpSuccessListener<TResult> implements OnSuccessListener<Void> {
    public static final NoOpSuccessListener INSTANCE = new NoOpSuccessListener();

    @Override
    public void onSuccess(Void result) {
    }
}
