package app.home.listeners;

import android.view.View;

import com.dorbedex.labourmanagment.home.MainActivity;

/**
 * Hides the owner activity's progress bar.
 */
public final class HideProgressRunnable implements Runnable {
    public final MainActivity owner;

    public HideProgressRunnable(MainActivity owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // GONE: the bar is hidden and takes no layout space.
        this.owner.progressBar.setVisibility(View.GONE);
    }
}
