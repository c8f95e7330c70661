package app.fragments;

import app.common.SubscriptionChecker;

public class PlaySubscribeCallback implements SubscriptionChecker.SubscriptionListener {
   public final ConverTouchListener parent;

   public PlaySubscribeCallback(ConverTouchListener listener) {
      this.parent = listener;
   }

   @Override
   public void onSubscriptionResult(boolean isActive) {
      // Starts recording only when active. pendingRecord lets touch-up stop the recording.
      if (isActive) {
         this.parent.owner.pendingRecord = isActive;
         ConverFragment.startRecordingFor(this.parent.owner);
      }

   }
}
