/*
 * Drives the translate tab, ConverFragment: choosing dog or cat mode, press-and-hold recording on
 * the buttons view, the too-short and low-volume tips, the microphone permission request, and the
 * paywall or watched-ad gate for users with no purchase. Presses and releases go to conver.buttons
 * as raw MotionEvents. The hold is measured in wall time with Thread.sleep, while idleFor advances
 * only the paused main looper's clock to run posted resets and the fragment's volume poll. idle()
 * defines the resting state that every flow must return to.
 */
package app.fragments;

import static com.fenbemex.petcommunication.AppDriver.dialog;
import static com.fenbemex.petcommunication.AppDriver.givePurchase;
import static com.fenbemex.petcommunication.AppDriver.launch;
import static com.fenbemex.petcommunication.AppDriver.nextStarted;
import static com.fenbemex.petcommunication.AppDriver.openTab;
import static com.fenbemex.petcommunication.AppDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.time.Duration;

import app.common.AppPrefs;
import app.guide.ChoiceDialog;
import app.guide.WatchDialog;

import com.fenbemex.petcommunication.AppDriver;
import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SubscrityActivity;

/** The translate screen. */
@RunWith(RobolectricTestRunner.class)
public class TranslateTest extends AppDriver {
    /**
     * Set by openTab(); permission results and started intents go through this activity.
     */
    private MainActivity main;

    /** A recorder that, as on a device, refuses stop() when it is not recording. */
    @Implements(MediaRecorder.class)
    public static class DeviceMediaRecorder extends ShadowMediaRecorder {
        @Implementation
        @Override
        protected void stop() {
            // Used only by the watched-ad test, where a stop() reaching a recorder that never
            // started recording would throw and fail the test.
            if (getState() != STATE_RECORDING) {
                throw new IllegalStateException();
            }
            // Once recording, the shadow's usual stop bookkeeping runs.
            super.stop();
        }
    }

    private ConverFragment openTab() {
        main = startMain();
        nextStarted(main);
        return openTab(main, "translate");
    }

    private static void touch(ConverFragment conver, int action) {
        // The event has zero down and event times and sits at (10, 10); only the action decides
        // between a press and a release.
        conver.buttons.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
        settle();
    }

    /** Holds the record button for longer than the 1.5 s that counts as too short. */
    private static void holdAndRelease(ConverFragment conver) throws InterruptedException {
        touch(conver, MotionEvent.ACTION_DOWN);
        // Waits 1600 ms of real time, 100 ms past the 1.5 s below which a press counts as too
        // short.
        Thread.sleep(1600);
        touch(conver, MotionEvent.ACTION_UP);
    }

    private static void grantMicrophone() {
        // Granted up front, so a press records at once with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    private static void idleFor(long millis) {
        // Runs main-looper tasks due within the given time; background work and wall time are not
        // advanced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Sets the music volume and lets the fragment's 5 s poll read it. */
    private void setVolume(int volume) {
        // Flag 0 sets the volume without showing any volume UI.
        main.getSystemService(AudioManager.class).setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
        idleFor(5000);
    }

    private static boolean idle(ConverFragment conver) {
        // The resting state is the first button child showing with both the playing tip and the
        // short-press tip gone.
        return conver.buttons.getChildAt(0).getVisibility() == View.VISIBLE
                && conver.playingTip.getVisibility() == View.GONE && conver.shortTipText.getVisibility() == View.GONE;
    }

    private static boolean playsOneOf(ConverFragment conver, int[] sounds) {
        for (int sound : sounds) {
            // The exact answer is not asserted, only that the sound playing is one of the given
            // resources.
            if (conver.player.isPlaying() && conver.player.recording.resId == sound) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void modeIsChosenAndKept() {
        ConverFragment conver = openTab();
        // Dog mode is the default with no stored choice.
        assertEquals("Dog mode", conver.converText.getText().toString());
        conver.converText.performClick();
        // Cancelling the chooser keeps the current mode.
        dialog(main, ChoiceDialog.class).getDialog().cancel();
        settle();
        assertEquals("Dog mode", conver.converText.getText().toString());

        conver.converText.performClick();
        dialog(main, ChoiceDialog.class).getView().findViewById(R.id.cat).performClick();
        settle();
        assertEquals("Cat mode", conver.converText.getText().toString());
        // Choosing cat stores converType 2, read here with default 1, and a new fragment reads it
        // back, so the choice outlives the instance.
        assertEquals(2, AppPrefs.prefs.getInt("converType", 1));
        assertEquals(2, new ConverFragment().converType);
    }

    @Test
    public void subscriberRecordsAndHearsAnAnswer() throws InterruptedException {
        givePurchase();
        ConverFragment conver = openTab();
        // Volume 10 is high enough that no low-volume tip appears, unlike volume 3 in the next
        // test.
        setVolume(10);
        assertEquals(View.GONE, conver.micIcon.getVisibility());
        touch(conver, MotionEvent.ACTION_DOWN);
        // Without the microphone permission the press asks for it with request code 1007, and no
        // recording is pending yet.
        assertEquals(1007, shadowOf(main).getLastRequestedPermission().requestCode);
        assertFalse(conver.pendingRecord);
        // The grant goes through the activity and sets pendingRecord, so the press already held
        // starts recording without a new touch.
        main.onRequestPermissionsResult(1007, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(conver.pendingRecord);
        Thread.sleep(1600);
        touch(conver, MotionEvent.ACTION_UP);

        // After the release, the buttons are hidden, the playing tip shows, and an answer from
        // dogRes plays, since dog is the default mode.
        assertEquals(View.GONE, conver.buttons.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, conver.playingTip.getVisibility());
        assertTrue(playsOneOf(conver, conver.dogRes));
        // AppDriver makes every sound report 400 ms, so 1000 ms of looper time ends it and the
        // screen returns to rest.
        idleFor(1000);
        assertFalse(conver.player.isPlaying());
        assertTrue(idle(conver));
    }

    @Test
    public void lowVolumeShowsItsTipAndPauseResets() throws InterruptedException {
        givePurchase();
        grantMicrophone();
        ConverFragment conver = openTab();
        // At volume 3 the answer still plays, but the tip slot shows conver_text09 in place of the
        // playing tip.
        setVolume(3);
        holdAndRelease(conver);
        assertEquals(View.GONE, conver.playingTip.getVisibility());
        assertEquals(main.getString(R.string.conver_text09), conver.shortTipText.getText().toString());
        assertTrue(conver.player.isPlaying());

        // Pausing stops the answer and restores the resting state.
        conver.onPause();
        assertFalse(conver.player.isPlaying());
        assertTrue(idle(conver));
    }

    @Test
    public void shortPressShowsTheTipThenResets() {
        givePurchase();
        grantMicrophone();
        ConverFragment conver = openTab();
        // An immediate release is far under 1.5 s: conver_text06 shows, nothing plays, and the tip
        // clears after 1000 ms of looper time.
        touch(conver, MotionEvent.ACTION_DOWN);
        touch(conver, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, conver.shortTipText.getVisibility());
        assertEquals(main.getString(R.string.conver_text06), conver.shortTipText.getText().toString());
        assertFalse(conver.player.isPlaying());
        idleFor(1000);
        assertTrue(idle(conver));
    }

    @Test
    public void refusedMicrophoneRecordsNothing() throws InterruptedException {
        givePurchase();
        ConverFragment conver = openTab();
        touch(conver, MotionEvent.ACTION_DOWN);
        // A denial leaves pendingRecord false, so even a 1.6 s hold records and plays nothing.
        main.onRequestPermissionsResult(1007, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        Thread.sleep(1600);
        touch(conver, MotionEvent.ACTION_UP);
        assertFalse(conver.pendingRecord);
        assertFalse(conver.player.isPlaying());
        assertTrue(idle(conver));
    }

    @Test
    @Config(shadows = DeviceMediaRecorder.class)
    public void watchedAdAllowsOnePressWithoutPurchase() throws InterruptedException {
        // The microphone is granted but no purchase is given, so the press is gated.
        grantMicrophone();
        ConverFragment conver = openTab();
        // The ad frame's first child is a TextView reading Ad.
        assertEquals("Ad", ((TextView) ((FrameLayout) conver.getView().findViewById(R.id.unity_ad)).getChildAt(0)).getText().toString());
        touch(conver, MotionEvent.ACTION_DOWN);
        touch(conver, MotionEvent.ACTION_UP);
        Intent intent = nextStarted(main);
        // A gated press opens the paywall with showSlot false, read here with default true.
        assertFalse(intent.getBooleanExtra("showSlot", true));

        // Backing out of the paywall shows WatchDialog, and watching there finishes the paywall.
        SubscrityActivity paywall = launch(intent);
        paywall.onBackPressed();
        settle();
        dialog(paywall, WatchDialog.class).getView().findViewById(R.id.watch_look).performClick();
        settle();
        assertTrue(paywall.isFinishing());

        // The unlocked press records and plays. The recorder field is null afterwards, and
        // DeviceMediaRecorder would have thrown on an out-of-order stop().
        holdAndRelease(conver);
        assertNull(conver.mediaRecorder);
        // This press starts no paywall.
        assertNull(nextStarted(main));
        assertTrue(playsOneOf(conver, conver.dogRes));
        idleFor(1000);

        // The watched ad covers one press only: the next press opens SubscrityActivity again.
        touch(conver, MotionEvent.ACTION_DOWN);
        assertEquals(SubscrityActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
