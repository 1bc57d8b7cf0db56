// Stand-in for the Google Mobile Ads SDK's InterstitialAd (an outside ad service, not rebuilt
// here): no ad ever loads, so isLoaded() answers false and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The real one turns true once an ad arrives.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
