/*
 * Posted by stopRecording 1 s after a too-short recording to return the screen to idle.
 */
package app.fragments;

public class ResetUiRunnable implements Runnable {
   public final ConverFragment owner;

   public ResetUiRunnable(ConverFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      ConverFragment.resetUiFor(this.owner);
   }
}
