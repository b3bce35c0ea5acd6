// Stand-in for Play Core's in-app update manager. There is no store here: it answers "no
// update" unless told otherwise with the static setUpdateAvailable(true) (a test's hook; it
// holds for every manager until set back). Then startUpdateFlowForResult with the FLEXIBLE type
// "downloads" at once and reports DOWNLOADED to the registered listeners on the main thread;
// completeUpdate() installs it, after which no update is available.
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.google.android.play.core.tasks.TaskExecutors;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class AppUpdateManager {
    private static boolean updateAvailable;

    private final List<InstallStateUpdatedListener> listeners = new ArrayList<>();

    AppUpdateManager() {
    }

    public static void setUpdateAvailable(boolean available) {
        updateAvailable = available;
    }

    public void registerListener(InstallStateUpdatedListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateUpdatedListener listener) {
        listeners.remove(listener);
    }

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return new Done<>(new AppUpdateInfo(updateAvailable));
    }

    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity,
                                            int requestCode) throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        TaskExecutors.MAIN_THREAD.execute(() -> {
            InstallState downloaded = new InstallState() {
                @Override
                public int installStatus() {
                    return InstallStatus.DOWNLOADED;
                }
            };
            for (InstallStateUpdatedListener listener : new ArrayList<>(listeners)) {
                listener.onStateUpdate(downloaded);
            }
        });
        return true;
    }

    public Task<Void> completeUpdate() {
        updateAvailable = false;
        return new Done<>(null);
    }

    /** A task finished with its result. */
    private static final class Done<T> extends Task<T> {
        private final T result;

        Done(T result) {
            this.result = result;
        }

        @Override
        public Task<T> addOnSuccessListener(Executor executor, OnSuccessListener<? super T> listener) {
            executor.execute(() -> listener.onSuccess(result));
            return this;
        }
    }
}
