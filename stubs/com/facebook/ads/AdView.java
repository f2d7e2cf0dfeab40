// Stub: stand-in for the Facebook Audience Network banner view; shows a placeholder once loaded.
package com.facebook.ads;

import android.content.Context;

import com.dratatix.stub.AdPlaceholder;

public class AdView extends AdPlaceholder {

    private final String placementId;
    private final AdSize adSize;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public void loadAd() {
        showAd("Facebook", placementId, adSize.height);
    }
}
