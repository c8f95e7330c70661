/*
 * A process-wide singleton that drives one MediaPlayer at a time for Recording resources. play
 * always stops the previous sound first. stop is the one place that clears the timed stop,
 * releases the player and tells the listener, so a completed, timed-out or replaced sound all end
 * the same way. A non-null player is what isPlaying reports.
 */
package app.common;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import app.recording.Recording;

import com.fenbemex.petcommunication.app.PetApplication;

/**
 * Plays one raw sound at a time. A positive duration ends playback after that many milliseconds;
 * the listener is told when a sound starts, completes and stops.
 */
public class MediaController {
    public interface PlaybackListener {
        void onPlayStarted(Recording recording);

        void onPlayStopped(MediaController controller, Recording recording);

        void onProgress(MediaController controller, Recording recording, int progress, int duration);

        void onBuffer(MediaController controller, Recording recording, long currentTime, long totalDuration, long startTime, long endTime);

        void onCompleted(Recording recording);
    }

    public static MediaController instance;
    public Recording recording;
    public MediaPlayer player;
    public PlaybackListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * One Runnable instance is kept so that removeCallbacks cancels exactly the timed stop that
     * play posted.
     */
    public final Runnable stopTask = this::stop;

    public static synchronized MediaController getInstance() {
        if (instance == null) {
            instance = new MediaController();
        }
        return instance;
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    public boolean isPlaying() {
        return player != null;
    }

    public void play(Recording recording, long durationMs) {
        // Releases any current player first, which sends onPlayStopped for the previous recording
        // before the new one starts.
        stop();
        this.recording = recording;
        // create returns a player that is already prepared, so start can follow at once.
        player = MediaPlayer.create(PetApplication.instance, recording.resId);
        // At the natural end the listener gets onCompleted first and then, through stop,
        // onPlayStopped.
        player.setOnCompletionListener(mp -> {
            if (listener != null) {
                listener.onCompleted(recording);
            }
            stop();
        });
        player.start();
        if (listener != null) {
            listener.onPlayStarted(recording);
        }
        // Example: a durationMs of 3000 stops the sound after three seconds even if it is longer;
        // 0 or a negative value lets it play to its end.
        if (durationMs > 0) {
            handler.postDelayed(stopTask, durationMs);
        }
    }

    public void stop() {
        // Removed first, so a timed stop still pending cannot cut off a later sound.
        handler.removeCallbacks(stopTask);
        // When nothing is playing it returns here, so repeated stops send onPlayStopped only once.
        if (player == null) {
            return;
        }
        player.release();
        player = null;
        if (listener != null) {
            // recording is not cleared, so it still names the last sound after stopping.
            listener.onPlayStopped(this, recording);
        }
    }
}
