// Stand-in for Google Play Billing's BillingClientImpl: the client state that the app's own
// setup code reads and writes (zza_3: 0 disconnected, 1 connecting, 2 connected, 3 closed;
// zzb library version, zzd purchases broadcast holder, zzf app context, zzh service
// connection, zzi..zzt features the service would report). The billing service is not
// rebuilt: the client never becomes ready, so its calls answer unavailable and nothing is bought.
package com.android.billingclient.api;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public class BillingClientImpl extends BillingClient {
    public int zza_3;
    public final String zzb;
    public final zze zzd;
    public final Context zzf;
    public zzah zzh;
    public boolean zzi, zzj, zzl, zzn, zzq, zzr, zzs, zzt;

    public BillingClientImpl(String versionName, Context context, PurchasesUpdatedListener listener) {
        zzb = versionName;
        zzf = context.getApplicationContext();
        zzd = new zze(zzf, listener);
    }

    @Override
    public boolean isReady() {
        return zza_3 == 2;
    }

    @Override
    public void endConnection() {
        if (zzd.zzb.zzc) {
            zzd.zza_3.unregisterReceiver(zzd.zzb.zza_3.zzb);
            zzd.zzb.zzc = false;
        }
        if (zzh != null) {
            try {
                zzf.unbindService(zzh);
            } catch (IllegalArgumentException e) {
                // never bound
            }
            zzh = null;
        }
        zza_3 = 3;
    }

    /** Runs a call on the billing service: there is none, so nothing runs (null). */
    public Future<?> zzz(Callable<?> call, long timeoutMillis, Runnable onTimeout) {
        return null;
    }

    /** The result for a call that could not run: the service is not connected. */
    public BillingResult zzC() {
        return zzam.zzq;
    }

    /** Reports a failed buy flow to the app's purchases listener. */
    public void zzy(BillingResult result) {
        zzd.zzb.zzb.onPurchasesUpdated(result, null);
    }
}
