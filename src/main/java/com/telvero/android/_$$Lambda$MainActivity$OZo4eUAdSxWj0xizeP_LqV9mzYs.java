package com.telvero.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * LOAD: closes the loading dialog once the load has finished, whether it worked or not.
 */
public final class _$$Lambda$MainActivity$OZo4eUAdSxWj0xizeP_LqV9mzYs implements OnCompleteListener<byte[]> {
    public final MainActivity activity;

    public _$$Lambda$MainActivity$OZo4eUAdSxWj0xizeP_LqV9mzYs(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<byte[]> task) {
        activity.close_dialog();
    }
}
