/*
 * Receives the purchase result from BillingHelper.fetchProducts and reports to SubscrityActivity's
 * static pendingCallback.
 */
package app.callback;

import java.util.List;

import c.a.a.a.h;

import app.async.AsyncResult;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * A purchase from the paywall reports true to the pending callback and closes the paywall. A
 * cancel or an error leaves it open.
 */
public class PurchaseListener implements AsyncResult.ResultCallback<List<h>> {
    public final SubscrityActivity activity;

    public PurchaseListener(SubscrityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(AsyncResult<List<h>> ret) {
        // Even on success, a null or empty list counts as no purchase, so the paywall stays open.
        if (ret.isSuccess() && ret.result != null && !ret.result.isEmpty()) {
            // pendingCallback is static and may be unset; the activity still closes either way.
            if (SubscrityActivity.pendingCallback != null) {
                SubscrityActivity.pendingCallback.onPurchaseResult(true);
            }
            activity.finish();
        }
    }
}
