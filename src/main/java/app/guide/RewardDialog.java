/*
 * Full-screen retention dialog that logs when it is shown and when its offer is tapped, then
 * starts the monthly subscription query from the topmost activity. RewardTrialCallback handles the
 * result and decides whether to show a message first or close this dialog directly. The close
 * button only dismisses.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.activity.ActivityStack;
import app.common.AppHelper;
import app.dialog.BaseDialog;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.R;

public class RewardDialog extends BaseDialog {

    public RewardDialog() {
        super(R.layout.reward_dialog);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Logged on each view creation, so a recreated view logs again.
        AppHelper.logEvent("RETAIN_PAY", BillingManager.monthlySku);
        view.findViewById(R.id.reward_close).setOnClickListener(this);
        view.findViewById(R.id.linearLayout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.reward_close) {
            dismissDialog();
        } else if(view.getId() == R.id.linearLayout) {
            AppHelper.logEvent("RETAIN_PAY_CLICK", BillingManager.monthlySku);
            // The host activity comes from the shared stack and is null when no activity is
            // tracked.
            BillingManager.getInstance().queryProducts(ActivityStack.instance.getTopActivity(), BillingManager.monthlySku)
                    .addCallback(new RewardTrialCallback(this));
        }
    }
}
