/*
 * Fetches a zone's placement off the main thread, parsing the whole body at serverUrl plus the
 * zone id as JSON, then posting the object or the error text to the listener on the main looper.
 */
package za.co.zentenor.android.helpers;

import android.content.Context;
import android.os.Handler;

import org.json.JSONObject;

import java.net.URL;
import java.util.Scanner;

import za.co.zentenor.android.listeners.PlacementRequestListener;
import za.co.zentenor.android.requests.PlacementRequestParams;

public class Adyo {

    public static String serverUrl = "http://localhost:8080/zones/";

    public static void requestPlacement(Context context, PlacementRequestParams params, PlacementRequestListener listener) {
        Handler main = new Handler(context.getMainLooper());
        new Thread(() -> {
            // The \\A delimiter makes next() return the entire stream; an empty body throws there
            // and is reported as an error.
            try (Scanner body = new Scanner(new URL(serverUrl + params.getZoneId()).openStream()).useDelimiter("\\A")) {
                JSONObject placement = new JSONObject(body.next());
                main.post(() -> listener.onRequestComplete(placement));
            } catch (Exception e) {
                main.post(() -> listener.onRequestError(e.toString()));
            }
        }).start();
    }
}
