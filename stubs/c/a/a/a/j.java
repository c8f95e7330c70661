// Stand-in for Play Billing's product details (not served here), read from the catalog's JSON.
package c.a.a.a;

import org.json.JSONException;
import org.json.JSONObject;

public class j {
    public final JSONObject b;

    public j(String json) throws JSONException {
        this.b = new JSONObject(json);
    }

    /** Price in micros. */
    public long a() {
        return b.optLong("price_amount_micros");
    }

    /** Currency code. */
    public String b() {
        return b.optString("price_currency_code");
    }

    /** Product id. */
    public String c() {
        return b.optString("productId");
    }
}
