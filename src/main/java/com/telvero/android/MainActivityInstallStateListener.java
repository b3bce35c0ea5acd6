/*
 * Watches the in-app update's install state. Once the flexible update reports DOWNLOADED, it asks
 * the activity to show its install snackbar. Every other status is ignored here.
 */
package com.telvero.android;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

/**
 * In-app update: once the flexible update is downloaded, offers to install it.
 */
public final class MainActivityInstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;
    public final AppUpdateManager appUpdateManager;

    public MainActivityInstallStateListener(final MainActivity activity, final AppUpdateManager appUpdateManager) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            // The manager is passed along so the snackbar's action can call completeUpdate on the
            // same instance that ran the download.
            activity.popupSnackbarForCompleteUpdate(appUpdateManager);
        }
    }
}
