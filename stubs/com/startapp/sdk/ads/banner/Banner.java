// Stub: stand-in for the StartApp banner view; it loads itself and shows a placeholder once
// attached to a window.
package com.startapp.sdk.ads.banner;

import android.content.Context;

import com.dratatix.stub.AdPlaceholder;

public class Banner extends AdPlaceholder {

    public Banner(Context context) {
        super(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showAd("StartApp", null, 50);
    }
}
