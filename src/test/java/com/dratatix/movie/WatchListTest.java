/*
 * Robolectric test of MainActivity's watch-list button against a local stub server. It subscribes
 * itself to GlobalBus to record WatchList events, then checks the toast, the button label, the
 * event payload and what the server stored. A failing request is expected to close the progress
 * dialog and change nothing else.
 */
package com.dratatix.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.dratatix.stub.WatchListServer;
import com.dratatix.util.Constant;
import com.dratatix.util.Events;
import com.dratatix.util.GlobalBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WatchListTest {

    /**
     * Filled by onWatchList; the tests wait on its size through idleUntil.
     */
    private final List<Events.WatchList> events = new ArrayList<>();
    private WatchListServer server;
    private MainActivity activity;
    private Button button;

    @Subscribe
    public void onWatchList(Events.WatchList event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The stub is started with port 0 and its actual port is read back for the base URL.
        server = new WatchListServer(0);
        Constant.setServerUrl("http://127.0.0.1:" + server.getPort() + "/");
        // The user id is stored before the activity is built, which the server.has("u1", "42")
        // checks rely on.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putString("user_id", "u1").commit();
        // postId 42 is the post that the button adds and removes.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("postId", "42")).setup().get();
        button = activity.findViewById(R.id.btnWatchList);
        // Registering after setup means only events from the test's clicks are recorded.
        GlobalBus.getBus().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps this instance off the shared bus after the test.
        GlobalBus.getBus().unregister(this);
        server.stop();
    }

    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Drains the main looper every 20 ms until done holds or 10 seconds pass; the sleep gives
        // work on other threads time to finish.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20))
            shadowOf(Looper.getMainLooper()).idle();
        // Turns a timeout into a test failure.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void addsThenRemovesThePost() throws Exception {
        button.performClick();
        idleUntil(() -> events.size() == 1);
        assertEquals("Added to watch list", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.remove_from_watch_list), button.getText().toString());
        assertEquals("42", events.get(0).getWatchListId());
        assertTrue(events.get(0).isAddToWatchList());
        assertTrue(server.has("u1", "42"));

        // A second click on the same button now removes the post.
        button.performClick();
        idleUntil(() -> events.size() == 2);
        assertEquals("Removed from watch list", ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.add_to_watch_list), button.getText().toString());
        assertFalse(events.get(1).isAddToWatchList());
        assertFalse(server.has("u1", "42"));
    }

    @Test
    public void failedRequestOnlyClosesTheDialog() throws Exception {
        // The /missing/ base path is what makes this request fail.
        Constant.setServerUrl("http://127.0.0.1:" + server.getPort() + "/missing/");
        button.performClick();
        // Waits until a dialog has appeared and has then been closed.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(activity.getString(R.string.add_to_watch_list), button.getText().toString());
        assertTrue(events.isEmpty());
    }
}
