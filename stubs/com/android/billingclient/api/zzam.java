// Stand-in for Google Play Billing's zzam: the fixed BillingResults the app hands to its
// listeners. zzc is BILLING_UNAVAILABLE, the answer on a host without the Play Store service.
package com.android.billingclient.api;

public final class zzam {
    public static final BillingResult zzb = result(3);   // API version not supported
    public static final BillingResult zzc = result(3);   // BILLING_UNAVAILABLE
    public static final BillingResult zzd = result(5);   // already connecting
    public static final BillingResult zzg = result(5);   // empty SKU type
    public static final BillingResult zzh = result(-2);  // extra buy params not supported
    public static final BillingResult zzi = result(-2);  // offer id token not supported
    public static final BillingResult zzk = result(5);   // empty purchase token
    public static final BillingResult zzl = result(6);   // ERROR
    public static final BillingResult zzp = result(0);   // OK
    public static final BillingResult zzq = result(-1);  // SERVICE_DISCONNECTED
    public static final BillingResult zzr = result(-3);  // SERVICE_TIMEOUT
    public static final BillingResult zzs = result(-2);  // subscriptions not supported
    public static final BillingResult zzt = result(-2);  // subscription update not supported
    public static final BillingResult zzu = result(-2);  // multi-item purchase not supported

    private static BillingResult result(int code) {
        BillingResult result = new BillingResult();
        result.zza = code;
        return result;
    }
}
