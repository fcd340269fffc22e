package com.melvodor.lobi.ranking.sdk.net;

public final class AccountCheckedTask implements Runnable {
    final API.Callback callback;
    final String firstValue;
    final String secondValue;

    public AccountCheckedTask(API.Callback callback, String firstValue, String secondValue) {
        this.callback = callback;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        if (API.hasAccount(this.callback)) {
            TaskRunner.requestAccessTokenIfConnected(new AccusationCallback(this));
        }
    }
}
