// Stand-in for the ad services (not rebuilt here): no ad ever loads, nothing shows, no listener is called.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdOpened() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
