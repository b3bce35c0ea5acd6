// Stand-in for Google Play Billing's AcknowledgePurchaseParams: zza is the purchase token.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {
    public String zza;
}
