/*
 * Handles the sub-guide's product query. A successful query logs a trial event and dismisses the
 * guide, and the subscription state then decides the next step whatever the result. When the user
 * is subscribed, a message is shown and SubGuideDismissListener applies the close rule after it.
 * Otherwise the close rule runs at once: it returns to the main panel the first time and dismisses
 * after that.
 */
package app.guide;

import app.async.AsyncResult;
import app.common.AppHelper;
import app.subscription.BillingManager;
import app.subscription.MessageDialog;

import com.fenbemex.petcommunication.R;

import java.util.List;

public class SubGuideTrialCallback implements AsyncResult.ResultCallback<List<c.a.a.a.h>> {

    public final SubGuideDialog owner;

    public SubGuideTrialCallback(SubGuideDialog subGuideDialog) {
        this.owner = subGuideDialog;
    }

    @Override
    public void onResult(AsyncResult<List<c.a.a.a.h>> result) {
        if (result.isSuccess()) {
            AppHelper.logEvent("start_trial_guide", BillingManager.monthlySku);
            // Dismissing here does not return early, so the steps below still run on the same
            // owner.
            owner.dismissDialog();
        }
        if (BillingManager.getInstance().isSubscribed()) {
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.messageRes = R.string.google_tip_3;
            messageDialog.setDismissListener(new SubGuideDismissListener(this));
            messageDialog.show();
        } else {

            if (SubGuideDialog.getClickCount(owner) == 1) {

                SubGuideDialog.setClickCount(owner, 2);
                owner.showMainLayout();
            } else {
                owner.dismissDialog();
            }
        }
    }
}
