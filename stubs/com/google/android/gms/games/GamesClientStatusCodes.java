// Stand-in for Google Play Games' GamesClientStatusCodes: the saved-game failure codes, as the
// status codes of the ApiExceptions SnapshotsClient fails with.
package com.google.android.gms.games;

public final class GamesClientStatusCodes {
    public static final int SNAPSHOT_NOT_FOUND = 26570;
    public static final int SNAPSHOT_CONTENTS_UNAVAILABLE = 26572;
    public static final int SNAPSHOT_FOLDER_UNAVAILABLE = 26575;

    private GamesClientStatusCodes() {
    }
}
