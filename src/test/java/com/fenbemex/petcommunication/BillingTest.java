/*
 * Tests subscription status in BillingManager and the error paths in BillingHelper, working on the
 * client returned by billingClient(). Status is the int "subscription-status" in the default
 * preferences. check() writes a starting value, runs checkSubscription and settles, so each
 * assertion reads the outcome for that start. failQueriesOf replaces BillingHelper's client with
 * one whose a(type) fails for a single product type. Each test starts the main screen first so
 * that the billing singletons exist, and AppDriver clears them after the test.
 */
package com.fenbemex.petcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.async.AsyncResult;
import app.dialog.LoadingDialog;
import app.subscription.BillingHelper;
import app.subscription.BillingManager;
import app.subscription.PurchaseCallback;
import app.subscription.QueryException;
import c.a.a.a.BillingClient;
import c.a.a.a.f;
import c.a.a.a.h;
import c.a.a.a.j;

import com.fenbemex.petcommunication.activity.MainActivity;

/** BillingManager's status, queries and purchases, and BillingHelper's error paths. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest extends AppDriver {

    private static void setStatus(int status) {
        // commit() writes synchronously, so the value is in place before the check reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("subscription-status", status).commit();
    }

    private static void check(int statusBefore) {
        setStatus(statusBefore);
        BillingManager.getInstance().checkSubscription();
        settle();
    }

    /** A billing client whose purchases query fails for one product type. */
    private static void failQueriesOf(String failing, int code) {
        BillingHelper.instance.client = new BillingClient(RuntimeEnvironment.getApplication(), BillingHelper.instance) {
            @Override
            public synchronized h.a_2 a(String type) {
                // Only the named type fails, carrying the given code and message; other types go
                // through the normal client.
                return type.equals(failing) ? new h.a_2(new f(code, "Service unavailable"), null) : super.a(type);
            }
        };
    }

    @Test
    public void subscriptionCheckKeepsRaisesOrExpiresTheStatus() throws JSONException {
        startMain();
        BillingManager billing = BillingManager.getInstance();
        // With nothing owned, status 0 stays 0 while 1 and 2 both become 7.
        check(0);
        assertEquals(0, billing.getSubscriptionStatus());
        check(1);
        assertEquals(7, billing.getSubscriptionStatus());
        check(2);
        assertEquals(7, billing.getSubscriptionStatus());

        // Once the monthly product is owned, 7 becomes 2 and 0 becomes 1.
        billingClient().owned.add(new h(new JSONObject().put("productId", BillingManager.monthlySku).put("purchaseToken", "t").toString(), ""));
        check(7);
        assertEquals(2, billing.getSubscriptionStatus());
        check(0);
        assertEquals(1, billing.getSubscriptionStatus());
    }

    @Test
    public void productQueryWaitsForTheLoaderThenSendsAttributesAaidAndChannel() throws JSONException {
        MainActivity main = startMain();
        BillingManager billing = BillingManager.getInstance();
        // An unfinished loader makes the product query wait until the loader has a result.
        billing.loader = new AsyncResult<>();
        setStatus(7);
        // The client is told to approve the purchase this query leads to.
        billingClient().approveNextPurchase();
        AsyncResult<List<h>> bought = billing.queryProducts(main, BillingManager.monthlySku);
        settle();
        // Until the loader finishes, the query stays open and nothing is owned.
        assertFalse(bought.finished);
        assertTrue(billingClient().owned.isEmpty());

        // Completing the loader with advertisingId lets the query and the purchase go ahead.
        billing.loader.setResult(BillingManager.advertisingId);
        settle();
        assertTrue(bought.isSuccess());
        // The purchase data must carry the account and profile ids and a developerPayload holding
        // the ad channel and aaid. The expected strings are compared exactly as written.
        JSONObject purchase = bought.result.get(0).data;
        assertEquals("A:AAAAAAAAAAAAAAAAAAAAAA", purchase.getString("obfuscatedAccountId"));
        assertEquals("C:TlVMTA", purchase.getString("obfuscatedProfileId"));
        JSONObject attributes = new JSONObject(purchase.getString("developerPayload"));
        assertEquals("NULL", attributes.getString("adChannel"));
        assertEquals("00000000-0000-0000-0000-000000000000", attributes.getString("aaid"));
        // A successful purchase moves the status to 2.
        assertEquals(2, billing.getSubscriptionStatus());
    }

    @Test
    public void advertisingIdIsEncodedAsPaddedHex() {
        startMain();
        // The static id is saved and restored in finally, so later tests see the device value.
        String deviceId = BillingManager.advertisingId;
        try {
            BillingManager.advertisingId = "ab-12-f";
            // Compares against the exact string expected for this input. A null id encodes to
            // null.
            assertEquals("A:qxLw", BillingManager.getInstance().encodeAaid());
            BillingManager.advertisingId = null;
            assertNull(BillingManager.getInstance().encodeAaid());
        } finally {
            BillingManager.advertisingId = deviceId;
        }
    }

    @Test
    public void inAppFailureIsSkippedAndSubscriptionFailureFailsTheQuery() {
        startMain();
        givePurchase();
        // A failure on inapp with code 6 is skipped: the query still succeeds, with subs present
        // and inapp absent.
        failQueriesOf("inapp", 6);
        AsyncResult<Map<String, List<h>>> skipped = BillingHelper.instance.querySubscription(false);
        settle();
        assertTrue(skipped.isSuccess());
        assertFalse(skipped.result.containsKey("inapp"));
        assertTrue(skipped.result.containsKey("subs"));

        givePurchase();
        // A failure on subs with code 3 fails the whole query, and the QueryException carries that
        // code and the client's message.
        failQueriesOf("subs", 3);
        AsyncResult<Map<String, List<h>>> failed = BillingHelper.instance.querySubscription(false);
        settle();
        assertTrue(failed.isFailure());
        assertEquals(3, ((QueryException) failed.error).responseCode);
        assertEquals("Service unavailable", failed.error.getMessage());
        // The purchase given earlier still counts, even though this query failed.
        assertTrue(BillingManager.getInstance().hasAnyPurchase());
    }

    @Test
    public void failedProductQueryShowsItsMessageOrItsCode() {
        MainActivity main = startMain();
        // An unknown product fails with code 4, and since the toast shows "Query Failed: 4" the
        // code is shown in place of a message.
        AsyncResult<List<h>> unknown = BillingHelper.instance.fetchProducts(main, "no.such.product", "{}", null, "C:");
        settle();
        assertEquals(4, ((QueryException) unknown.error).responseCode);
        assertEquals("Query Failed: 4", ShadowToast.getTextOfLatestToast());

        LoadingDialog loading = new LoadingDialog(main);
        loading.show();
        AsyncResult<j> details = new AsyncResult<>();
        // PurchaseCallback is wired to the showing loading dialog; an error closes the dialog and
        // toasts the error's message.
        details.addCallback(new PurchaseCallback(BillingHelper.instance, loading));
        details.setError(new QueryException(3, "Billing unavailable"));
        assertFalse(loading.isShowing());
        assertEquals("Billing unavailable", ShadowToast.getTextOfLatestToast());
    }
}
