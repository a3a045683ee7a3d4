// Stand-in for the ad services (not rebuilt here): no ad ever loads, nothing shows, no listener is called.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
