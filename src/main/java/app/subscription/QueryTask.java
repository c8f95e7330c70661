/*
 * Queries purchases in doInBackground: first inapp, then subs when BillingHelper reports
 * subscription support, collecting both into one map. A non-zero subs code sets a QueryException
 * on callback and returns null. onPostExecute stores and delivers the map only when it is
 * non-null, so an error is never followed by a result.
 */
package app.subscription;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import c.a.a.a.h;

import app.async.AsyncResult;
import app.async.AsyncTask;

public class QueryTask extends AsyncTask {
    public final BillingHelper billing;
    public final AsyncResult callback;
    public QueryTask(BillingHelper billing, AsyncResult callback) {
        this.billing = billing;
        this.callback = callback;
    }

    @Override
    public Object doInBackground(Object params) {
        Map<String, List<h>> purchases = new HashMap<>();
        h.a_2 inAppPurchases = BillingHelper.getClient(billing).a("inapp");
        int responseCode = inAppPurchases.c();
        // 0 is the success code here. Any other code silently leaves inapp out of the map.
        if (responseCode == 0) {
            List<h> list = inAppPurchases.b();
            BillingHelper.addPurchases(billing, "inapp", list, purchases);
        }

        if (BillingHelper.hasSubscriptions(billing)) {
            h.a_2 subscription = BillingHelper.getClient(billing).a("subs");
            responseCode = subscription.c();
            if (responseCode != 0) {
                callback.setError(new QueryException(responseCode, subscription.a().b));
                return null;
            }
            List<h> list = subscription.b();
            BillingHelper.addPurchases(billing, "subs", list, purchases);
        }
        return purchases;
    }

    @Override
    public void onPostExecute(Object result) {
        Map purchases = (Map) result;
        if (purchases != null) {
            BillingHelper.storePurchases(billing, purchases);
            callback.setResult(purchases);
        }
    }
}
