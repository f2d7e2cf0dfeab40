// Stub: base of the ad SDK stand-ins, a plain view that shows a solid placeholder naming the
// ad's network and unit id once the ad is loaded.
package com.dratatix.stub;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdPlaceholder extends TextView {

    public AdPlaceholder(Context context) {
        super(context);
    }

    protected void showAd(String network, String unitId, int heightDp) {
        setMinHeight(Math.round(heightDp * getResources().getDisplayMetrics().density));
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFF546E7A);
        setTextColor(Color.WHITE);
        setText(unitId == null ? network + " banner" : network + " banner " + unitId);
    }
}
