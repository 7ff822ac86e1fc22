// Stand-in for Google Mobile Ads' listener: the app overrides onAdClosed to load the next ad.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdClosed() {
    }
}
