/*
 * Covers the start path and the main screen's tab bar. The splash finishes and hands over to
 * MainActivity unless an activity is already running. A launch link's ~channel parameter is stored
 * as adChannel and returned by BillingManager base64-encoded with a "C:" prefix. Tabs create their
 * fragments once and afterwards only show or hide them. A switch asked for while the activity is
 * stopped is held until it resumes. The paywall is started once from the main screen when nothing
 * has been bought.
 */
package com.fenbemex.petcommunication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.activity.FragmentNavigator;
import app.callback.MainTabSelectedListener;
import app.fragments.CatFragment;
import app.fragments.ConverFragment;
import app.fragments.DogFragment;
import app.fragments.TranslatorFragment;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SplashActivity;
import com.fenbemex.petcommunication.activity.SubscrityActivity;
import com.fenbemex.petcommunication.widget.HomeBarLayout;

/** The start and the main screen's tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {

    @Test
    public void launcherOpensMainScreen() {
        SplashActivity splash = launchApp();
        assertTrue(splash.isFinishing());
        Intent next = nextStarted(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = launch(next);
        assertTrue(fragment(main, "woof") instanceof DogFragment);
    }

    @Test
    public void splashOverALiveActivityOnlyCloses() {
        // An activity that is already running; its own started intent is taken first, so it is not
        // read as something the splash started.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        nextStarted(main);
        SplashActivity splash = launchApp();
        assertTrue(splash.isFinishing());
        // With a live activity present, the splash finishes without starting anything.
        assertNull(nextStarted(splash));
    }

    @Test
    public void launchLinkChannelIsSentWithPurchases() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Only the ~channel query parameter matters: "facebook" lands in the preferences as
        // adChannel.
        launch(launcher.setData(Uri.parse("https://pets.example/open?~channel=facebook")));
        assertEquals("facebook", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("adChannel", null));
        // The channel's bytes are base64-encoded with no padding and no line breaks, then prefixed
        // with "C:".
        assertEquals("C:" + Base64.encodeToString("facebook".getBytes(), Base64.NO_PADDING | Base64.NO_WRAP),
                BillingManager.getInstance().encodeAdChannel());
    }

    @Test
    public void noLaunchLinkLeavesChannelNull() {
        launchApp();
        // With no link, the text "NULL" is what gets encoded.
        assertEquals("C:" + Base64.encodeToString("NULL".getBytes(), Base64.NO_PADDING | Base64.NO_WRAP),
                BillingManager.getInstance().encodeAdChannel());
    }

    @Test
    public void tabsSwitchAndReuseFragments() {
        MainActivity main = launch(nextStarted(launchApp()));
        HomeBarLayout bar = main.findViewById(R.id.homeBarLayout);
        // Four tab views, keyed by their tags: woof, mewo, body language and translate.
        assertEquals(4, bar.contentLayout.getChildCount());
        assertEquals("Woof", bar.tabs.get("woof").titleView.getText().toString());
        assertTrue(bar.tabs.get("woof").isSelected());
        DogFragment dog = fragment(main, "woof");
        assertTrue(dog.isVisible());

        bar.tabs.get("mewo").performClick();
        assertTrue(bar.tabs.get("mewo").isSelected());
        assertFalse(bar.tabs.get("woof").isSelected());
        assertTrue(this.<CatFragment>fragment(main, "mewo").isVisible());
        // Switching hides the previous fragment instead of removing it, which is why going back
        // later finds the same instance.
        assertTrue(dog.isHidden());

        bar.tabs.get("body language").performClick();
        assertTrue(fragment(main, "body language") instanceof TranslatorFragment);
        bar.tabs.get("translate").performClick();
        assertTrue(fragment(main, "translate") instanceof ConverFragment);

        bar.tabs.get("woof").performClick();
        // Returning to woof reuses the original DogFragment rather than creating a new one.
        assertSame(dog, fragment(main, "woof"));
        assertTrue(dog.isVisible());
        assertTrue(this.<CatFragment>fragment(main, "mewo").isHidden());
    }

    @Test
    public void switchWhileStateSavedWaitsForResume() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        HomeBarLayout bar = controller.get().findViewById(R.id.homeBarLayout);
        FragmentNavigator navigator = ((MainTabSelectedListener) bar.tabBarListener).navigator;
        // Worked returns: an empty tag gives 1, the tab already shown gives 0, and a switch while
        // the activity is stopped gives 2 and creates nothing.
        assertEquals(1, navigator.showFragment(""));
        assertEquals(0, navigator.showFragment("woof"));

        controller.pause().stop();
        assertEquals(2, navigator.showFragment("mewo"));
        assertNull(fragment(controller.get(), "mewo"));

        // Resuming applies the held tag: mewo becomes currentTag and pendingTag is cleared.
        controller.start().resume();
        assertTrue(this.<CatFragment>fragment(controller.get(), "mewo").isVisible());
        assertEquals("mewo", navigator.currentTag);
        assertNull(navigator.pendingTag);
    }

    @Test
    public void paywallOpensAtStartWithoutPurchaseAndNeverTwice() {
        MainActivity main = launch(nextStarted(launchApp()));
        Intent paywall = nextStarted(main);
        assertEquals(SubscrityActivity.class.getName(), paywall.getComponent().getClassName());
        launch(paywall);
        // Asking again after the paywall has been opened once starts nothing more.
        SubscrityActivity.showSubscrityIfNeeded();
        assertNull(nextStarted(main));
    }
}
