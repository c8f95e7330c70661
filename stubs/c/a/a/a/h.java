// Stand-in for Play Billing's purchase (not served here): a purchase built from its JSON and
// signature, under the name the app's code uses.
package c.a.a.a;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class h {
    public final String json;
    public final String signature;
    public final JSONObject data;

    public h(String json, String signature) throws JSONException {
        this.json = json;
        this.signature = signature;
        this.data = new JSONObject(json);
    }

    /** Order id. */
    public String a() {
        return data.optString("orderId");
    }

    /** Package name. */
    public String b() {
        return data.optString("packageName");
    }

    /** Purchase state: 1 purchased. */
    public int c() {
        return data.optInt("purchaseState", 1);
    }

    /** Product id. */
    public String d() {
        return data.optString("productId");
    }

    /** Signature. */
    public String e() {
        return signature;
    }

    /** Purchase token. */
    public String f() {
        return data.optString("purchaseToken");
    }

    /** Auto-renewing. */
    public boolean g() {
        return data.optBoolean("autoRenewing");
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof h && json.equals(((h) o).json) && signature.equals(((h) o).signature);
    }

    @Override
    public int hashCode() {
        return json.hashCode();
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + json;
    }

    /** The answer to a purchases query. */
    public static class a_2 {
        public final f result;
        public final List<h> purchases;

        public a_2(f result, List<h> purchases) {
            this.result = result;
            this.purchases = purchases;
        }

        public f a() {
            return result;
        }

        public List<h> b() {
            return purchases;
        }

        public int c() {
            return result.a;
        }
    }
}
