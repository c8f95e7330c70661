// Stand-in for the advertising-id lookup (an ad service, not served here). It answers the all-zero
// id that a device gives when ad tracking is limited.
package com.google.android.gms.ads.identifier;

import android.content.Context;

public class AdvertisingIdClient {
    public static class Info {
        public String getId() {
            return "00000000-0000-0000-0000-000000000000";
        }
    }

    /**
     * Any thread works here; the real call rejects the main thread.
     */
    public static Info getAdvertisingIdInfo(Context context) {
        return new Info();
    }
}
