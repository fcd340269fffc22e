/*
 * Stands in for the AID text ad SDK's controller (jp.live_aid.aid.AdController). It counts the
 * attempts to show each type of dialog; an attempt asks the DialogBlocker first, and one not
 * blocked shows a plain dialog (the ad's text is a placeholder) with a close button. The hooks
 * dialogDidCreated and dialogCloseButtonWasClicked are called around that dialog.
 */
package jp.live_aid.aid;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.util.EnumMap;
import java.util.Map;

import standin.Record;
import standin.Screen;

public class AdController {
    private static final String NAME = "AID";

    public enum CreativeStyle { PLAIN_TEXT }

    public enum DialogType { ON_DEMAND, ON_EXIT }

    public interface DialogBlocker {
        boolean shouldBlock(AdController ctrl, DialogType dialogType);
    }

    private final String mMediaCode;
    private final Activity mActivity;
    private final Map<DialogType, Integer> mAttempts = new EnumMap<DialogType, Integer>(DialogType.class);
    private CreativeStyle mCreativeStyle = CreativeStyle.PLAIN_TEXT;
    private DialogBlocker mDialogBlocker;

    public AdController(String mediaCode, Activity activity) {
        mMediaCode = mediaCode;
        mActivity = activity;
    }

    public void setCreativeStyle(CreativeStyle style) {
        mCreativeStyle = style;
    }

    public void startPreloading() {
        Record.add(NAME, "startPreloading " + mMediaCode + " " + mCreativeStyle);
    }

    public void setDialogBlocker(DialogBlocker blocker) {
        mDialogBlocker = blocker;
    }

    public int countAttemptsToShowDialogOfType(DialogType type) {
        Integer count = mAttempts.get(type);
        return count == null ? 0 : count;
    }

    public void showDialog(DialogType type) {
        int attempt = countAttemptsToShowDialogOfType(type) + 1;
        mAttempts.put(type, attempt);
        if (mDialogBlocker != null && mDialogBlocker.shouldBlock(this, type)) {
            Record.add(NAME, "showDialog " + type + " attempt " + attempt + ": blocked");
            return;
        }
        Record.add(NAME, "showDialog " + type + " attempt " + attempt);
        final Dialog dialog = new Dialog(mActivity);
        dialog.setContentView(Screen.textAndButton(mActivity, "AID text ad (stand-in)", android.R.id.closeButton,
                "Close", new View.OnClickListener() {
                    public void onClick(View v) {
                        dialogCloseButtonWasClicked(dialog, v);
                    }
                }));
        dialogDidCreated(dialog);
        dialog.show();
    }

    /** Called when the dialog is made, before it is shown. */
    protected void dialogDidCreated(Dialog dialog) {
        Record.add(NAME, "dialog created");
    }

    /** Called when the dialog's close button is clicked: closes it. */
    protected void dialogCloseButtonWasClicked(Dialog dialog, View v) {
        Record.add(NAME, "dialog closed");
        dialog.dismiss();
    }
}
