package com.melvodor.lobi.rec.ui;

import android.widget.Toast;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.net.API;

import org.json.JSONObject;

/**
 * The outcome of a post: posted (the screen closes), a video the server already holds (HTTP 409, the
 * screen closes) or a failure (the post may be tried again).
 */
final class PostVideoResultCallback implements API.Callback {
    static final int HTTP_CONFLICT = 409;

    PostVideoResultCallback(PostVideoTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onResult(int resultCode, JSONObject json) {
        int message = resultCode == 0 ? R.string.lobirec_posted_successfully
            : resultCode == HTTP_CONFLICT ? R.string.lobirec_duplicated_video : R.string.lobirec_failed;
        owner.activity.runOnUiThread(new ResultTask(message, resultCode == 0 || resultCode == HTTP_CONFLICT));
    }

    final class ResultTask implements Runnable {
        ResultTask(int message, boolean done) {
            this.message = message;
            this.done = done;
        }

        @Override
        public final void run() {
            Toast.makeText(owner.activity, message, Toast.LENGTH_SHORT).show();
            if (done) {
                owner.activity.finish();
            } else {
                owner.activity.mTryPost = false;
            }
        }

        final int message;
        final boolean done;
    }

    final PostVideoTask owner;
}
