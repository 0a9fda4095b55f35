// Stand-in for Google Mobile Ads (not served by the registry): a banner view. There is no ad
// network here, so it stays an empty view.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad can be found, so the view stays empty. */
    public void loadAd(AdRequest request) {
    }
}
