/*
 * Receives the store's update info and picks the flexible update path. When an update is available
 * and the flexible type is allowed, it starts the update flow on the activity with
 * MY_REQUEST_CODE. Otherwise it unregisters the install-state listener passed in, which would have
 * nothing to report. That listener is held only for the unregister call.
 */
package com.telvero.android;

import android.content.IntentSender;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnSuccessListener;

/**
 * In-app update: starts the flexible update flow when one is available; otherwise the install
 * listener is no longer needed.
 */
public final class MainActivityUpdateInfoListener implements OnSuccessListener<AppUpdateInfo> {
    public final MainActivity activity;
    public final AppUpdateManager appUpdateManager;
    public final InstallStateUpdatedListener listener;

    public MainActivityUpdateInfoListener(final MainActivity activity, final AppUpdateManager appUpdateManager,
            final InstallStateUpdatedListener listener) {
        this.activity = activity;
        this.appUpdateManager = appUpdateManager;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(AppUpdateInfo appUpdateInfo) {
        // Both checks must hold: an available update that allows only the immediate type also
        // falls through to the unregister branch.
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            try {
                // The listener is left registered on this path, so it can offer installation once
                // the download finishes.
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, activity,
                        MainActivity.MY_REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                // A failed launch is only logged; the listener is not unregistered in this case.
                Log.e("UPDATE POPUP", "startUpdateFlowForResult: " + e.getMessage());
            }
        } else {
            appUpdateManager.unregisterListener(listener);
        }
    }
}
