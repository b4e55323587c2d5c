/*
 * Robolectric tests for RefreshRunnable that point Adyo at local stub files and record listener
 * callbacks in fields. The fetch runs on its own thread and posts back to the main looper, so
 * awaitAnswer drains that looper until a placement or an error arrives.
 */
package za.co.zentenor.android.helpers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import za.co.zentenor.android.listeners.PlacementRequestListener;
import za.co.zentenor.android.requests.PlacementRequestParams;

@RunWith(RobolectricTestRunner.class)
public class RefreshRunnableTest implements PlacementRequestListener {

    private final Handler handler = new Handler(getMainLooper());
    private JSONObject placement;
    private String error;

    public void onRequestComplete(JSONObject placement) {
        this.placement = placement;
    }

    public void onRequestError(String error) {
        this.error = error;
    }

    private RefreshRunnable runnable(int zoneId, boolean isPaused) {
        // Zone ids are appended directly, so zone 2 reads stubs/zones/2.
        Adyo.serverUrl = "file:stubs/zones/";
        return new RefreshRunnable(RuntimeEnvironment.getApplication(), new PlacementRequestParams(zoneId), this, isPaused, handler);
    }

    private void awaitAnswer() throws InterruptedException {
        // Capped at 200 rounds of 10 ms, about two seconds, so a missing answer fails the asserts
        // instead of hanging.
        for (int i = 0; i < 200 && placement == null && error == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void refreshBringsPlacementOrError() throws Exception {
        handler.post(runnable(2, false));
        awaitAnswer();
        assertEquals(2, placement.getInt("zone"));
        // Cleared because awaitAnswer would otherwise return at once on the earlier placement.
        placement = null;
        handler.post(runnable(9, false));
        awaitAnswer();
        assertNotNull(error);
    }

    @Test
    public void pausedRunRepostsUntilUnpaused() throws Exception {
        RefreshRunnable runnable = runnable(3, true);
        handler.post(runnable);
        awaitAnswer();
        assertNull(placement);
        // A paused run is expected to requeue itself without fetching.
        assertTrue(handler.hasCallbacks(runnable));
        runnable.updatePausedStatus(false);
        // Advances the looper clock so a delayed repost can run, now unpaused.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        awaitAnswer();
        assertEquals(3, placement.getInt("zone"));
        assertFalse(handler.hasCallbacks(runnable));
    }

    @Test
    public void resetHandlerRemovesTokenPosts() {
        RefreshRunnable runnable = runnable(2, true);
        Runnable other = () -> { };
        // Posted with a token; resetHandler is expected to remove it while the untokened post
        // survives.
        handler.postDelayed(runnable, "", 1000);
        runnable.run();
        handler.postDelayed(other, 1000);
        runnable.resetHandler();
        assertFalse(handler.hasCallbacks(runnable));
        assertTrue(handler.hasCallbacks(other));
    }
}
