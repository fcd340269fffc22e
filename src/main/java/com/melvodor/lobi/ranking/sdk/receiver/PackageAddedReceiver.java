/*
 * Reports ad conversions when an app is newly installed. onReceive ignores replacements of an
 * existing package. For a fresh install it takes the package name from the intent's data URI and
 * asks KeyValueStore for the ads waiting on that package. Each ad's id goes to finishInstallation,
 * which wraps it in an AdConversionTask with a new InstallationReporter and runs it on
 * API.sExecutor, so onReceive itself does no network work.
 */
package com.melvodor.lobi.ranking.sdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melvodor.lobi.ranking.sdk.cache.KeyValueStore;
import com.melvodor.lobi.ranking.sdk.model.WaitingAd;
import com.melvodor.lobi.ranking.sdk.net.API;
import com.melvodor.lobi.ranking.sdk.net.AdConversionTask;

public final class PackageAddedReceiver extends BroadcastReceiver {

    // Strips the "package:" scheme prefix from the data URI.
    private static String getPackageName(final String data) {
        // The fixed offset 8 is the length of "package:", so "package:com.example.game" gives
        // "com.example.game". Input shorter than 8 characters throws
        // StringIndexOutOfBoundsException.
        return data.substring(8);
    }

    public static void finishInstallation(final int adId) {
        // The ad id is passed to AdConversionTask as its decimal text, for example 42 becomes
        // "42".
        API.sExecutor.execute(new AdConversionTask(new InstallationReporter(), String.valueOf(adId)));
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        // REPLACING is true when an installed package is being updated. Defaulting to false treats
        // an intent without the extra as a fresh install.
        final boolean isUpdating = intent.getBooleanExtra(
                Intent.EXTRA_REPLACING, false);
        if (!isUpdating
                && Intent.ACTION_PACKAGE_ADDED.equals(action)) {
            final String data = intent.getData().toString();
            if (data != null) {
                for (WaitingAd ad : KeyValueStore.getWaitingAds(getPackageName(data))) {
                    finishInstallation(ad.adId);
                }
            }
        }
    }

}
