// Stand-in for Google Play Billing's BillingClient: the base type of BillingClientImpl and the
// response code OK. Codes the stand-ins use: -3 SERVICE_TIMEOUT, -2 FEATURE_NOT_SUPPORTED,
// -1 SERVICE_DISCONNECTED, 0 OK, 3 BILLING_UNAVAILABLE, 5 DEVELOPER_ERROR, 6 ERROR.
package com.android.billingclient.api;

public abstract class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
    }

    public abstract boolean isReady();

    public abstract void endConnection();
}
