// Stand-in for Google Play Billing's BillingFlowParams: the buy-flow parameters the app fills
// in (zzb account id, zzc SKU to replace, zzd old purchase token, zze profile id, zzf proration
// mode, zzg the SKUs, zzh VR flag, zza whether the first SKU names a package).
package com.android.billingclient.api;

import java.util.ArrayList;

public final class BillingFlowParams {
    public boolean zza;
    public String zzb;
    public String zzc;
    public String zzd;
    public String zze;
    public int zzf;
    public ArrayList<SkuDetails> zzg;
    public boolean zzh;
}
