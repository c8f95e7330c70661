/*
 * Passes a successful fetchProducts list to handlePurchases. Failure and cancellation are ignored
 * here, leaving them to whoever holds the returned AsyncResult.
 */
package app.subscription;

import java.util.List;

import c.a.a.a.h;

import app.async.AsyncResult;

public class RestoreCallback implements AsyncResult.ResultCallback<List<h>> {
    public final BillingManager billing;

    public RestoreCallback(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public void onResult(AsyncResult<List<h>> ret) {
        if (ret.isSuccess()) {
            BillingManager.processPurchases(billing, ret.result);
        }
    }
}
