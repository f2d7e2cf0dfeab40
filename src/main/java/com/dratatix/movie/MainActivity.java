/*
 * Shows one post's screen with a banner ad, a watch-list toggle and a trailer button. Each of the
 * three ids comes from the launching intent, or from its fallback when that extra is missing. The
 * activity remembers whether the post is on the watch list, and each callback from WatchList
 * updates that flag and the button's label.
 */
package com.dratatix.movie;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.dratatix.util.BannerAds;

/**
 * The start: one post, named by the "postId", "postType" and "videoId" extras (a demo post by
 * default), with its watch-list and trailer buttons and a banner.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Starts false, so the first tap always asks WatchList to add the post; each callback then
     * overwrites it, and the next tap sends the opposite request.
     */
    private boolean isWatchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        String postId = extra("postId", "1");
        String postType = extra("postType", "Movies");
        String videoId = extra("videoId", "M7lc1UVf-VE");

        BannerAds.showBannerAds(this, findViewById(R.id.adView));

        Button btnWatchList = findViewById(R.id.btnWatchList);
        // A new WatchList is built on every tap; the button's text changes only when the callback
        // reports the result, not at the moment of the tap.
        btnWatchList.setOnClickListener(v -> new WatchList(this).applyWatch(isWatchList, postId, postType, (isAddWatchList, message) -> {
            isWatchList = isAddWatchList;
            btnWatchList.setText(isAddWatchList ? R.string.remove_from_watch_list : R.string.add_to_watch_list);
        }));

        findViewById(R.id.btnTrailer).setOnClickListener(v ->
                startActivity(new Intent(this, YtPlayerActivity.class).putExtra("videoId", videoId)));
    }

    /**
     * Gives the fallback only when the extra is absent; an extra that is present but empty is
     * returned as it stands.
     */
    private String extra(String name, String fallback) {
        String value = getIntent().getStringExtra(name);
        return value == null ? fallback : value;
    }
}
