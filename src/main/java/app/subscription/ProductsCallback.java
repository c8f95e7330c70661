/*
 * Relays a fetchProducts outcome into the AsyncResult held by its SkuTokenCallback. Success sets
 * the result and then passes the list to handlePurchases, cancellation cancels it, and anything
 * else becomes an error.
 */
package app.subscription;

import java.util.List;

import c.a.a.a.h;

import app.async.AsyncResult;

public class ProductsCallback implements AsyncResult.ResultCallback<List<h>> {
    public final SkuTokenCallback host;

    public ProductsCallback(SkuTokenCallback host) {
        this.host = host;
    }

    @Override
    public void onResult(AsyncResult<List<h>> ret) {
        if (ret.isSuccess()) {
            host.callback.setResult(ret.result);
            BillingManager.processPurchases(host.billing, ret.result);
        } else if (ret.cancelled) {
            host.callback.cancel();
        } else {
            host.callback.setError(ret.error);
        }
    }
}
