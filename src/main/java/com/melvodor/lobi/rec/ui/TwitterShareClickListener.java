/*
 * Toggles sharing the post to Twitter. Without Twitter permission, the click opens the SNS login
 * for "twitter" and leaves the flag unchanged; with permission, it flips mShareWithTwitter and
 * redraws the button.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class TwitterShareClickListener implements View.OnClickListener {

    TwitterShareClickListener(RecPostVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.mHasPermissionWithTwitter) {
            activity.showSNSLogin("twitter");
        } else {
            activity.mShareWithTwitter = !activity.mShareWithTwitter;
            activity.updateTwitterShareButton();
        }
    }

    final RecPostVideoActivity activity;
}
