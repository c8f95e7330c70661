/*
 * Callback for BillingHelper.querySubscription that reduces the purchase map, keyed by type, to
 * one status change on BillingManager.
 */
package app.subscription;

import java.util.List;
import java.util.Map;

import c.a.a.a.h;

import app.async.AsyncResult;

/**
 * After a successful subscription query, a purchase keeps or raises the status and none expires
 * it.
 */
public class StatusCallback implements AsyncResult.ResultCallback<Map<String, List<h>>> {
    public final BillingManager billing;

    public StatusCallback(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public void onResult(AsyncResult<Map<String, List<h>>> ret) {
        // An error or a cancel leaves the status untouched.
        if (!ret.isSuccess()) {
            return;
        }
        // Example: {"inapp": [], "subs": [p]} calls toggleStatus; {} or a map of only empty lists
        // calls expireIfActive.
        for (List<h> list : ret.result.values()) {
            if (!list.isEmpty()) {
                BillingManager.toggleStatus(billing);
                return;
            }
        }
        BillingManager.expireIfActive(billing);
    }
}
