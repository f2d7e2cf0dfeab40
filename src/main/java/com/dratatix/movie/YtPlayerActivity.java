/*
 * Full-screen activity that plays one YouTube video, whose id comes from the "videoId" intent
 * extra. onCreate must read videoId and find the player view before initYouTubePlayerView runs,
 * because that method registers the view and its ready callback reads videoId.
 */
package com.dratatix.movie;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dratatix.util.StatusBarUtil;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class YtPlayerActivity extends AppCompatActivity {
    private YouTubePlayerView youTubePlayerView;
    String videoId;

    private void initYouTubePlayerView() {
        // Registering the view as a lifecycle observer lets it follow the activity's lifecycle.
        getLifecycle().addObserver(youTubePlayerView);

        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                // Plays the video from 0 seconds if the lifecycle is resumed, and otherwise only
                // cues it.
                YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), videoId, 0f);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StatusBarUtil.setStatusBarBlack(this);
        setContentView(R.layout.activity_yt_player);
        // Null if the extra is absent.
        videoId=getIntent().getStringExtra("videoId");
        youTubePlayerView=findViewById(R.id.youtube_player_view);
        initYouTubePlayerView();
    }

}
