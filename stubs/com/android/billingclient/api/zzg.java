// Stand-in for Google Play Billing's zzg: the SKU details query's timeout answer.
package com.android.billingclient.api;

public final class zzg implements Runnable {
    private final SkuDetailsResponseListener listener;

    public zzg(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onSkuDetailsResponse(zzam.zzr, null);
    }
}
