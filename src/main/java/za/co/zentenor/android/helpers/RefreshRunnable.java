package za.co.zentenor.android.helpers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import za.co.zentenor.android.listeners.PlacementRequestListener;
import za.co.zentenor.android.requests.PlacementRequestParams;

/**
 * Requests a placement through Adyo when run while unpaused; otherwise it re-posts itself on the
 * supplied Handler.
 */
public class RefreshRunnable implements Runnable {

    private Context context;
    private PlacementRequestParams params;
    private PlacementRequestListener listener;
    private Handler handler;

    /**
     * Read on each run and changed by updatePausedStatus, so a queued retry sees the latest value.
     */
    private boolean isPaused;

    public RefreshRunnable(Context context, PlacementRequestParams params, PlacementRequestListener listener, boolean isPaused, Handler handler) {
        this.params = params;
        this.listener = listener;
        this.context = context;
        this.handler = handler;
        this.isPaused = isPaused;
    }

    @Override
    public void run() {

        if(!isPaused) {
            Log.d("ADYO", "Adyo Zone View is not paused. Requesting placement");
            // Drops queued retries posted with the same token before requesting, so a leftover
            // delayed copy cannot request twice.
            handler.removeCallbacksAndMessages("");
            Adyo.requestPlacement(context, params, listener);
        } else {
            Log.d("ADYO", "Adyo Zone View is paused. Will try again in 5s");
            // While paused, this reschedules itself every 5000 ms, so polling only ends after
            // updatePausedStatus(false) and a later run, or resetHandler().
            handler.postDelayed(this, "", 5000);
        }
    }

    /**
     * Only sets the flag and posts nothing, so the change takes effect at the next scheduled run.
     */
    public void updatePausedStatus(boolean isPaused) {
        this.isPaused = isPaused;
    }

    /**
     * Cancels posts carrying run()'s token, ending the paused polling loop.
     */
    public void resetHandler() {
        this.handler.removeCallbacksAndMessages("");
    }
}
