/*
 * An indeterminate ProgressDialog used by BillingHelper.fetchProducts; being cancelable, a back
 * press fires its cancel listener.
 */
package app.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Plain progress dialog shown while a query runs; the user may cancel it.
 */
public class LoadingDialog extends ProgressDialog {
    public LoadingDialog(Context context) {
        super(context);
        setMessage("Loading…");
        setCancelable(true);
    }
}
