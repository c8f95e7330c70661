// Stand-in for Branch's event (ad attribution, whose servers can't be reached here): logEvent
// writes the event to logcat.
package io.branch.referral.util;

import android.content.Context;
import android.util.Log;

public class BranchEvent {
    public final BRANCH_STANDARD_EVENT event;
    public String transactionId;
    public CurrencyType currency;
    public double revenue;
    public String description;

    public BranchEvent(BRANCH_STANDARD_EVENT event) {
        this.event = event;
    }

    public BranchEvent setTransactionID(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public BranchEvent setCurrency(CurrencyType currency) {
        this.currency = currency;
        return this;
    }

    public BranchEvent setRevenue(double revenue) {
        this.revenue = revenue;
        return this;
    }

    public BranchEvent setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * Only writes to logcat; Branch sends the event to its servers.
     */
    public void logEvent(Context context) {
        Log.i("BranchEvent", event + " " + transactionId + " " + revenue + " " + currency + " " + description);
    }
}
