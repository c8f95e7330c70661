/*
 * The background step of BillingManager's setup; its only outputs are the static advertisingId and
 * the finished loader.
 */
package app.subscription;

import android.os.Handler;
import android.os.Looper;

import com.fenbemex.petcommunication.app.PetApplication;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * Runs off the main thread: reads the advertising id, then finishes BillingManager's loader on the
 * main thread, so the product queries it held back run there.
 */
public class InitTask implements Runnable {
    public final BillingManager billing;

    public InitTask(BillingManager billing) {
        this.billing = billing;
    }

    @Override
    public void run() {
        // getAdvertisingIdInfo blocks, so it must not run on the main thread.
        BillingManager.advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(PetApplication.instance).getId();
        // AsyncResult runs its callbacks on the thread that finishes it, so finishing through the
        // main looper moves the held-back work there.
        new Handler(Looper.getMainLooper()).post(() -> BillingManager.getLoader(billing).setResult(BillingManager.advertisingId));
    }
}
