/*
 * Runnable that continues only when API.hasAccount accepts the stored callback, then asks
 * TaskRunner to refresh the access token if needed, passing an AccusationCallback built from this
 * task.
 */
package com.melvodor.lobi.ranking.sdk.net;

public final class AccountCheckedTask implements Runnable {
    final API.Callback callback;
    final String videoId;
    final String reason;

    public AccountCheckedTask(API.Callback callback, String videoId, String reason) {
        this.callback = callback;
        this.videoId = videoId;
        this.reason = reason;
    }

    @Override
    public final void run() {
        if (API.hasAccount(this.callback)) {
            TaskRunner.requestAccessTokenIfExpired(new AccusationCallback(this));
        }
    }
}
