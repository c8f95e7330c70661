/*
 * Runs once BillingManager's loader completes, then calls fetchProducts with the stored activity
 * and sku and freshly built attribute, aaid and ad channel parameters. ProductsCallback later
 * fills callback, the result that queryProducts already returned.
 */
package app.subscription;

import android.app.Activity;

import java.util.List;

import c.a.a.a.h;

import app.async.AsyncResult;

public class SkuTokenCallback implements AsyncResult.ResultCallback<String> {
    public final BillingManager billing;

    public final Activity activity;
    public final String sku;
    public final AsyncResult callback;

    public SkuTokenCallback(BillingManager billing, Activity activity, String sku, AsyncResult callback) {
        this.billing = billing;
        this.activity = activity;
        this.sku = sku;
        this.callback = callback;
    }
    @Override
    public void onResult(AsyncResult<String> ret) {
        // The loader's own result is not read, so the fetch runs however the loader completed.
        AsyncResult<List<h>> future = BillingHelper.instance.fetchProducts(activity, sku,
                BillingManager.attributesParam(billing),
                BillingManager.aaidParam(billing),
                BillingManager.adChannelParam(billing));
        future.addCallback(new ProductsCallback(this));
    }
}
