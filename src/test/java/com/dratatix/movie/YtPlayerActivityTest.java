/*
 * Robolectric test that the trailer button in MainActivity opens YtPlayerActivity full screen with
 * a black status bar and no action bar. It then reports the network as available, drives the
 * player's JavaScript bridge to ready, and checks the WebView's last loaded URL before and after
 * the activity stops. webView finds the player's WebView by walking the view tree.
 */
package com.dratatix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetwork;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class YtPlayerActivityTest {

    /**
     * Depth-first search returning the first WebView at or under view, or null; a non-ViewGroup
     * ends the loop at once because the instanceof check fails.
     */
    private static WebView webView(View view) {
        if (view instanceof WebView)
            return (WebView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView webView = webView(((ViewGroup) view).getChildAt(i));
            if (webView != null)
                return webView;
        }
        return null;
    }

    @Test
    public void trailerLoadsFullScreenOnceThePlayerIsReady() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("videoId", "abc123")).setup().get();
        main.findViewById(R.id.btnTrailer).performClick();
        // The Intent MainActivity started is fed into a fresh controller, since Robolectric does
        // not launch it on its own.
        ActivityController<YtPlayerActivity> controller = Robolectric.buildActivity(YtPlayerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        YtPlayerActivity activity = controller.get();
        // A nonzero AND means FLAG_FULLSCREEN is set in the window flags.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertNull(activity.getSupportActionBar());

        // Network up: the player loads its page, whose script then reports ready.
        ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
        // Walking a copy keeps the loop valid if a callback unregisters itself during onAvailable.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(shadowOf(connectivityManager).getNetworkCallbacks()))
            callback.onAvailable(ShadowNetwork.newInstance(1));
        // Runs the work posted by the network callbacks, so the player loads its page.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = webView(activity.findViewById(R.id.youtube_player_view));
        // The shadow returns the object the player registered as the page's JavaScript interface;
        // the test calls it as the page's script would.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        // The videoId extra abc123 reaches loadVideo by way of MainActivity's trailer Intent.
        assertEquals("javascript:loadVideo('abc123',0.0)", shadowOf(webView).getLastLoadedUrl());

        // Pausing then stopping the activity is what makes the player send pauseVideo.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:pauseVideo()", shadowOf(webView).getLastLoadedUrl());
    }
}
