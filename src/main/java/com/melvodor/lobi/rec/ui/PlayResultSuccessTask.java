/*
 * Runnable that hides the progress indicator and loads the activity's mStartUrl through
 * loadRequest, so a token refresh can come first.
 */
package com.melvodor.lobi.rec.ui;

final class PlayResultSuccessTask implements Runnable {

    PlayResultSuccessTask(PlayResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.hideIndicator();
        owner.activity.loadRequest(owner.activity.mStartUrl);
    }

    final PlayResultCallback owner;
}
