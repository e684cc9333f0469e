package app.ads;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {
    private final InterstitialAd interstitialAd;

    // Starts loading one interstitial for the activity
    public InterstitialAdManager(Activity activity) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    // Shows the interstitial if it has loaded
    public void showAd() {
        if (interstitialAd.isLoaded()) interstitialAd.show();
    }
}
