/*
 * Dismiss listener for the retention offer dialog, bound to one SubscrityActivity.
 */
package app.callback;

import android.content.DialogInterface;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * The retention offer closed, so the paywall closes too.
 */
public class RewardDialogListener implements DialogInterface.OnDismissListener {
    public final SubscrityActivity activity;

    public RewardDialogListener(SubscrityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, whether a button or the back press closed the dialog.
        activity.finish();
    }
}
