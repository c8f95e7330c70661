/*
 * Base class and static helpers for the Robolectric tests. The @Before method installs a
 * CountingExecutor as the app's AsyncExecutor singleton once per process and clears the singletons
 * and static hooks an earlier test may have left. The @After method settles and drops the billing
 * singletons. settle() is the synchronisation point most helpers call: it alternates running the
 * main looper with checking how much background work is outstanding. launch, nextStarted and
 * startMain follow the app's own startActivity calls, because Robolectric records started intents
 * instead of opening them.
 */
package com.fenbemex.petcommunication;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.activity.ActivityStack;
import app.activity.BaseActivity;
import app.async.AsyncExecutor;
import app.common.AppHelper;
import app.common.MediaController;
import app.permission.PermissionHelper;
import app.subscription.BillingHelper;
import app.subscription.BillingManager;
import c.a.a.a.BillingClient;
import c.a.a.a.h;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.widget.HomeBarLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * Drives the app as Android would under Robolectric: launches activities from the intents the app
 * starts, lets the main looper and the background executor settle, and resets the process-wide
 * state that outlives one test.
 */
public abstract class AppDriver {

    @Before
    public void resetProcess() throws InterruptedException {
        // Only the first test in the process swaps the executor; later tests find the counting one
        // already installed and keep it.
        if (!(AsyncExecutor.getInstance() instanceof CountingExecutor)) {
            ExecutorService started = AsyncExecutor.getInstance().executor;
            // The counting executor is installed before the old one shuts down, so work submitted
            // from now on reaches it rather than an executor that rejects tasks. The old executor
            // gets up to 10 s to drain.
            AsyncExecutor.instance = new CountingExecutor();
            started.shutdown();
            started.awaitTermination(10, TimeUnit.SECONDS);
        }
        // Clears process-wide state that would otherwise carry into this test.
        ActivityStack.instance.activities.clear();
        AppHelper.configPrefs = null;
        SubscrityActivity.pendingCallback = null;
        PermissionHelper.waiting = null;
        BaseActivity.adHolderRef = null;
        MediaController.instance = null;
        // Every media source reports a 400 ms duration and no preparation delay, which the
        // translate tests rely on when they idle 1000 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        // Lets any work triggered by the resets finish before the test begins.
        settle();
    }

    @After
    public void forgetBilling() {
        // Settles first, so billing callbacks still running finish against the instances they
        // started with.
        settle();
        BillingManager.instance = null;
        BillingHelper.instance = null;
    }

    /** Counts the app's background work, so that settle() can wait for it. */
    static class CountingExecutor extends AsyncExecutor {
        /**
         * Static, so one count covers every instance and carries across tests; settle() leaves it
         * at zero.
         */
        static final AtomicInteger pending = new AtomicInteger();

        @Override
        public void execute(Runnable work) {
            // The count goes up before submission, so settle() cannot see zero between a submit
            // and the start of that task.
            pending.incrementAndGet();
            super.execute(() -> {
                try {
                    work.run();
                } finally {
                    // The finally block decrements even when the work throws; otherwise settle()
                    // would spin until its limit.
                    pending.decrementAndGet();
                }
            });
        }
    }

    /** Runs the main looper and waits for the background work until both are idle. */
    public static void settle() {
        // At most 1000 rounds with a 5 ms sleep each, so roughly 5 s of waiting before the
        // AssertionError.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Both conditions must hold together after an idle pass, because background work can
            // post to the looper and looper tasks can start background work.
            if (CountingExecutor.pending.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("the app did not settle");
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component, whose class becomes the activity type.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // setup() takes the activity through creation, start and resume, and the settle
            // afterwards runs what that posted.
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher intent, as the home screen does. */
    public static <T extends Activity> T launchApp() {
        // The same launcher intent the home screen would use for this package.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return launch(intent);
    }

    /** The next activity the app asked to start, from any activity or the application. */
    public static Intent nextStarted(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Intents started from the application context are recorded on the application's shadow,
        // so it is checked when the activity has none. Each call consumes the intent it returns.
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts the app from its launcher and follows it to the main screen. */
    public static MainActivity startMain() {
        // Launches the launcher activity, then follows the first intent it starts into
        // MainActivity.
        return launch(nextStarted(launchApp()));
    }

    /** Taps a tab of the main screen's bar and answers the fragment it shows. */
    public static <T extends Fragment> T openTab(MainActivity main, String tag) {
        ((HomeBarLayout) main.findViewById(R.id.homeBarLayout)).tabs.get(tag).performClick();
        // The tab's key doubles as the fragment's tag, and fragment() settles so the tab's
        // transaction has committed.
        return fragment(main, tag);
    }

    /** A test's own purchase, known to the app as the stand-in store's query would report it. */
    public static void givePurchase() {
        try {
            List<h> bought = new ArrayList<>();
            // Adds an entry with product id catdog.translator.monthly under the subs type to
            // BillingHelper.instance.purchases, so the app treats a purchase as present.
            bought.add(new h("{\"productId\":\"catdog.translator.monthly\",\"purchaseToken\":\"test\"}", ""));
            BillingHelper.addPurchases(BillingHelper.instance, "subs", bought, BillingHelper.instance.purchases);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static BillingClient billingClient() {
        // Exposes BillingHelper's current client, so tests can add owned entries or approve the
        // next purchase.
        return BillingHelper.getClient(BillingHelper.instance);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, String tag) {
        // Settles first, so pending fragment transactions have committed before the lookup.
        settle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    public static <T extends DialogFragment> T dialog(FragmentActivity activity, Class<T> type) {
        // Dialogs are looked up under their simple class name as the tag.
        return fragment(activity, type.getSimpleName());
    }
}
