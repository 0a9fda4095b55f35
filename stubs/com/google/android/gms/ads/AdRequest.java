// Stand-in for Google Mobile Ads (not served by the registry): a request for an ad.
package com.google.android.gms.ads;

public final class AdRequest {
    /** The ad request succeeded but no ad was returned (there is no ad network here). */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
