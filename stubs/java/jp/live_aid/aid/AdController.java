package jp.live_aid.aid;
// SKELETON (to be written): signatures only, so the tree compiles while the issue is open.

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public class AdController {
    public enum CreativeStyle { PLAIN_TEXT }
    public enum DialogType { ON_DEMAND, ON_EXIT }
    public interface DialogBlocker { boolean shouldBlock(AdController ctrl, DialogType dialogType); }
    public AdController(String mediaCode, Activity activity) { }
    public void setCreativeStyle(CreativeStyle style) { throw new UnsupportedOperationException("skeleton"); }
    public void startPreloading() { throw new UnsupportedOperationException("skeleton"); }
    public void showDialog(DialogType type) { throw new UnsupportedOperationException("skeleton"); }
    public void setDialogBlocker(DialogBlocker blocker) { throw new UnsupportedOperationException("skeleton"); }
    public int countAttemptsToShowDialogOfType(DialogType type) { throw new UnsupportedOperationException("skeleton"); }
    protected void dialogDidCreated(Dialog dialog) { throw new UnsupportedOperationException("skeleton"); }
    protected void dialogCloseButtonWasClicked(Dialog dialog, View v) { throw new UnsupportedOperationException("skeleton"); }
}
