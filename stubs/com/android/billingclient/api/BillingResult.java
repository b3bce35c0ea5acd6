// Stand-in for Google Play Billing's BillingResult: holds the response code (a
// BillingClient.BillingResponseCode value) in zza, the field the app reads.
package com.android.billingclient.api;

public final class BillingResult {
    public int zza;
}
