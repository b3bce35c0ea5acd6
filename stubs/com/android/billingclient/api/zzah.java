// Stand-in for Google Play Billing's zzah, the connection to the Play Store billing service.
// The service is not rebuilt: should one connect, setup still answers BILLING_UNAVAILABLE.
package com.android.billingclient.api;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class zzah implements ServiceConnection {
    private final BillingClientImpl client;
    private final BillingClientStateListener listener;

    public zzah(BillingClientImpl client, BillingClientStateListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        client.zza_3 = 0;
        listener.onBillingSetupFinished(zzam.zzc);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.zza_3 = 0;
        listener.onBillingServiceDisconnected();
    }
}
