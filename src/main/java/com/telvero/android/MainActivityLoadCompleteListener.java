package com.telvero.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * LOAD: closes the loading dialog once the load has finished, whether it worked or not.
 */
public final class MainActivityLoadCompleteListener implements OnCompleteListener<byte[]> {
    public final MainActivity activity;

    public MainActivityLoadCompleteListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<byte[]> task) {
        activity.close_dialog();
    }
}
