/*
 * Microphone answer for a ConverTouchListener touch, forwarded to the listener's owner fragment.
 */
package app.fragments;

import app.common.MicPermissionChecker;

public class PlayPermissionCallback implements MicPermissionChecker.PermissionListener {
   public final ConverTouchListener parent;

   public PlayPermissionCallback(ConverTouchListener listener) {
      this.parent = listener;
   }

   @Override
   public void onPermissionResult(boolean granted) {
      // Starts recording only when granted. pendingRecord lets touch-up stop the recording.
      if (granted) {
         // granted is always true here, so pendingRecord becomes true; a denial leaves it
         // unchanged.
         this.parent.owner.pendingRecord = granted;
         ConverFragment.startRecordingFor(this.parent.owner);
      }

   }
}
