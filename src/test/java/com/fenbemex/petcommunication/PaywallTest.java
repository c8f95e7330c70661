/*
 * Exercises the paywall activity, SubscrityActivity, opened from the main screen, and the offer
 * dialogs around it. openPaywall starts the main activity, takes the paywall intent it started,
 * can mark it with a boolean extra, and installs a callback that collects into reported what the
 * paywall reports. Purchases go through the billing client, which ends a flow cancelled unless
 * approveNextPurchase() was called first. Events are checked by searching logcat through
 * ShadowLog. Status 2 under "subscription-status" makes an offer show MessageDialog before
 * anything else.
 */
package com.fenbemex.petcommunication;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.guide.RewardDialog;
import app.guide.SubGuideDialog;
import app.guide.WatchDialog;
import app.subscription.BillingManager;
import app.subscription.MessageDialog;

import com.fenbemex.petcommunication.activity.MainActivity;
import com.fenbemex.petcommunication.activity.SubscrityActivity;

/** The paywall, its purchase and the offers. */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest extends AppDriver {
    /**
     * Kept so that later steps can launch from the main activity and look up dialogs on it.
     */
    private MainActivity main;
    /**
     * Receives each value the paywall passes to pendingCallback: stays empty when nothing is
     * reported, and reads [true] after one successful purchase.
     */
    private final List<Boolean> reported = new ArrayList<>();

    private SubscrityActivity openPaywall(String extra) {
        main = startMain();
        Intent intent = nextStarted(main);
        if (extra != null) {
            intent.putExtra(extra, true);
        }
        // Installed before the paywall is launched, so it is already in place whenever the paywall
        // reports.
        SubscrityActivity.pendingCallback = reported::add;
        return launch(intent);
    }

    /**
     * Matches on a substring of any message under the tag, so "RETAIN_PAY" would also match a
     * "RETAIN_PAY_CLICK" line; it gives false when nothing was logged under that tag.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * commit() writes synchronously, so the status is already stored for the very next click.
     */
    private static void setStatus(int status) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("subscription-status", status).commit();
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    @Test
    public void paywallShowsPriceGradientAndImage() throws InterruptedException {
        SubscrityActivity paywall = openPaywall(null);
        assertEquals("$4.99", ((TextView) paywall.findViewById(R.id.textView)).getText().toString());
        assertArrayEquals(new int[]{-206080, -543488}, paywall.gradientTextView.colors);
        ImageView option = paywall.findViewById(R.id.display);
        // Polls up to 200 rounds of 10 ms (about two seconds), settling each round, because the
        // image arrives after the layout is shown.
        for (int i = 0; i < 200 && option.getDrawable() == null; i++) {
            Thread.sleep(10);
            settle();
        }
        assertNotNull(option.getDrawable());
    }

    @Test
    public void unpaidPurchaseLeavesThePaywallOpen() {
        SubscrityActivity paywall = openPaywall(null);
        // Without approveNextPurchase the flow answers code 1, "User canceled", so the paywall
        // must stay open with nothing owned.
        click(paywall.getWindow().getDecorView(), R.id.linearLayout);
        assertTrue(logged("AppEvents", "FIRST_PAYMENT_CLICK"));
        // The dialog shown during the purchase attempt is closed again once the cancelled answer
        // arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(paywall.isFinishing());
        assertFalse(BillingManager.getInstance().hasAnyPurchase());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void approvedPurchaseIsRecordedAndClosesThePaywall() {
        SubscrityActivity paywall = openPaywall(null);
        // Arms a single paid flow: launchPurchase clears the flag as it reads it, so only this
        // click pays.
        billingClient().approveNextPurchase();
        click(paywall.getWindow().getDecorView(), R.id.linearLayout);
        assertEquals(1, BillingManager.getInstance().getSubscriptionStatus());
        // owned[0] is the purchase that flow created; its acknowledged flag turns true only after
        // the app has acknowledged it by token.
        assertTrue(billingClient().owned.get(0).data.optBoolean("acknowledged"));
        assertTrue(logged("AppEvents", "StartTrial 4.99"));
        assertTrue(logged("BranchEvent", "SUBSCRIBE"));
        assertTrue(logged("BranchEvent", "4.99 USD"));
        assertTrue(BillingManager.getInstance().hasAnyPurchase());
        assertEquals(List.of(true), reported);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void cancellingTheLoadingDialogCancelsThePurchase() {
        SubscrityActivity paywall = openPaywall(null);
        billingClient().approveNextPurchase();
        // Clicked without settle(), so the posted product-details answer has not run yet and the
        // loading dialog is still up to be cancelled.
        paywall.findViewById(R.id.linearLayout).performClick();
        // The user cancels while the product's details are still on their way.
        ShadowDialog loading = shadowOf(ShadowDialog.getLatestDialog());
        loading.getOnCancelListener().onCancel(ShadowDialog.getLatestDialog());
        settle();
        // Even though a paid flow was armed, the cancel leaves no purchase recorded and the
        // paywall open.
        assertFalse(BillingManager.getInstance().hasAnyPurchase());
        assertFalse(paywall.isFinishing());
    }

    @Test
    public void leavingWithoutPurchaseOffersARewardFirst() {
        SubscrityActivity paywall = openPaywall(null);
        // Closing without a purchase does not finish the paywall; it first shows RewardDialog, and
        // only closing that dialog finishes the activity.
        click(paywall.getWindow().getDecorView(), R.id.close);
        assertFalse(paywall.isFinishing());
        RewardDialog reward = dialog(paywall, RewardDialog.class);
        assertTrue(logged("AppEvents", "RETAIN_PAY"));
        click(reward.getView(), R.id.reward_close);
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void fromAFeatureOrWithAPurchaseThePaywallJustCloses() {
        // With the "fromFunc" extra, back finishes the paywall directly, with no offer.
        SubscrityActivity paywall = openPaywall("fromFunc");
        paywall.onBackPressed();
        assertTrue(paywall.isFinishing());

        givePurchase();
        // An explicit intent carries no extra, so with this second paywall it is the owned
        // purchase alone that makes back skip the reward.
        SubscrityActivity again = launch(new Intent(main, SubscrityActivity.class));
        again.onBackPressed();
        assertTrue(again.isFinishing());
        assertNull(dialog(again, RewardDialog.class));
    }

    @Test
    public void rewardOfferRunsTheTrialAndCloses() {
        SubscrityActivity paywall = openPaywall(null);
        paywall.onBackPressed();
        // settle() lets the offer dialog show before it is looked up.
        settle();
        billingClient().approveNextPurchase();
        click(dialog(paywall, RewardDialog.class).getView(), R.id.linearLayout);
        assertTrue(logged("AppEvents", "RETAIN_PAY_CLICK"));
        assertTrue(logged("AppEvents", "RETAIN_PAY_FREETRIAL"));
        assertNull(dialog(paywall, RewardDialog.class));
        assertTrue(paywall.isFinishing());
    }

    @Test
    public void rewardOfferTellsASubscriberFirst() {
        SubscrityActivity paywall = openPaywall(null);
        paywall.onBackPressed();
        settle();
        // The status is set after the reward dialog is open, so the check happens at the click:
        // the free trial is not logged and the message comes first.
        setStatus(2);
        click(dialog(paywall, RewardDialog.class).getView(), R.id.linearLayout);
        assertFalse(logged("AppEvents", "RETAIN_PAY_FREETRIAL"));
        MessageDialog message = dialog(paywall, MessageDialog.class);
        assertEquals(paywall.getString(R.string.google_tip_3),
                ((TextView) message.getView().findViewById(R.id.message)).getText().toString());
        assertNotNull(dialog(paywall, RewardDialog.class));
        click(message.getView(), R.id.message_ok);
        assertNull(dialog(paywall, RewardDialog.class));
    }

    @Test
    public void watchOfferClosedWithoutAnAdReportsNothing() {
        SubscrityActivity paywall = openPaywall(null);
        // With showSlot false, leaving the paywall offers WatchDialog instead of RewardDialog.
        paywall.showSlot = false;
        paywall.onBackPressed();
        settle();
        click(dialog(paywall, WatchDialog.class).getView(), R.id.watch_close);
        assertTrue(paywall.isFinishing());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void subGuideStepsAndClosesInTwo() {
        main = startMain();
        // Shown on its own, with no arguments, on top of the running main activity.
        SubGuideDialog guide = new SubGuideDialog();
        guide.show();
        settle();
        click(guide.getView(), R.id.next);
        assertEquals(View.GONE, guide.mainLayout.getVisibility());
        assertEquals(View.VISIBLE, guide.subLayout.getVisibility());
        assertEquals(View.GONE, guide.closeButton.getVisibility());
        // The close button appears only after three seconds of main-looper time; idleMainLooper
        // advances that clock without any real wait.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, guide.closeButton.getVisibility());
        // The first close goes back to the main layout instead of dismissing the dialog.
        click(guide.getView(), R.id.close);
        assertEquals(View.VISIBLE, guide.mainLayout.getVisibility());
        assertEquals(View.GONE, guide.closeButton.getVisibility());

        // Back on the main layout returns to the sub layout; after another three seconds, this
        // second close dismisses the dialog.
        guide.getDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, guide.subLayout.getVisibility());
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        click(guide.getView(), R.id.close);
        assertNull(dialog(main, SubGuideDialog.class));
    }

    @Test
    public void subGuideTrialWithoutPaymentReturnsToTheFirstLayout() {
        main = startMain();
        SubGuideDialog guide = new SubGuideDialog();
        guide.show();
        settle();
        click(guide.getView(), R.id.next);
        click(guide.getView(), R.id.sub_pay1);
        assertTrue(logged("AppEvents", "start_trial_guide_click"));
        assertEquals(View.VISIBLE, guide.mainLayout.getVisibility());
        // Two clicks in the dialog, next and then sub_pay1, give clickCount 2, and without payment
        // the dialog stays open on its first layout.
        assertEquals(2, guide.clickCount);
        assertNotNull(dialog(main, SubGuideDialog.class));
    }
}
