// Stub: stand-in for the AppLovin MAX banner view; shows a placeholder once loaded.
package com.applovin.mediation.ads;

import android.content.Context;

import com.dratatix.stub.AdPlaceholder;

public class MaxAdView extends AdPlaceholder {

    private final String adUnitId;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        showAd("AppLovin", adUnitId, 50);
    }
}
