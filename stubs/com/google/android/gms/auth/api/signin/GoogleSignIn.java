// Stand-in for Google Sign-In's GoogleSignIn: one local player. The player counts as signed in
// from the moment the app opens Games for an account (Games.getSnapshotsClient, which the app
// calls once it has accepted a sign-in result) until GoogleSignInClient.signOut(); the state
// is kept in the app's SharedPreferences "google_sign_in_standin" (key "signed_in").
package com.google.android.gms.auth.api.signin;

import android.content.Context;

public final class GoogleSignIn {
    static final String PREFS = "google_sign_in_standin";
    static final String SIGNED_IN = "signed_in";

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient(context);
    }

    /** The local player when signed in, else null. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(SIGNED_IN, false)
                ? new GoogleSignInAccount() : null;
    }
}
