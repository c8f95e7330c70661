/*
 * Holds subscription state for the app: a status int in default SharedPreferences, purchase checks
 * against BillingHelper's stored purchases, and attribution parameters sent with product requests.
 * getInstance builds the single instance, initialises BillingHelper with the public key and starts
 * checkSubscription. queryProducts waits for loader to finish before calling
 * BillingHelper.fetchProducts. Successful results reach handlePurchases, which consumes the first
 * purchase, updates the status and, through TrialStartCallback, logs the AppEventsLogger and
 * Branch events. The static helpers let the callback classes reach instance methods.
 */
package app.subscription;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import c.a.a.a.h;
import c.a.a.a.j;

import com.fenbemex.petcommunication.app.PetApplication;

import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.async.AsyncExecutor;
import app.async.AsyncResult;

public class BillingManager {
    public static BillingManager instance;
    public static String publicKey = "YOUR_BASE64_PUBLIC_KEY";
    public static String monthlySku = "catdog.translator.monthly";
    /**
     * Its finished flag gates queryProducts. Until it finishes, each request is queued on it as a
     * SkuTokenCallback.
     */
    public AsyncResult<String> loader = new AsyncResult<>();
    /**
     * Read by encodeAaid and buildAttributes. While it is null, encodeAaid returns null and
     * buildAttributes leaves out aaid.
     */
    public static String advertisingId;

    public static final String[] hexDigits = {
        "0", "1", "2", "3", "4", "5", "6", "7",
        "8", "9", "A", "B", "C", "D", "E", "F"
    };

    /**
     * Maps a character code to its hex value for encodeAaid. The static block fills 0-9, A-F and
     * a-f, and every other code stays 0.
     */
    public static final int[] hexValues = new int[256];

    public BillingManager() {
        AsyncExecutor.getInstance().execute(new InitTask(this));
    }

    static {
        Pattern.compile("[^ \u3000\\x01-\\x1f\\x7f\\u205f-\\u206f\\u2028-\\u202f\\u2000-\\u200f]+");
        Arrays.fill(hexValues, (byte)0);
        // Both cases are stored for each digit, so 'B' and 'b' both map to 11.
        for (int k = 0, len = hexDigits.length; k < len; k += 1) {
            String digit = hexDigits[k];
            char ch = digit.charAt(0);
            hexValues[(int)ch] = (byte)k;
            char lch = digit.toLowerCase().charAt(0);
            hexValues[(int)lch] = (byte)k;
        }
    }

    public void logPurchase(h purchase, j details) {
        // Read from details.b under price_currency_code. An empty or missing value falls back to
        // USD, and the code is upper-cased before CurrencyType.getValue.
        String currency = details.b.optString("price_currency_code");
        if (TextUtils.isEmpty(currency)) {
            currency = "USD";
        }
        currency = currency.toUpperCase();
        BranchEvent event = new BranchEvent(BRANCH_STANDARD_EVENT.SUBSCRIBE)
        .setTransactionID(purchase.a())
        .setCurrency(CurrencyType.getValue(currency))
        .setRevenue(details.b.optLong("price_amount_micros") / 1e6)
        .setDescription(details.c());
        event.logEvent(PetApplication.instance);
    }

    /**
     * Turns advertisingId into 'A:' plus unpadded Base64 of its hex bytes, and returns null for a
     * null or empty id. For example, 'ab-cd' loses its dash, decodes to 0xAB 0xCD and becomes
     * 'A:q80'. An odd-length id gets a trailing 0, so 'abc' decodes as 'abc0'.
     */
    public final String encodeAaid() {
        String advertId = BillingManager.advertisingId;
        if (TextUtils.isEmpty(advertId)) {
            return null;
        }
        advertId = advertId.replace("-", "");
        // decode the hex digits of the id, padded to an even length
        int len = advertId == null ? 0 : advertId.length();
        byte[] bytes;
        // Reached when the id was only dashes, which gives 'A:' with an empty payload.
        if (len == 0) {
            bytes = new byte[0];
        } else {
            if (len % 2 != 0) {
                advertId = advertId + "0";
                len++;
            }
            bytes = new byte[len / 2];
            for (int i = 0; i < len; i += 2) {
                final char high = advertId.charAt(i);
                final char low = advertId.charAt(i + 1);
                // The high digit is shifted left four bits and ORed with the low digit. Characters
                // outside 0-9, A-F and a-f count as 0.
                bytes[i >> 1] = (byte)((hexValues[(int)high] << 4) | hexValues[(int)low]);
            }
        }
        return "A:" + Base64.encodeToString(bytes, Base64.NO_PADDING|Base64.NO_WRAP);
    }

    /**
     * Returns 'C:' plus unpadded Base64 of the stored adChannel, using the platform default
     * charset. With nothing stored, the literal NULL gives 'C:TlVMTA'.
     */
    public final String encodeAdChannel() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PetApplication.instance);
        String adChannel = preferences.getString("adChannel", "NULL");

        return "C:" + Base64.encodeToString(adChannel.getBytes(), Base64.NO_PADDING|Base64.NO_WRAP);
    }

    public final int getSubscriptionStatus() {
        // 0 when never set. In the code shown, 1 and 2 are written after a purchase and 7 by
        // expireIfActive.
        return PreferenceManager.getDefaultSharedPreferences(PetApplication.instance).getInt("subscription-status", 0);
    }

    public final void setSubscriptionStatus(int status) {
        PreferenceManager.getDefaultSharedPreferences(PetApplication.instance).edit().putInt("subscription-status", status).apply();
    }

    /**
     * JSON text with adChannel and aaid. aaid is dropped while advertisingId is null, because
     * JSONObject.put removes the key for a null value. Any exception yields '{}'.
     */
    public final String buildAttributes() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(PetApplication.instance);
        String adChannel = preferences.getString("adChannel", "NULL");
        JSONObject root = new JSONObject();
        try {
            root.put("adChannel", adChannel);
            root.put("aaid", BillingManager.advertisingId);
            return root.toString();
        } catch (Exception e) {
            return "{}";
        }
    }

    public boolean isSubscribed() {
      // Only status 2 counts. Status 1, which is set after a purchase when the previous status was
      // not 7, does not.
      return getSubscriptionStatus() == 2;
    }

    /**
     * True as soon as any stored list is non-empty. An empty map, or one holding only empty lists,
     * gives false.
     */
    public boolean hasAnyPurchase() {
        for (Map.Entry<String, List<h>> entry: BillingHelper.instance.purchases.entrySet()) {
            if (!entry.getValue().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lazily creates the instance under a class lock. BillingHelper.init runs before
     * checkSubscription because checkSubscription reads BillingHelper.instance. An exception from
     * init is printed and not rethrown.
     */
    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                    try {
                        BillingHelper.init(PetApplication.instance, publicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    instance.checkSubscription();
                }
            }
        }
        return instance;
    }

    public AsyncResult<Boolean> checkSubscription() {
        AsyncResult<Boolean> ret = new AsyncResult<>();
        AsyncResult<Map<String, List<h>>> purchases = BillingHelper.instance.querySubscription(false);
        // StatusCallback gets the raw purchase map, while ret receives true or false from
        // NonEmptyPredicate.
        purchases.addCallback(new StatusCallback(this));
        purchases.mapTo(ret, new NonEmptyPredicate(this));
        return ret;
    }

    public AsyncResult<List<h>> queryProducts(Activity activity, final String sku) {
        // Before loader finishes, the request is deferred: SkuTokenCallback runs fetchProducts
        // once loader completes, and ProductsCallback forwards that outcome into the ret returned
        // here.
        if (!loader.finished) {
            AsyncResult<List<h>> ret = new AsyncResult<>();
            loader.addCallback(new SkuTokenCallback(this, activity, sku, ret));
            return ret;
        }
        AsyncResult<List<h>> callback = BillingHelper.instance.fetchProducts(activity, sku,
                buildAttributes(),
                encodeAaid(),
                encodeAdChannel());
        // On success the purchases go to handlePurchases. Failure is not handled here and reaches
        // the caller only through the returned object.
        callback.addCallback(new RestoreCallback(this));
        return callback;
    }

    /**
     * Only the first purchase is consumed and logged, and an empty list changes nothing. The
     * status moves from 7 to 2 and from any other value to 1; for example, 0 becomes 1.
     */
    public final void handlePurchases(List<h> purchases) {
        if (purchases.size() == 0) {
            return;
        }
        final h purchase = purchases.get(0);
        AsyncResult<j> ret = BillingHelper.instance.consumePurchase(purchase.f());
        ret.addSuccessCallback(new TrialStartCallback(this, purchase));

        // Runs right after consumePurchase is started, without waiting for its result.
        if (getSubscriptionStatus() == 7) {
            setSubscriptionStatus(2);
        } else {
            setSubscriptionStatus(1);
        }
    }

    public static AsyncResult getLoader(BillingManager billing) {
        return billing.loader;
    }

    /**
     * attributesParam, aaidParam and adChannelParam are how SkuTokenCallback builds the same
     * fetchProducts arguments that queryProducts passes directly.
     */
    public static String attributesParam(BillingManager billing) {
        return billing.buildAttributes();
    }

    public static String aaidParam(BillingManager billing) {
        return billing.encodeAaid();
    }

    public static String adChannelParam(BillingManager billing) {
        return billing.encodeAdChannel();
    }

    /**
     * Makes the same status update as handlePurchases, without consuming anything.
     */
    public static void toggleStatus(BillingManager billing) {

        if (billing.getSubscriptionStatus() == 7) {
            billing.setSubscriptionStatus(2);
        } else {
            billing.setSubscriptionStatus(1);
        }
    }

    /**
     * Unchecked cast: the list elements must be h instances, or handlePurchases fails when it
     * reads the first one.
     */
    public static void processPurchases(BillingManager billing, List purchases) {
        billing.handlePurchases((List<h>)purchases);
    }

    /**
     * Moves an active status, 1 or 2, to 7 and leaves 0 and other values alone. A later
     * handlePurchases then turns 7 into 2.
     */
    public static void expireIfActive(BillingManager billing) {
        int status = billing.getSubscriptionStatus();
        if (status == 1 || status == 2) {
            billing.setSubscriptionStatus(7);
        }
    }
}
