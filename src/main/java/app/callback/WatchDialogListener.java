/*
 * Dismiss listener for WatchDialog on the paywall; the reward flag is read from the dialog only
 * when it closes.
 */
package app.callback;

import android.content.DialogInterface;

import app.guide.WatchDialog;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * The watch offer closed: a watched ad reports true to the pending callback, and the paywall
 * closes.
 */
public class WatchDialogListener implements DialogInterface.OnDismissListener {
    public final SubscrityActivity activity;
    public final WatchDialog dialog;

    public WatchDialogListener(SubscrityActivity activity, WatchDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The ad flow must set rewardWatched before the dialog is dismissed. A close without a
        // watched ad still finishes the activity but reports nothing.
        if (dialog.rewardWatched && SubscrityActivity.pendingCallback != null) {
            SubscrityActivity.pendingCallback.onPurchaseResult(true);
        }
        activity.finish();
    }
}
