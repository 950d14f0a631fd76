// Stand-in for a JPush SDK internal (obfuscated name kept): one CDMA cell record as JSON. Not the
// real push service.
package cn.jpush.android.a;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class a_2 {
    private int baseStationId;
    private int mobileCountryCode;
    private int systemId;
    private int networkId;
    private String radioType;

    public void a(int baseStationId) {
        this.baseStationId = baseStationId;
    }

    public void b(int mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public void c(int systemId) {
        this.systemId = systemId;
    }

    public void d(int networkId) {
        this.networkId = networkId;
    }

    public void a(String radioType) {
        this.radioType = radioType;
    }

    /** The record as a JSON object. */
    public JSONObject a() {
        JSONObject cell = new JSONObject();
        try {
            cell.put("cell_id", baseStationId);
            cell.put("location_area_code", networkId);
            cell.put("mobile_network_code", systemId);
            cell.put("mobile_country_code", mobileCountryCode);
            cell.put("radio_type", radioType == null ? "" : radioType);
        } catch (JSONException e) {
            // put only fails on non-finite numbers, and these are ints
        }
        return cell;
    }

    /** The record as a one-element JSON array. */
    public JSONArray b() {
        return new JSONArray().put(a());
    }

    /** The record as JSON object text. */
    @Override
    public String toString() {
        return a().toString();
    }
}
