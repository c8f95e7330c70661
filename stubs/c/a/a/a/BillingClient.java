// Stand-in for the Play Billing client (not served here). An in-memory store: the product catalog
// comes from catalog.json beside this file, and queries answer from what the store holds. It
// answers unpaid: a purchase flow ends as cancelled by the user unless a test's own call to
// approveNextPurchase() approved it. Answers come on the main looper, as the real client's do.
package c.a.a.a;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillingClient {
    public interface PurchasesListener {
        void onPurchasesUpdated(f result, List<h> purchases);
    }

    public interface DetailsListener {
        void onDetails(f result, j details);
    }

    public interface AcknowledgeListener {
        void onAcknowledged(f result, String productId);
    }

    public final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    public final List<h> owned = new ArrayList<>();
    public final PurchasesListener listener;
    public final String packageName;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean approveNext;

    public BillingClient(android.content.Context context, PurchasesListener listener) {
        this.listener = listener;
        this.packageName = context.getPackageName();
        // The catalog is read from catalog.json beside this class, and a missing or malformed file
        // makes construction throw; Play Billing reads products from Google Play instead.
        try (InputStream in = BillingClient.class.getResourceAsStream("catalog.json")) {
            JSONArray products = new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                catalog.put(product.getString("productId"), product);
            }
        } catch (Exception e) {
            throw new IllegalStateException("catalog.json unreadable", e);
        }
    }

    /** A test's own call: the next purchase flow ends paid. */
    public void approveNextPurchase() {
        approveNext = true;
    }

    /** Queries the owned purchases of a product type, "inapp" or "subs". */
    public synchronized h.a_2 a(String type) {
        List<h> found = new ArrayList<>();
        for (h purchase : owned) {
            JSONObject product = catalog.get(purchase.d());
            if (product != null && type.equals(product.optString("type"))) {
                found.add(purchase);
            }
        }
        return new h.a_2(new f(0, ""), found);
    }

    /**
     * Always true here; Play Billing asks the device's Play Store.
     */
    public boolean subscriptionsSupported() {
        return true;
    }

    public void queryProductDetails(String sku, DetailsListener detailsListener) {
        JSONObject product = catalog.get(sku);
        handler.post(() -> {
            try {
                if (product == null) {
                    detailsListener.onDetails(new f(4, ""), null);
                } else {
                    detailsListener.onDetails(new f(0, ""), new j(product.toString()));
                }
            } catch (JSONException e) {
                detailsListener.onDetails(new f(6, e.getMessage()), null);
            }
        });
    }

    /** Starts a purchase flow; attributes, advertising id and channel travel with the purchase. */
    public void launchPurchase(Activity activity, j details, String attributes, String aaid, String channel) {
        // The activity is never used and no purchase screen appears, unlike Play Billing, which
        // shows Google Play's purchase sheet over it.
        boolean approved = approveNext;
        approveNext = false;
        handler.post(() -> {
            if (!approved) {
                listener.onPurchasesUpdated(new f(1, "User canceled"), null);
                return;
            }
            try {
                JSONObject json = new JSONObject()
                        .put("orderId", "GPA." + UUID.randomUUID())
                        .put("packageName", packageName)
                        .put("productId", details.c())
                        .put("purchaseToken", UUID.randomUUID().toString())
                        .put("purchaseState", 1)
                        .put("autoRenewing", true)
                        .put("acknowledged", false)
                        .put("developerPayload", attributes)
                        .put("obfuscatedAccountId", aaid)
                        .put("obfuscatedProfileId", channel);
                h purchase = new h(json.toString(), "");
                synchronized (this) {
                    owned.add(purchase);
                }
                List<h> bought = new ArrayList<>();
                bought.add(purchase);
                listener.onPurchasesUpdated(new f(0, ""), bought);
            } catch (JSONException e) {
                listener.onPurchasesUpdated(new f(6, e.getMessage()), null);
            }
        });
    }

    public void acknowledge(String token, AcknowledgeListener acknowledgeListener) {
        // Acknowledging only sets the flag in the held JSON, so h.data shows it at once; Play
        // Billing records it with Google Play.
        handler.post(() -> {
            for (h purchase : owned) {
                if (purchase.f().equals(token)) {
                    try {
                        purchase.data.put("acknowledged", true);
                    } catch (JSONException ignored) {
                    }
                    acknowledgeListener.onAcknowledged(new f(0, ""), purchase.d());
                    return;
                }
            }
            acknowledgeListener.onAcknowledged(new f(8, "Item not owned"), null);
        });
    }
}
