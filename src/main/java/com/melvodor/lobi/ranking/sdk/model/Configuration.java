/*
 * Holds process-wide SDK settings in one eagerly created instance reached through
 * currentConfiguration: the client id, an account base name and the ad platform pair. Setting the
 * client id needs NakamapRanking's shared context to be set first. Unless told not to, it also
 * checks the app manifest for a matching RankingActivity intent filter and throws a
 * RuntimeException if none is found. Two static helpers use the same shared context to ask
 * PackageManager for the host app's version name and whether a package is installed.
 */
package com.melvodor.lobi.ranking.sdk.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.melvodor.lobi.ranking.sdk.NakamapRanking;
import com.melvodor.lobi.ranking.sdk.activity.RankingActivity;

import java.util.List;

public class Configuration {
    /**
     * Created at class load, so currentConfiguration never returns null and every caller shares
     * the same settings.
     */
    static private Configuration sInstance = new Configuration();

    /**
     * Keeps this fixed escaped string until setAccountBaseName replaces it.
     */
    private String mAccountBaseName = "\u30a2\u30ab\u30a6\u30f3\u30c8\u540d";

    private String mClientId;

    /**
     * Both ad fields stay null until setAdPlatform is called.
     */
    private String mAdPlatform = null;

    private String mAdPlatformId = null;

    public static Configuration currentConfiguration() {
        return sInstance;
    }


    /**
     * Resolves a VIEW intent whose URI scheme is nakamapapp- followed by the client id. Only a
     * match in this app's own package whose class is RankingActivity is accepted; a match in
     * another app or activity does not count. For client id abc the scheme is nakamapapp-abc.
     */
    private static void checkIntentFilter(Context context, String clientId) {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri.Builder builder = new Uri.Builder().scheme("nakamapapp-" + clientId);
        intent.setData(builder.build());

        List<ResolveInfo> info = context.getPackageManager().queryIntentActivities(intent, 0);

        boolean defined = false;
        for (ResolveInfo resolveInfo : info) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;

            if (context.getPackageName().equals(activityInfo.packageName)
                    && RankingActivity.class.getCanonicalName().equals(activityInfo.name)) {
                defined = true;
                break;
            }
        }

        if (!defined) {
            // The message embeds the manifest entry to add, with the client id filled into the
            // scheme.
            throw new RuntimeException(String.format(
                            "Please define intent-filter for com.melvodor.lobi.ranking.sdk.activity.RankingActivity in AndroidManifest.xml as folling.\n\n" +
                            "<activity\n" +
                            "    android:name=\"com.melvodor.lobi.ranking.sdk.activity.RankingActivity\"\n" +
                            "    android:configChanges=\"keyboard|keyboardHidden|orientation|screenSize\"\n" +
                            "    >\n" +
                            "    <intent-filter>\n" +
                            "        <action android:name=\"android.intent.action.VIEW\" />\n" +
                            "        <category android:name=\"android.intent.category.DEFAULT\" />\n" +
                            "        <category android:name=\"android.intent.category.BROWSABLE\" />\n" +
                            "        <data android:scheme=\"nakamapapp-%s\" />\n" +
                            "    </intent-filter>\n" +
                            "</activity>\n",

                    clientId));
        }
    }


    /*
     * @param clientId
     * @param checkFilter intent-filterの対策が行われていることを確認する場合はtrue
     */
    public void setCliendId(String clientId, boolean checkFilter) {
        // Stored before the context check, so the id is kept even when the method then throws.
        this.mClientId = clientId;

        final Context context = NakamapRanking.sharedInstance().getContext();

        if (context == null) {
            throw new RuntimeException("NakamapRanking.sharedInstance().setContext() を最初に実行してください。");
        }

        // Passing false skips only the manifest check; the context check above still runs.
        if (checkFilter) {
            checkIntentFilter(context, clientId);
        }
    }

    /**
     * Set your Lobi Application client_id
     *
     * @param clientId
     */
    public void setCliendId(String clientId) {

        this.mClientId = clientId;

        final Context context = NakamapRanking.sharedInstance().getContext();

        if (context == null) {
            throw new RuntimeException("NakamapRanking.sharedInstance().setContext() を最初に実行してください。");
        }

        // Always runs the manifest check, the same as the two-argument form called with true.
        checkIntentFilter(context, clientId);
    }

    /**
     * get Lobi Application client_id
     *
     * @return client_id
     */
    public String getCliendId() {
        return mClientId;
    }

    /**
     * Sets your Lobi ranking board account base name.
     *
     * @param accountBaseName
     */
    public void setAccountBaseName(String accountBaseName) {
        mAccountBaseName = accountBaseName;
    }

    /**
     * Gets your Lobi ranking board account base name.
     */
    public String getAccountBaseName() {
        return mAccountBaseName;
    }

    /**
     * Sets your ad id
     *
     * @param platform
     *         Your current ad platform
     * @param platformId
     *         Your current ad id
     */
    public void setAdPlatform(String platform, String platformId) {
        this.mAdPlatform = platform;
        this.mAdPlatformId = platformId;
    }

    /**
     * get your current ad platform
     *
     * @return ad platform
     */
    public String getAdPlatform() {
        return mAdPlatform;
    }

    /**
     * get your ad id
     *
     * @return ad id
     */
    public String getAdPlatformId() {
        return mAdPlatformId;
    }

    /**
     * @return versionName of the host application's package, or an empty string if it is not found
     */
    public static String getHostApplicationVersion() {
        Context context = NakamapRanking.sharedInstance().getContext();
        PackageManager manager = context.getPackageManager();

        String version = "";
        try {
            // A missing package leaves the empty default after printing the stack trace.
            version = manager.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return version;
    }

    /**
     * check this package name application is installed in this device
     *
     * @param targetName
     * @return True if installed, False if not
     */
    public static boolean isInstalled(String targetName) {
        // Needs the shared context to be set; a null context throws NullPointerException on the
        // next line.
        Context context = NakamapRanking.sharedInstance().getContext();
        PackageManager manager = context.getPackageManager();

        try {
            // Any package that PackageManager knows counts as installed; only
            // NameNotFoundException gives false.
            manager.getPackageInfo(targetName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
