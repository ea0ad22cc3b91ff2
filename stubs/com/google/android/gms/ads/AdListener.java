// Stand-in for the ads service's AdListener, which can't be had here: only what the app calls.
package com.google.android.gms.ads;

public abstract class AdListener {

    // Called when an interstitial that was shown is closed.
    public void onAdClosed() {
    }
}
