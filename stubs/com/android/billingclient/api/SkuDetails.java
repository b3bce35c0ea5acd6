// Stand-in for Google Play Billing's SkuDetails: a product's details as the store's JSON
// (zza the text, zzb the parsed object; keys "productId", "type", "price", "packageName").
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String zza;
    public final JSONObject zzb;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        zza = jsonSkuDetails;
        zzb = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return zzb.optString("productId");
    }

    public String getType() {
        return zzb.optString("type");
    }

    public String zza() {
        return zzb.optString("packageName");
    }
}
