/*
 * Opens the login web screen for the facebook service and checks three things: the auth page it
 * loads, that back moves through web history before closing, and that the screen closes when the
 * request for the page fails.
 */
package com.melvodor.lobi.rec.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melvodor.lobi.ranking.sdk.R;
import com.melvodor.lobi.ranking.sdk.model.Account;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

public class RecSNSLoginActivityTest extends RecUiTest {
    static RecSNSLoginActivity open() throws Exception {
        settle();
        RecSNSLoginActivity a = Robolectric.buildActivity(RecSNSLoginActivity.class,
            new Intent().putExtra(RecSNSLoginActivity.EXTRA_SERVICE, "facebook")).setup().get();
        settle();
        return a;
    }

    @Test
    public void loadsTheAuthUrlAndBackGoesBackElseCloses() throws Exception {
        RecSNSLoginActivity a = open();
        ShadowWebView web = shadowOf(a.mWebView);
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.contains("/1/auths/pre?") && url.contains("service=facebook")
            && url.contains("token=" + Account.load().token));
        // With history present, the action bar back button goes back once in the web view instead
        // of closing.
        web.setCanGoBack(true);
        a.findViewById(R.id.lobi_action_bar_back_button).performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(a.isFinishing());
        // Without history, back finishes the screen.
        web.setCanGoBack(false);
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedRequestCloses() throws Exception {
        settle();
        // With the account removed, the page request fails and the screen is already finishing
        // once open() returns.
        dropAccount();
        assertTrue(open().isFinishing());
    }
}
