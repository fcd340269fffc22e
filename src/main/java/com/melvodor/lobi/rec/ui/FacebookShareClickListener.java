/*
 * Toggles sharing the post to Facebook. Without Facebook permission, the click opens the SNS login
 * for "facebook" and leaves the flag unchanged; with permission, it flips mShareWithFacebook and
 * redraws the button.
 */
package com.melvodor.lobi.rec.ui;

import android.view.View;

final class FacebookShareClickListener implements View.OnClickListener {

    FacebookShareClickListener(RecPostVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.mHasPermissionWithFacebook) {
            activity.showSNSLogin("facebook");
        } else {
            activity.mShareWithFacebook = !activity.mShareWithFacebook;
            activity.updateFacebookShareButton();
        }
    }

    final RecPostVideoActivity activity;
}
