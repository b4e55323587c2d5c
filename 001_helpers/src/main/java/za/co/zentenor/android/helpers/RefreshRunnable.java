/*
 * Runnable that, when run, requests a placement through Adyo with its stored context, params and
 * listener, or, while flagged paused, reposts itself on the given handler to retry after 5000 ms;
 * updatePausedStatus changes that flag between runs.
 */
package za.co.zentenor.android.helpers;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import za.co.zentenor.android.listeners.PlacementRequestListener;
import za.co.zentenor.android.requests.PlacementRequestParams;

public class RefreshRunnable implements Runnable {
  private PlacementRequestParams params;
  private PlacementRequestListener listener;
  private Handler handler;
  private Context context;
  private boolean isPaused;

  public RefreshRunnable(Context context, PlacementRequestParams params, PlacementRequestListener listener, boolean isPaused, Handler handler) {
    this.params = params;
    this.listener = listener;
    this.context = context;
    this.handler = handler;
    this.isPaused = isPaused;
  }

  public void run() {
    if (!this.isPaused) {
      Log.d("ADYO", "Adyo Zone View is not paused. Requesting placement");
      this.handler.removeCallbacksAndMessages("");
      Adyo.requestPlacement(this.context, this.params, this.listener);
    } else {
      Log.d("ADYO", "Adyo Zone View is paused. Will try again in 5s");
      // Reposts this same instance, so a paused runnable keeps retrying every 5 s with no limit
      // until the flag is cleared.
      this.handler.postDelayed(this, 5000L);
    }
  }

  public void updatePausedStatus(boolean isPaused) {
    this.isPaused = isPaused;
  }
}
