// Stand-in for Google Play Billing's zzz, the buy intent call that replaces a SKU, run on the
// billing service.
// No service here: the answer bundle carries RESPONSE_CODE 3 (BILLING_UNAVAILABLE), no intent.
package com.android.billingclient.api;

import android.os.Bundle;

import java.util.concurrent.Callable;

public final class zzz implements Callable<Bundle> {

    public zzz(BillingClientImpl client, BillingFlowParams params, SkuDetails skuDetails) {
    }

    @Override
    public Bundle call() {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", 3);
        return answer;
    }
}
