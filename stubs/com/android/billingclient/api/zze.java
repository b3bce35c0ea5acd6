// Stand-in for Google Play Billing's zze: holds the app context (zza_3) and the purchases
// broadcast manager (zzb) of a BillingClientImpl.
package com.android.billingclient.api;

import android.content.Context;

public final class zze {
    public final Context zza_3;
    public final zzd zzb;

    zze(Context context, PurchasesUpdatedListener listener) {
        zza_3 = context;
        zzb = new zzd(listener);
    }
}
