/*
 * Closes the guide dialog once the subscription message shown by GuideTrialCallback is dismissed,
 * so the two dialogs close in turn.
 */
package app.guide;

import android.content.DialogInterface;

public class GuideDismissListener implements DialogInterface.OnDismissListener {

    public final GuideTrialCallback callback;

    public GuideDismissListener(GuideTrialCallback callback) {

        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        callback.owner.dismissDialog();
    }
}
