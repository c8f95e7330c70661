/*
 * Paywall for the monthly subscription. onCreate logs FIRST_PAYMENT, shows the monthly price, and
 * reads the "fromFunc" and "showSlot" extras. Tapping linearLayout logs a click and queries the
 * monthly product, with PurchaseListener receiving the result. The close button goes through
 * onBackPressed, so both ways out follow the same rules. Back is intercepted while no purchase
 * exists and the screen was not opened with fromFunc: it shows RewardDialog when showSlot is true
 * and WatchDialog otherwise.
 */
package com.fenbemex.petcommunication.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.callback.PurchaseListener;
import app.callback.RewardDialogListener;
import app.callback.WatchDialogListener;
import app.common.AppHelper;
import app.guide.RewardDialog;
import app.guide.WatchDialog;
import app.subscription.BillingManager;
import app.dialog.BaseDialog;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

public class SubscrityActivity extends BaseActivity {
    public static SubscriptionCallback pendingCallback;
    /**
     * Set from the "fromFunc" extra; when true, back closes the screen directly without offering a
     * dialog.
     */
    public boolean fromFunction;
    public GradientColorTextView gradientTextView;
    /**
     * Defaults to true, choosing RewardDialog over WatchDialog on back; the "showSlot" extra
     * overrides it only when present.
     */
    public boolean showSlot = true;

    public interface SubscriptionCallback {
        void onPurchaseResult(boolean isSuccess);
    }

    public static void showSubscrityIfNeeded() {
        // Avoids stacking a second paywall, since MainActivity asks for one on every create while
        // nothing is purchased.
        if (!(ActivityStack.instance.getTopActivity() instanceof SubscrityActivity)) {
            ActivityStack.instance.startActivity(SubscrityActivity.class, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Plain back happens only after a purchase, or when opened from a function; otherwise one
        // of the two dialogs is shown and the activity stays.
        if (!BillingManager.getInstance().hasAnyPurchase() && !this.fromFunction) {
            if (this.showSlot) {
                BaseDialog rewardDialog = new RewardDialog();
                rewardDialog.setDismissListener(new RewardDialogListener(this));
                rewardDialog.show();
                return;
            }
            WatchDialog watchDialog = new WatchDialog();
            watchDialog.setDismissListener(new WatchDialogListener(this, watchDialog));
            watchDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.linearLayout) {
            AppHelper.logEvent("FIRST_PAYMENT_CLICK", BillingManager.monthlySku);
            // The SKU query result is delivered asynchronously to PurchaseListener, which holds
            // this activity.
            BillingManager.getInstance().queryProducts(this, BillingManager.monthlySku).addCallback(new PurchaseListener(this));
        } else if (view.getId() == R.id.close) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscrity);
        setTransparentStatusBar();
        AppHelper.logEvent("FIRST_PAYMENT", BillingManager.monthlySku);
        this.gradientTextView = findViewById(R.id.gradientColorTextView);
        // Replaces the widget's default colour pair; setColors rebuilds the gradient shader at
        // once.
        this.gradientTextView.setColors(new int[]{-206080, -543488});
        findViewById(R.id.linearLayout).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        this.fromFunction = getIntent().getBooleanExtra("fromFunc", false);
        if (getIntent() != null) {
            // The field's default is passed as the fallback, so a missing extra keeps true.
            this.showSlot = getIntent().getBooleanExtra("showSlot", this.showSlot);
        }
        AppHelper.showMonthlyPrice(findViewById(R.id.textView));
        findViewById(R.id.linearLayout).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        AppHelper.showMonthlyPrice(findViewById(R.id.textView));
        Glide.with(this).load(R.mipmap.subscrity_option_icon).into((ImageView) findViewById(R.id.display));
    }
}
