/*
 * Closes the retention dialog when the subscription message shown by RewardTrialCallback is
 * dismissed.
 */
package app.guide;

import android.content.DialogInterface;

public class RewardDismissListener implements DialogInterface.OnDismissListener {

    public final RewardTrialCallback owner;

    public RewardDismissListener(RewardTrialCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.owner.dismissDialog();
    }
}
