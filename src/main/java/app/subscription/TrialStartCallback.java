/*
 * Logs a StartTrial event through AppHelper.eventsLogger for the purchase handlePurchases
 * consumed, then hands the same pair to logPurchase for the Branch subscribe event. The logged
 * value is details.a() divided by one million, so 4990000 is logged as 4.99.
 */
package app.subscription;

import android.os.Bundle;

import c.a.a.a.h;
import c.a.a.a.j;

import app.async.AsyncResult;
import app.common.AppHelper;

import com.facebook.appevents.AppEventsLogger;

public class TrialStartCallback implements AsyncResult.ResultCallback<j> {
    public final h purchase;
    public final BillingManager billing;

    public TrialStartCallback(BillingManager billing, h purchase) {
        this.billing = billing;
        this.purchase = purchase;
    }

    @Override
    public void onResult(AsyncResult<j> ret) {
        h purchase = this.purchase;
        j details = ret.result;
        Bundle params = new Bundle();

        // purchase.a() is also what logPurchase uses as the Branch transaction ID, so both events
        // carry the same order value.
        params.putString("fb_order_id", purchase.a());
        params.putString("fb_currency", details.b());
        params.putString("fb_subscription_id", details.c());

        AppEventsLogger logger = AppHelper.eventsLogger;
        double price = details.a();
        logger.logEvent("StartTrial", price / 1e6, params);
        billing.logPurchase(this.purchase, details);
    }
}
