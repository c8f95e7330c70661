/*
 * Samples the music stream volume into the fragment every 5 seconds and logs it.
 */
package app.fragments;

import android.media.AudioManager;
import android.util.Log;

public class VolumeLogger implements Runnable {
   public final ConverFragment owner;

   public VolumeLogger(ConverFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void run() {
      // Reposting happens before sampling, so the loop keeps running on the fragment's handler.
      ConverFragment.getHandler(this.owner).postDelayed(this, 5000L);
      ConverFragment fragment = this.owner;
      // The stored value drives the volume check in stopRecording.
      ConverFragment.setVolume(fragment,
            ConverFragment.getAudioManager(fragment).getStreamVolume(AudioManager.STREAM_MUSIC));
      Log.e("streamVolume", "streamVolume" + ConverFragment.getVolume(this.owner));
   }
}
