/*
 * Runnable that SignupCallback posts to the UI thread after a successful signup, which loads the
 * ranking page through loadRequest.
 */
package com.melvodor.lobi.ranking.sdk.activity;

final class ReloadAfterSignupTask implements Runnable {
    final SignupCallback owner;
    
    ReloadAfterSignupTask(SignupCallback owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        owner.activity.loadRequest();
    }
}
