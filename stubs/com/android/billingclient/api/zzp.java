// Stand-in for Google Play Billing's zzp: the acknowledge call's timeout answer.
package com.android.billingclient.api;

public final class zzp implements Runnable {
    private final AcknowledgePurchaseResponseListener listener;

    public zzp(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onAcknowledgePurchaseResponse(zzam.zzr);
    }
}
