/*
 * Callbacks for a placement request: a parsed JSON placement or an error string.
 */
package za.co.zentenor.android.listeners;

import org.json.JSONObject;

public interface PlacementRequestListener {

    void onRequestComplete(JSONObject placement);

    void onRequestError(String error);
}
