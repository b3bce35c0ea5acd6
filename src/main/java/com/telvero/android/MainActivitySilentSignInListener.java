/*
 * Completion handler for silent sign-in. A successful task hands its account to onConnected; a
 * failed one logs its exception and calls onDisconnected. Exactly one of the two runs each time.
 */
package com.telvero.android;

import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Silent sign-in: connects with the account it gives, or marks the player signed out.
 */
public final class MainActivitySilentSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    public final MainActivity activity;

    public MainActivitySilentSignInListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Task<GoogleSignInAccount> task) {
        if (task.isSuccessful()) {
            Log.d("STARS", "signInSilently(): success");
            // getResult is read only on the success path, where it returns the account instead of
            // throwing.
            activity.onConnected(task.getResult());
        } else {
            // The failure's exception goes into the debug log before the player is marked signed
            // out.
            Log.d("STARS", "signInSilently(): failure", task.getException());
            activity.onDisconnected();
        }
    }
}
