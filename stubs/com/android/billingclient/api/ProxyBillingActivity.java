// Stand-in for Google Play Billing's ProxyBillingActivity, the screen that shows the store's
// buy intent. There is no store here, so it closes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
