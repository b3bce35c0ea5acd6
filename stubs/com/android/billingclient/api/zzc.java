// Stand-in for Google Play Billing's purchases broadcast receiver holder: zzb is the receiver
// the app registers for "com.android.vending.billing.PURCHASES_UPDATED". The store that sends
// it is not here, and the receiver reports no purchase on its own: it only logs what arrives.
package com.android.billingclient.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public final class zzc {
    public final BroadcastReceiver zzb = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.w("BillingClient", "Ignored " + intent.getAction() + ": no billing service here.");
        }
    };
}
