/*
 * Receives the store's product details reply. When zza equals BillingResponseCode.OK and the list
 * is not null, it replaces activity.mSkuDetailsList with the list. Otherwise it logs
 * billing_response's text for zza and leaves the earlier list in place.
 */
package com.telvero.android;

import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.List;

/**
 * Keeps the product details the store returns in mSkuDetailsList, where check_price and purchase
 * look for them.
 */
public final class _$$Lambda$MainActivity$NwSWtzqGEEsAIbCOhuhuihjrCZ0 implements SkuDetailsResponseListener {
    public final MainActivity activity;

    public _$$Lambda$MainActivity$NwSWtzqGEEsAIbCOhuhuihjrCZ0(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        // An OK code with a null list also takes the logging branch, so mSkuDetailsList is never
        // set to null here.
        if (billingResult.zza == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
            activity.mSkuDetailsList = skuDetailsList;
        } else {
            Log.d("log_message", activity.billing_response(billingResult.zza) + " onSkuDetailsResponse");
        }
    }
}
