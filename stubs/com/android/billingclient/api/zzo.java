// Stand-in for Google Play Billing's zzo, the acknowledge call run on the billing service.
// No service here: it answers BILLING_UNAVAILABLE.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzo implements Callable<Void> {
    private final AcknowledgePurchaseResponseListener listener;

    public zzo(BillingClientImpl client, AcknowledgePurchaseParams params,
               AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onAcknowledgePurchaseResponse(zzam.zzc);
        return null;
    }
}
