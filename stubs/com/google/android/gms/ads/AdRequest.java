// Stand-in for the Google Mobile Ads SDK's AdRequest (an outside ad service, not rebuilt here):
// only the members the app calls. A request carries nothing and no ad ever loads.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
