// Stand-in for Google Play Billing's zzaa, the plain buy intent call, run on the billing service.
// No service here: the answer bundle carries RESPONSE_CODE 3 (BILLING_UNAVAILABLE), no intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzaa implements Callable<Bundle> {

    public zzaa(BillingClientImpl client, SkuDetails skuDetails, String skuType) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        return answer;
    }
}
