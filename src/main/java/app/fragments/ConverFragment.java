/*
 * Drives a hold-to-record screen. ConverTouchListener starts a microphone recording on press and
 * stops it on release, and stopRecording then shows either a too-short tip or plays a random
 * bundled dog or cat sound chosen by converType. VolumeLogger samples the music volume into volume
 * every 5 seconds, which picks the playing tip or a low-volume tip. The fragment owns a separate
 * MediaController and resets the button row when that player reports a stop. The static helpers
 * let the listener classes in this package read and drive the fragment's fields.
 */
package app.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.activity.BaseFragment;
import app.ads.AdConfig;
import app.common.AppPrefs;
import app.common.MediaController;
import app.recording.Recording;
import app.subscription.BillingManager;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.app.PetApplication;
import com.fenbemex.petcommunication.widget.GradientColorTextView;

import java.io.File;

public class ConverFragment extends BaseFragment implements MediaController.PlaybackListener {
   /**
    * A value of 1 selects dog sounds and the conver_text07 label; any other value selects cat
    * sounds and conver_text08.
    */
   public int converType;
   public int[] dogRes;
   public int[] catRes;
   /**
    * The last STREAM_MUSIC volume written by VolumeLogger, compared against 3 in stopRecording.
    */
   public int volume;
   public MediaController player;
   public TextView converText;
   public ImageView micIcon;
   public LinearLayout buttons;
   public TextView playingTip;
   public TextView shortTipText;
   /**
    * Wall-clock milliseconds taken in startRecording, used to measure how long the button was
    * held.
    */
   public long recordStart;
   public MediaRecorder mediaRecorder;
   public File tempFile;
   public ImageView img;
   public TextView recodeText;
   public AudioManager audioManager;
   /**
    * Copied from the "ischecked" pref by ConverTouchListener on each press.
    */
   public boolean subscribed;
   public GradientColorTextView titleView;
   public Handler handler;
   public Runnable volumeRunnable;
   public boolean pendingRecord;
   public SharedPreferences prefs;

   public ConverFragment() {
      // Read when the fragment is constructed, defaulting to 1 (dog) when nothing is stored, so
      // AppPrefs.prefs must be usable before this fragment is created.
      this.converType = AppPrefs.prefs.getInt("converType", 1);
      this.dogRes = new int[]{R.raw.dog_1, R.raw.dog_2, R.raw.dog_3, R.raw.dog_4, R.raw.dog_5, R.raw.dog_damage,
              R.raw.dog_heshui, R.raw.dog_fanu, R.raw.dog_jili};
      this.catRes = new int[]{R.raw.cat_1, R.raw.cat_2, R.raw.cat_3, R.raw.cat_4, R.raw.cat_5, R.raw.cat_6,
              R.raw.cat_7, R.raw.cat_8, R.raw.cat_9, R.raw.cat_10};
      // new Handler() binds to the constructing thread's looper, and VolumeLogger reposts itself
      // on this handler.
      this.handler = new Handler();
      this.volumeRunnable = new VolumeLogger(this);
   }

   /**
    * These static accessors let ConverTouchListener, VolumeLogger and the other listeners reach
    * fields and methods through a fragment instance.
    */
   public static Handler getHandler(ConverFragment fragment) {
      return fragment.handler;
   }

   public static int getVolume(ConverFragment fragment) {
      return fragment.volume;
   }

   public static AudioManager getAudioManager(ConverFragment fragment) {
      return fragment.audioManager;
   }

   public static TextView getConverText(ConverFragment fragment) {
      return fragment.converText;
   }

   public static ImageView getMicIcon(ConverFragment fragment) {
      return fragment.micIcon;
   }

   public static LinearLayout getButtons(ConverFragment fragment) {
      return fragment.buttons;
   }

   public static TextView getRecodeText(ConverFragment fragment) {
      return fragment.recodeText;
   }

   public static void startRecordingFor(ConverFragment fragment) {
      fragment.startRecording();
   }

   public static void stopRecordingFor(ConverFragment fragment) {
      fragment.stopRecording();
   }

   public static void resetUiFor(ConverFragment fragment) {
      fragment.resetUi();
   }

   /**
    * Returns the stored value, so a caller can set the volume and use it in one expression.
    */
   public static int setVolume(ConverFragment fragment, int volume) {
      fragment.volume = volume;
      return volume;
   }

   @Override
   public void onPause() {
      super.onPause();
      // player is set only in onCreateView, so it is null if the view was never created.
      if (this.player != null) {
         this.player.stop();
         this.resetUi();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_conver, container, false);
      this.titleView = view.findViewById(R.id.textView);
      view.findViewById(R.id.view1);
      ImageView ivBg = view.findViewById(R.id.imageView);
      this.converText = view.findViewById(R.id.conver);
      this.buttons = view.findViewById(R.id.linearLayout2);
      this.micIcon = view.findViewById(R.id.imageView4);
      this.playingTip = view.findViewById(R.id.playing_tip);
      this.shortTipText = view.findViewById(R.id.record_time_short_tip);
      this.recodeText = view.findViewById(R.id.recode_text);
      TextView tvTran = view.findViewById(R.id.play_tran);
      this.img = view.findViewById(R.id.img);
      ImageView ivMic = view.findViewById(R.id.imageView4);
      UnifiedNativeAdView nativeAdView = view.findViewById(R.id.unifiedNativeAdView);
      ConstraintLayout adContent = view.findViewById(R.id.ad_content);
      TextView adTitle = view.findViewById(R.id.ad_title);
      ImageView adIcon = view.findViewById(R.id.ad_icon);
      TextView adDesc = view.findViewById(R.id.ad_desc);
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getContext());
      // The mic icon's visibility doubles as the purchase state that ConverTouchListener checks:
      // VISIBLE means no purchase, GONE means purchased.
      if (BillingManager.getInstance().hasAnyPurchase()) {
         this.micIcon.setVisibility(View.GONE);
      } else {
         this.micIcon.setVisibility(View.VISIBLE);
      }

      this.titleView.setColors(new int[]{Color.WHITE, -4202497});
      this.audioManager = (AudioManager)this.getActivity().getSystemService(Context.AUDIO_SERVICE);
      // This controller is separate from the MediaController.getInstance() one used by the sound
      // grids. Registering this fragment as its listener lets onPlayStopped reset the UI.
      this.player = new MediaController();
      this.player.setListener(this);
      FrameLayout bannerAd = view.findViewById(R.id.unity_ad);
      AdConfig.loadBanner(bannerAd);
      // Starts the volume sampling loop: the first sample is taken when the handler runs the
      // runnable, then VolumeLogger reposts itself every 5 s.
      this.handler.post(this.volumeRunnable);
      if (this.converType == 1) {
         this.converText.setText(R.string.conver_text07);
      } else {
         this.converText.setText(R.string.conver_text08);
      }

      this.converText.setOnClickListener(new ConverTypeClickListener(this));
      this.buttons.setOnTouchListener(new ConverTouchListener(this));
      // The screen starts idle, with the buttons enabled and visible and both tips hidden.
      this.resetUi();
      return view;
   }

   /**
    * Restores the idle state. It runs at the end of onCreateView, on pause, when playback stops,
    * and 1 s after a too-short recording.
    */
   public final void resetUi() {
      this.buttons.setEnabled(true);
      this.playingTip.setVisibility(View.GONE);
      this.shortTipText.setVisibility(View.GONE);

      for(int i = 0; i < this.buttons.getChildCount(); ++i) {
         View child = this.buttons.getChildAt(i);
         child.setVisibility(View.VISIBLE);
      }

   }

   public final void startRecording() {
      // The start time is taken before recorder setup, so even a failed setup still gives
      // stopRecording a duration.
      this.recordStart = System.currentTimeMillis();
      if (this.subscribed) {
         this.player.stop();
      }

      // Stops this fragment's playback before the microphone opens.
      this.player.stop();

      try {
         // MediaRecorder needs this order: audio source, output format, encoder, output file,
         // prepare, then start. Calling them out of order throws IllegalStateException.
         this.mediaRecorder = new MediaRecorder();
         this.mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
         this.mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
         this.mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
         // Every recording writes to the same cache file, record.temp, replacing the previous one.
         this.tempFile = new File(PetApplication.instance.getCacheDir() + "/record.temp");
         this.mediaRecorder.setOutputFile(this.tempFile.getPath());
         this.mediaRecorder.prepare();
         this.mediaRecorder.start();
      } catch (Exception e) {
         // A recorder that failed to set up is freed, so stopRecording skips it.
         if (this.mediaRecorder != null) {
            this.mediaRecorder.release();
            this.mediaRecorder = null;
         }
      }

   }

   public final void stopRecording() {
      try {
         // A null recorder means setup failed in startRecording. The stop is then skipped, but the
         // duration branch below still runs.
         if (this.mediaRecorder != null) {
            if (this.subscribed) {
               this.mediaRecorder.stop();
            }

            this.mediaRecorder.stop();
            this.mediaRecorder.release();
            this.mediaRecorder = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         // stop() throws when the recorder is already stopped or has received no audio, as after
         // a very short press; the recorder is still freed.
         this.mediaRecorder.release();
         this.mediaRecorder = null;
      }

      // Holds of 1500 ms or less count as too short. A 1200 ms press shows conver_text06 and
      // resets the UI 1000 ms later, while a 2000 ms press plays a sound.
      long recordDuration = System.currentTimeMillis() - this.recordStart;
      if (recordDuration <= 1500L) {
         for(int i = 0; i < this.buttons.getChildCount(); ++i) {
            View child = this.buttons.getChildAt(i);
            child.setVisibility(View.VISIBLE);
         }

         this.recodeText.setVisibility(View.GONE);
         this.img.setVisibility(View.GONE);
         this.shortTipText.setText(R.string.conver_text06);
         this.shortTipText.setVisibility(View.VISIBLE);
         this.shortTipText.postDelayed(new ResetUiRunnable(this), 1000L);
      } else {
         // The button row stays hidden while the sound plays, until resetUi restores it from
         // onPlayStopped.
         for(int i = 0; i < this.buttons.getChildCount(); ++i) {
            this.buttons.getChildAt(i).setVisibility(View.GONE);
         }

         // A volume of 3 or less shows conver_text09 instead of the playing tip, but the sound
         // still plays.
         if (this.volume > 3) {
            this.playingTip.setVisibility(View.VISIBLE);
         } else {
            this.shortTipText.setText(R.string.conver_text09);
            this.shortTipText.setVisibility(View.VISIBLE);
         }

         int resId;
         if (this.converType == 1) {
            // Math.random() returns a value in [0,1), so the index runs from 0 to length-1. For
            // example, 0.95 × 9 = 8.55, which truncates to 8, giving R.raw.dog_jili.
            resId = this.dogRes[(int)(Math.random() * this.dogRes.length)];
         } else {
            resId = this.catRes[(int)(Math.random() * this.catRes.length)];
         }

         Recording recordFile = new Recording();
         recordFile.resId = resId;
         // The held duration is passed as play's second argument, whereas the grid cells pass -1L.
         this.player.play(recordFile, recordDuration);
      }

   }

   @Override
   public void onPlayStarted(Recording recording) {
   }

   /**
    * Called by this fragment's player when playback stops, returning the screen to idle.
    */
   @Override
   public void onPlayStopped(MediaController controller, Recording recording) {
      this.resetUi();
   }

   @Override
   public void onProgress(MediaController controller, Recording recording, int progress, int duration) {
   }

   @Override
   public void onBuffer(MediaController controller, Recording recording, long currentTime, long totalDuration, long startTime, long endTime) {
   }

   @Override
   public void onCompleted(Recording recording) {
   }
}
