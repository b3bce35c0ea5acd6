// Stand-in for Google Play Billing's zzat: one product id of a SKU details query.
package com.android.billingclient.api;

public final class zzat {
    final String zza;

    public zzat(String productId) {
        zza = productId;
    }
}
