// Stand-in for Google Sign-In's GoogleSignInClient for the one local player (see GoogleSignIn).
// The host has no sign-in screen: getSignInIntent() already carries its answer, the local
// player, in the extras "googleSignInAccount" and "googleSignInStatus" that the app reads from
// the activity result, so the intent itself can be handed back as the result data.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN")
                .putExtra("googleSignInAccount", new GoogleSignInAccount())
                .putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }

    /** Succeeds with the local player when signed in, else fails with SIGN_IN_REQUIRED. */
    public Task<GoogleSignInAccount> silentSignIn() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
        return account != null ? Tasks.forResult(account)
                : Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    public Task<Void> signOut() {
        context.getSharedPreferences(GoogleSignIn.PREFS, Context.MODE_PRIVATE).edit()
                .remove(GoogleSignIn.SIGNED_IN).apply();
        return Tasks.forResult(null);
    }
}
