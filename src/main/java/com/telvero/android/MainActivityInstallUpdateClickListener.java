/*
 * Snackbar action that finishes a flexible update by calling completeUpdate on the manager given
 * at construction. In the Play Core library, that call installs the downloaded update and restarts
 * the app.
 */
package com.telvero.android;

import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * In-app update: the snackbar's "Install" action installs the downloaded update.
 */
public final class MainActivityInstallUpdateClickListener implements View.OnClickListener {
    public final AppUpdateManager appUpdateManager;

    public MainActivityInstallUpdateClickListener(final AppUpdateManager appUpdateManager) {
        this.appUpdateManager = appUpdateManager;
    }

    @Override
    public final void onClick(View view) {
        appUpdateManager.completeUpdate();
    }
}
