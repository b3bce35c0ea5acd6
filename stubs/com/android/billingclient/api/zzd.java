// Stand-in for Google Play Billing's zzd, the purchases broadcast manager: zza_3 holds the
// receiver, zzb the app's PurchasesUpdatedListener, zzc whether the receiver is registered.
package com.android.billingclient.api;

public final class zzd {
    public final zzc zza_3 = new zzc();
    public final PurchasesUpdatedListener zzb;
    public boolean zzc;

    zzd(PurchasesUpdatedListener listener) {
        zzb = listener;
    }
}
