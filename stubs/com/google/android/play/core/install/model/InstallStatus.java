// Stand-in for Play Core's InstallStatus: DOWNLOADED, the state the flexible flow reports.
package com.google.android.play.core.install.model;

public final class InstallStatus {
    public static final int DOWNLOADED = 11;

    private InstallStatus() {
    }
}
