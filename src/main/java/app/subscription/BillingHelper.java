/*
 * Wraps BillingClient in AsyncResult values. queryDetails and consumePurchase turn the client's
 * callbacks into results. fetchProducts chains a details query into a purchase launch whose
 * outcome arrives later through onPurchasesUpdated. pendingPurchase and pendingType tie the launch
 * to that later callback and are cleared when it arrives, so only one purchase is pending at a
 * time. A successful purchase is also added to purchases under its product type.
 */
package app.subscription;

import android.app.Activity;
import android.content.Context;

import c.a.a.a.BillingClient;
import c.a.a.a.f;
import c.a.a.a.h;
import c.a.a.a.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.async.AsyncResult;
import app.dialog.LoadingDialog;

/**
 * Drives the billing client. purchases holds the known purchases by product type, "inapp" or
 * "subs"; a purchase flow's answer goes to the result that fetchProducts returned.
 */
public class BillingHelper implements BillingClient.PurchasesListener {
    /**
     * Null until init runs; the static helpers below take the instance as an argument.
     */
    public static BillingHelper instance;
    public Map<String, List<h>> purchases = new HashMap<>();
    public BillingClient client;
    /**
     * Set only when a purchase flow is launched, and taken by the next onPurchasesUpdated.
     */
    public AsyncResult<List<h>> pendingPurchase;
    public String pendingType;

    public static void init(Context context, String key) {
        instance = new BillingHelper();
        // The helper is its own purchases listener, so every purchase update from this client
        // reaches onPurchasesUpdated.
        instance.client = new BillingClient(context, instance);
    }

    public AsyncResult<Map<String, List<h>>> querySubscription(boolean cached) {
        AsyncResult<Map<String, List<h>>> ret = new AsyncResult<>();
        // ret is handed to QueryTask and returned before it is finished.
        new QueryTask(this, ret).execute(null);
        return ret;
    }

    public static BillingClient getClient(BillingHelper billing) {
        return billing.client;
    }

    public static boolean hasSubscriptions(BillingHelper billing) {
        return billing.client.subscriptionsSupported();
    }

    public static void addPurchases(BillingHelper billing, String type, List<h> list, Map<String, List<h>> purchases) {
        List<h> known = purchases.get(type);
        // The first purchase of a type creates its list, and later ones append with no duplicate
        // check. Example: an empty map plus two "subs" purchases gives one list of two; one more
        // gives three.
        if (known == null) {
            known = new ArrayList<>();
            purchases.put(type, known);
        }
        known.addAll(list);
    }

    public static void storePurchases(BillingHelper billing, Map<String, List<h>> purchases) {
        billing.purchases = purchases;
    }

    public AsyncResult<j> queryDetails(String sku) {
        AsyncResult<j> ret = new AsyncResult<>();
        client.queryProductDetails(sku, (result, details) -> {
            // A result.a of 0 gives the details; any other value becomes a QueryException carrying
            // result.a and result.b.
            if (result.a == 0) {
                ret.setResult(details);
            } else {
                ret.setError(new QueryException(result.a, result.b));
            }
        });
        return ret;
    }

    /**
     * Gets the product's details behind a loading dialog, then launches its purchase with the
     * attributes, advertising id and channel. Cancelling the dialog cancels the result.
     */
    public AsyncResult<List<h>> fetchProducts(Activity activity, String sku, String attributes, String aaid, String channel) {
        AsyncResult<List<h>> ret = new AsyncResult<>();
        LoadingDialog dialog = new LoadingDialog(activity);
        // Registered before show, so even an immediate cancel is caught.
        dialog.setOnCancelListener(new CancelListener(this, ret));
        dialog.show();
        AsyncResult<j> details = queryDetails(sku);
        // Callbacks fire in registration order, so PurchaseCallback sees the dialog before the
        // launch callback below runs.
        details.addCallback(new PurchaseCallback(this, dialog));
        details.addCallback(done -> {
            if (done.isFailure()) {
                ret.setError(done.error);
            } else if (!ret.finished) {
                // Stored before the launch so that onPurchasesUpdated can find them.
                pendingPurchase = ret;
                // This "type" string becomes the key under which the bought items are stored.
                pendingType = done.result.b.optString("type");
                client.launchPurchase(activity, done.result, attributes, aaid, channel);
            }
        });
        return ret;
    }

    @Override
    public void onPurchasesUpdated(f result, List<h> list) {
        AsyncResult<List<h>> ret = pendingPurchase;
        // Cleared first, so each launch is answered once and an update with nothing pending is
        // ignored.
        pendingPurchase = null;
        if (ret == null) {
            return;
        }
        // result.a picks the outcome: 0 stores the list under pendingType and succeeds, 1 cancels,
        // and anything else fails with a QueryException.
        if (result.a == 0) {
            addPurchases(this, pendingType, list, purchases);
            ret.setResult(list);
        } else if (result.a == 1) {
            ret.cancel();
        } else {
            ret.setError(new QueryException(result.a, result.b));
        }
    }

    /**
     * Acknowledges the purchase with this token and answers its product's details.
     */
    public AsyncResult<j> consumePurchase(String token) {
        AsyncResult<j> ret = new AsyncResult<>();
        client.acknowledge(token, (result, sku) -> {
            if (result.a == 0) {
                // The acknowledged sku's details become ret's value, and a failing details query
                // passes its error to ret through mapTo.
                queryDetails(sku).mapTo(ret, details -> details);
            } else {
                ret.setError(new QueryException(result.a, result.b));
            }
        });
        return ret;
    }
}
