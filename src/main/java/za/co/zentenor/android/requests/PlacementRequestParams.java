/*
 * Holds the zone id that Adyo appends to its server URL when requesting a placement.
 */
package za.co.zentenor.android.requests;

public class PlacementRequestParams {

    private int zoneId;

    public PlacementRequestParams(int zoneId) {
        this.zoneId = zoneId;
    }

    public int getZoneId() {
        return zoneId;
    }
}
