// Stand-in for Google Play Billing's Purchase: a purchase as the store's JSON, parsed into zzc
// (keys the app reads: "productId", "acknowledged", "purchaseToken", "purchaseState").
// Nothing here makes a purchase: only a caller holding the store's answer builds one.
// "purchaseState" holds the PurchaseState value (0 unspecified, 1 PURCHASED, 2 pending); when
// missing the purchase is not taken as bought. The signature is not checked.
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public final JSONObject zzc;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        zzc = new JSONObject(jsonPurchaseInfo);
    }

    public int getPurchaseState() {
        return zzc.optInt("purchaseState", 0);
    }

    public interface PurchaseState {
        int PURCHASED = 1;
    }

    public static class PurchasesResult {
        public final List<Purchase> zza;

        public PurchasesResult(BillingResult billingResult, List<Purchase> purchasesList) {
            zza = purchasesList;
        }
    }
}
