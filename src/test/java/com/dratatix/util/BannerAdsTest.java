/*
 * Robolectric test of BannerAds.showBannerAds, driven through the static fields of Constant.
 * Network types "1" to "5" must each add one view of a given class holding the unit id, an unknown
 * type must leave the container empty but visible, and banners switched off must hide it.
 */
package com.dratatix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.applovin.mediation.ads.MaxAdView;
import com.dratatix.movie.R;
import com.google.android.gms.ads.AdView;
import com.startapp.sdk.ads.banner.Banner;
import com.wortise.ads.banner.BannerAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes the global Constant fields on each call, so their values carry into later calls and
     * tests.
     */
    private LinearLayout show(boolean isBanner, String adNetworkType) {
        Constant.isBanner = isBanner;
        Constant.adNetworkType = adNetworkType;
        Constant.bannerId = "unit-9";
        LinearLayout banner = new LinearLayout(context);
        BannerAds.showBannerAds(context, banner);
        return banner;
    }

    @Test
    public void eachNetworkAddsItsBannerWithTheUnitId() {
        // Index i holds the view class for network type i + 1, so "1" expects AdView and "4"
        // MaxAdView.
        Class<?>[] views = {AdView.class, Banner.class, com.facebook.ads.AdView.class, MaxAdView.class, BannerAd.class};
        int height = context.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
        for (int i = 0; i < views.length; i++) {
            LinearLayout banner = show(true, String.valueOf(i + 1));
            assertEquals(1, banner.getChildCount());
            View ad = banner.getChildAt(0);
            assertSame(views[i], ad.getClass());
            // Every view but the Banner at index 1 is read as a TextView whose text ends with the
            // unit id.
            if (i != 1)
                assertTrue(((TextView) ad).getText().toString().endsWith(" unit-9"));
            // Only indexes 3 and 4, MaxAdView and BannerAd, must take the applovin_banner_height.
            if (i >= 3)
                assertEquals(height, ad.getLayoutParams().height);
        }
    }

    @Test
    public void unknownNetworkLeavesItEmptyAndBannersOffHideIt() {
        // Type "9" matches no network, so nothing is added and visibility is left alone.
        LinearLayout unknown = show(true, "9");
        assertEquals(0, unknown.getChildCount());
        assertEquals(View.VISIBLE, unknown.getVisibility());

        // With banners off the type is not used; the container is emptied of nothing and set to
        // GONE.
        LinearLayout off = show(false, "1");
        assertEquals(0, off.getChildCount());
        assertEquals(View.GONE, off.getVisibility());
    }
}
