/*
 * Drives the first-launch guide dialog on the main screen, reached by starting the app from its
 * launcher and then the activity the splash started. The tests step through the dialog's three
 * layouts, wait for its countdown to show, run the static tick arithmetic on a bare instance, and
 * press the trial button with and without a stored subscription status. Each click is followed by
 * settle() so that posted work has run before the asserts. The status is written to the default
 * shared preferences under "subscription-status" before the trial click that should react to it.
 */
package com.fenbemex.petcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.guide.GuideDialog;
import app.subscription.MessageDialog;

import com.fenbemex.petcommunication.activity.MainActivity;

/** The first-launch guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest extends AppDriver {

    /**
     * The launcher start leads first to the splash, and the intent the splash started is launched
     * next; StartTest checks that this is MainActivity.
     */
    private MainActivity start() {
        return launch(nextStarted(launchApp()));
    }

    /**
     * Finds the view by id inside the dialog's own view, not the activity's, and settles so the
     * click's effects are in place for the caller's asserts.
     */
    private static void click(GuideDialog guide, int id) {
        guide.getView().findViewById(id).performClick();
        settle();
    }

    @Test
    public void guideShowsOnceAndSteps() {
        MainActivity main = start();
        GuideDialog guide = dialog(main, GuideDialog.class);
        assertTrue(guide.getDialog().isShowing());
        assertEquals(View.VISIBLE, guide.guide1Layout.getVisibility());
        click(guide, R.id.guide1_next);
        assertEquals(View.GONE, guide.guide1Layout.getVisibility());
        assertEquals(View.VISIBLE, guide.guide2Layout.getVisibility());
        click(guide, R.id.guide2_next);
        assertEquals(View.VISIBLE, guide.guide3Layout.getVisibility());
        assertEquals("$4.99", ((TextView) guide.getView().findViewById(R.id.textView11)).getText().toString());
        click(guide, R.id.guide_close);
        assertNull(dialog(main, GuideDialog.class));

        // A brand-new MainActivity must show no guide, so closing it once has to be remembered
        // beyond the first activity instance.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(dialog(again, GuideDialog.class));
    }

    @Test
    public void countdownShowsItsFirstTick() throws InterruptedException {
        GuideDialog guide = dialog(start(), GuideDialog.class);
        // Waits while seconds is still 0, for at most 100 rounds of 10 ms (about a second),
        // settling each round so the posted tick can run.
        for (int i = 0; i < 100 && guide.seconds == 0; i++) {
            Thread.sleep(10);
            settle();
        }
        assertEquals("04", guide.minuteView.getText().toString());
        assertEquals("59", guide.secondView.getText().toString());
    }

    @Test
    public void tickBorrowsAcrossFieldsAndStopsAtZero() {
        // tick is static and works only on the fields, so a bare instance with no view tests the
        // arithmetic: 0:01:00 borrows a minute to give 0:00:59.
        GuideDialog guide = new GuideDialog();
        guide.minutes = 1;
        GuideDialog.tick(guide);
        assertEquals(0, guide.minutes);
        assertEquals(59, guide.seconds);

        // One day and zeros elsewhere borrows through every field, giving 0 days 23:59:59.
        guide.days = 1;
        guide.minutes = 0;
        guide.seconds = 0;
        GuideDialog.tick(guide);
        assertEquals(0, guide.days);
        assertEquals(23, guide.hours);
        assertEquals(59, guide.minutes);
        assertEquals(59, guide.seconds);

        // days is already 0 from the previous tick, so this is 0:00:00, and a tick there must
        // leave every field at 0 rather than going negative.
        guide.hours = 0;
        guide.minutes = 0;
        guide.seconds = 0;
        GuideDialog.tick(guide);
        assertEquals(0, guide.days + guide.hours + guide.minutes + guide.seconds);
    }

    @Test
    public void trialWithoutPaymentClosesTheGuide() {
        MainActivity main = start();
        // With no status stored, the trial button closes the guide straight away.
        click(dialog(main, GuideDialog.class), R.id.result_button);
        assertNull(dialog(main, GuideDialog.class));
    }

    @Test
    public void trialForASubscriberShowsTheMessageFirst() {
        MainActivity main = start();
        // Status 2 is written while the guide is already open, just before the trial click.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("subscription-status", 2).commit();
        click(dialog(main, GuideDialog.class), R.id.result_button);
        MessageDialog message = dialog(main, MessageDialog.class);
        assertNotNull(message);
        // The guide stays open behind the message; confirming the message is what closes both.
        assertNotNull(dialog(main, GuideDialog.class));
        message.getView().findViewById(R.id.message_ok).performClick();
        assertNull(dialog(main, MessageDialog.class));
        assertNull(dialog(main, GuideDialog.class));
    }
}
