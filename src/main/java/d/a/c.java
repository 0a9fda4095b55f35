package d.a;

import androidx.activity.OnBackPressedDispatcher;

import androidx.lifecycle.LifecycleOwner;

/**
 * Implementers expose their OnBackPressedDispatcher through g(), in addition to what LifecycleOwner requires.
 */
public interface c extends LifecycleOwner {
    OnBackPressedDispatcher g();
}
