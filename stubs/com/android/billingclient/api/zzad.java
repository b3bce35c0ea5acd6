// Stand-in for Google Play Billing's zzad, the SKU details query run on the billing service.
// No service here: it answers BILLING_UNAVAILABLE with no details.
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public final class zzad implements Callable<Void> {
    private final SkuDetailsResponseListener listener;

    public zzad(BillingClientImpl client, String skuType, List<zzat> products,
                SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.onSkuDetailsResponse(zzam.zzc, null);
        return null;
    }
}
