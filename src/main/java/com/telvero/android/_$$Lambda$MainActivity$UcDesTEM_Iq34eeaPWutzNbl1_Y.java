package com.telvero.android;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * In-app update: once the flexible update is downloaded, offers to install it.
 */
public final class _$$Lambda$MainActivity$UcDesTEM_Iq34eeaPWutzNbl1_Y implements InstallStateUpdatedListener {
    public final MainActivity activity;
    public final AppUpdateManager appUpdateManager;

    public _$$Lambda$MainActivity$UcDesTEM_Iq34eeaPWutzNbl1_Y(final MainActivity activity, final AppUpdateManager appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.popupSnackbarForCompleteUpdate(appUpdateManager);
        }
    }
}
