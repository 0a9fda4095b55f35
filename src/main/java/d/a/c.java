package d.a;

import androidx.activity.OnBackPressedDispatcher;

import d.n.g_2;

/**
 * Implementers expose their OnBackPressedDispatcher through g(), in addition to what g_2 requires.
 */
public interface c extends g_2 {
    OnBackPressedDispatcher g();
}
