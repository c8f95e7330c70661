/*
 * Cancels the given AsyncResult when its dialog is cancelled, such as by the back key.
 */
package app.subscription;

import android.content.DialogInterface;

import app.async.AsyncResult;

public class CancelListener implements DialogInterface.OnCancelListener {
    public final AsyncResult callback;

    public CancelListener(BillingHelper helper, AsyncResult callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        callback.cancel();
    }
}
