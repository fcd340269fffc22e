/*
 * Stands in for the Adfurikun banner view (jp.tjkapp.adfurikunsdk.AdfurikunLayout): a plain view in
 * the layout that keeps its app key; rotating ads and resuming are recorded, no ad is loaded.
 */
package jp.tjkapp.adfurikunsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import standin.Record;

public class AdfurikunLayout extends FrameLayout {
    private String mAppKey;

    public AdfurikunLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdfurikunAppKey(String appKey) {
        mAppKey = appKey;
    }

    public void startRotateAd() {
        Record.add("Adfurikun", "startRotateAd " + mAppKey);
    }

    public void onResume() {
        Record.add("Adfurikun", "onResume " + mAppKey);
    }
}
