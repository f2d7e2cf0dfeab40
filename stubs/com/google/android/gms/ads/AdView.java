// Stub: stand-in for the Google Mobile Ads (AdMob) banner view; shows a placeholder once loaded.
package com.google.android.gms.ads;

import android.content.Context;

import com.dratatix.stub.AdPlaceholder;

public class AdView extends AdPlaceholder {

    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest adRequest) {
        showAd("AdMob", adUnitId, adSize.height);
    }
}
