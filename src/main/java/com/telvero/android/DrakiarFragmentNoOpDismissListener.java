/*
 * Dismiss handler that does nothing, shared through the single static INSTANCE so callers that
 * need a listener can reuse one object.
 */
package com.telvero.android;

import android.content.DialogInterface;

public final class DrakiarFragmentNoOpDismissListener implements
        DialogInterface.OnDismissListener {
    public static final DrakiarFragmentNoOpDismissListener INSTANCE = new
            DrakiarFragmentNoOpDismissListener() ;

    @Override
    public final void onDismiss(final DialogInterface dialogInterface) {
        // No implementation required.
    }
}
