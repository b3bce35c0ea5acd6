// Stand-in for Google Play Billing's internal logger and bundle reader (play_billing.zza).
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

public final class zza {

    public static void zza(String tag, String message) {
        Log.i(tag, message);
    }

    public static void zzb(String tag, String message) {
        Log.w(tag, message);
    }

    /** The response code in a service answer; 6 (ERROR) when there is none. */
    public static int zzd(Bundle bundle, String tag) {
        return bundle == null ? 6 : bundle.getInt("RESPONSE_CODE", 6);
    }

    /** The debug message in a service answer, or "". */
    public static String zze(Bundle bundle, String tag) {
        return bundle == null ? "" : bundle.getString("DEBUG_MESSAGE", "");
    }
}
