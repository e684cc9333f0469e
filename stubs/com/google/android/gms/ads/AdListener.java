// Stand-in for Google Mobile Ads (play-services-ads is not served): the load callback of an ad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }
}
