/*
 * Fills a given LinearLayout with a banner ad from the network chosen by Constant.adNetworkType,
 * or hides the layout when Constant.isBanner is false. Each branch creates that network's view,
 * starts loading it where the network needs an explicit call, adds it to the container and centers
 * it. Every branch except StartApp passes Constant.bannerId. Any other type value leaves the
 * container empty and visible.
 */
package com.dratatix.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.applovin.mediation.ads.MaxAdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.dratatix.movie.R;
import com.startapp.sdk.ads.banner.Banner;
import com.wortise.ads.banner.BannerAd;

public class BannerAds {


    /**
     * Each call adds one more view, so calling twice on the same container stacks two banners.
     */
    public static void showBannerAds(final Context context, final LinearLayout banner) {

        if (Constant.isBanner) {

            // "1" AdMob, "2" StartApp, "3" Facebook, "4" AppLovin, "5" Wortise
            switch (Constant.adNetworkType) {
                case "1":
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(Constant.bannerId);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    adView.loadAd(adRequest);
                    banner.addView(adView);
                    banner.setGravity(Gravity.CENTER);

                    break;
                case "4":
                    // AppLovin's view takes a full-width, fixed-height layout from a dimension
                    // resource, not an ad size constant.
                    MaxAdView adViewApplovin = new MaxAdView(Constant.bannerId, context);
                    int height = context.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
                    adViewApplovin.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height));
                    adViewApplovin.loadAd();
                    banner.addView(adViewApplovin);
                    banner.setGravity(Gravity.CENTER);

                    break;
                case "3":
                    com.facebook.ads.AdView adViewFacebook = new com.facebook.ads.AdView(context, Constant.bannerId, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adViewFacebook.loadAd();
                    banner.addView(adViewFacebook);
                    banner.setGravity(Gravity.CENTER);

                    break;
                case "2":

                    // The StartApp banner gets no unit id and no load call here.
                    Banner bannerAd = new Banner(context);
                    banner.addView(bannerAd);
                    banner.setGravity(Gravity.CENTER);

                    break;

                case "5":

                    BannerAd wortiseBanner = new BannerAd(context);
                    wortiseBanner.setAdSize(com.wortise.ads.AdSize.HEIGHT_50);
                    wortiseBanner.setAdUnitId(Constant.bannerId);
                    wortiseBanner.loadAd();
                    // Wortise reuses the AppLovin height dimension for its layout height.
                    int wortiseHeight = context.getResources().getDimensionPixelSize(R.dimen.applovin_banner_height);
                    wortiseBanner.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, wortiseHeight));
                    banner.addView(wortiseBanner);
                    banner.setGravity(Gravity.CENTER);

                    break;
            }
        } else {
            // GONE also removes the container's space from the layout.
            banner.setVisibility(View.GONE);
        }


    }
}
