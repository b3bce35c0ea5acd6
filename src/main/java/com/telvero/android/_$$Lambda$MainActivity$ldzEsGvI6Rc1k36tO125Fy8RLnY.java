package com.telvero.android;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Sign-out: marks the player signed out.
 */
public final class _$$Lambda$MainActivity$ldzEsGvI6Rc1k36tO125Fy8RLnY implements OnCompleteListener<Void> {
    public final MainActivity activity;

    public _$$Lambda$MainActivity$ldzEsGvI6Rc1k36tO125Fy8RLnY(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        activity.onDisconnected();
    }
}
