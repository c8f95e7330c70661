/*
 * Handles the microphone answer the same way as PlayPermissionCallback, starting ConverFragment's
 * recording for the touch listener's owner.
 */
package app.fragments;

import app.common.MicPermissionChecker;

public class RecordPermissionCallback implements MicPermissionChecker.PermissionListener {
   public final ConverTouchListener parent;

   public RecordPermissionCallback(ConverTouchListener listener) {
      this.parent = listener;
   }

   @Override
   public void onPermissionResult(boolean granted) {
      // Recording starts only with the microphone granted. pendingRecord tells the touch-up branch
      // there is a recording to stop.
      if (granted) {
         this.parent.owner.pendingRecord = granted;
         // On a denial nothing starts and the owner's state is left as it was.
         ConverFragment.startRecordingFor(this.parent.owner);
      }

   }
}
