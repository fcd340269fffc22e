/*
 * Closes the activity's progress dialog if one is showing and clears the field.
 */
package com.melvodor.lobi.rec.ui;

final class PlayProgressDismissTask implements Runnable {

    PlayProgressDismissTask(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The null check means a second run, after the field was cleared, does nothing.
        if (activity.mProgress != null && activity.mProgress.isShowing()) activity.mProgress.dismiss();
        activity.mProgress = null;
    }

    final RecPlayActivity activity;
}
