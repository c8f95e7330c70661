package app.fragments;

import app.common.SubscriptionChecker;

public class RecordSubscribeCallback implements SubscriptionChecker.SubscriptionListener {
   public final ConverTouchListener parent;

   public RecordSubscribeCallback(ConverTouchListener listener) {
      this.parent = listener;
   }

   @Override
   public void onSubscriptionResult(boolean subscriptionValid) {
      // Recording starts only on a valid subscription. pendingRecord tells the touch-up branch
      // there is a recording to stop.
      if (subscriptionValid) {
         this.parent.owner.pendingRecord = subscriptionValid;
         ConverFragment.startRecordingFor(this.parent.owner);
      }

   }
}
