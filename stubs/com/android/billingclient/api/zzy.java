// Stand-in for Google Play Billing's zzy, the buy intent call with extra params, run on the
// billing service.
// No service here: the answer bundle carries RESPONSE_CODE 3 (BILLING_UNAVAILABLE), no intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzy implements Callable<Bundle> {

    public zzy(BillingClientImpl client, int apiVersion, SkuDetails skuDetails, String skuType,
               BillingFlowParams params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        return answer;
    }
}
