// Stand-in for Google Play Games' Games: hands out the saved-games client. Opening Games for an
// account marks the local player signed in (the state GoogleSignIn keeps in the app's
// SharedPreferences "google_sign_in_standin", key "signed_in") until sign-out.
package com.google.android.gms.games;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public final class Games {

    private Games() {
    }

    public static SnapshotsClient getSnapshotsClient(Context context, GoogleSignInAccount account) {
        if (account != null) {
            context.getSharedPreferences("google_sign_in_standin", Context.MODE_PRIVATE).edit()
                    .putBoolean("signed_in", true).apply();
        }
        return new SnapshotsClient(context);
    }
}
