/*
 * Handles the retention dialog's product query the same way GuideTrialCallback handles the
 * guide's. It logs a free-trial event on success. If the user is subscribed, it shows a message
 * and closes the dialog after it; otherwise it closes the dialog straight away.
 */
package app.guide;

import app.async.AsyncResult;
import app.common.AppHelper;
import app.subscription.BillingManager;
import app.subscription.MessageDialog;

import com.fenbemex.petcommunication.R;

import java.util.List;

public class RewardTrialCallback implements AsyncResult.ResultCallback<List<c.a.a.a.h>> {

    public final RewardDialog owner;

    public RewardTrialCallback(RewardDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(AsyncResult<List<c.a.a.a.h>> result) {
        if(result.isSuccess()) {
            AppHelper.logEvent("RETAIN_PAY_FREETRIAL", BillingManager.monthlySku);
        }
        // The subscription check does not depend on the query outcome.
        if(BillingManager.getInstance().isSubscribed()) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.messageRes = R.string.google_tip_3;
            messageDialog.setDismissListener(new RewardDismissListener(this));
            messageDialog.show();
        } else {
            owner.dismissDialog();
        }
    }
}
