// Stand-in for Google Play Billing's zzab, the owned-purchases query run on the billing
// service. No service here: it answers BILLING_UNAVAILABLE with no purchases.
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class zzab implements Callable<Purchase.PurchasesResult> {

    public zzab(BillingClientImpl client, String skuType) {
    }

    @Override
    public Purchase.PurchasesResult call() {
        return new Purchase.PurchasesResult(zzam.zzc, null);
    }
}
