// Stub: stand-in for the Wortise banner view; shows a placeholder once loaded.
package com.wortise.ads.banner;

import android.content.Context;

import com.dratatix.stub.AdPlaceholder;
import com.wortise.ads.AdSize;

public class BannerAd extends AdPlaceholder {

    private AdSize adSize;
    private String adUnitId;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        showAd("Wortise", adUnitId, adSize.getHeight());
    }
}
