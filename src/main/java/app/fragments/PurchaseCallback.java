/*
 * On a successful purchase, stores "ischecked" as true. ConverTouchListener reads that flag into
 * subscribed on the next press, which skips the subscription screen once.
 */
package app.fragments;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

public class PurchaseCallback implements SubscrityActivity.SubscriptionCallback {
   public final ConverTouchListener parent;

   public PurchaseCallback(ConverTouchListener listener) {
      this.parent = listener;
   }

   @Override
   public void onPurchaseResult(boolean isSuccess) {
      if (isSuccess) {
         this.parent.owner.prefs.edit().putBoolean("ischecked", true).apply();
      }

   }
}
