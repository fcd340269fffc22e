/*
 * Loads the activity's start URL, mStartUrl, through loadRequest when run.
 */
package com.melvodor.lobi.rec.ui;

final class StartUrlLoadTask implements Runnable {

    StartUrlLoadTask(RecPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadRequest(activity.mStartUrl);
    }

    final RecPlayActivity activity;
}
