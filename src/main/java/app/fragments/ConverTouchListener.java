/*
 * Decides on each press of the record button whether to open the subscription screen and which
 * permission callback to start. The purchase state comes from the mic icon's visibility and
 * BillingManager, and the "ischecked" pref acts as a one-press subscription flag. Release or
 * cancel restores the button's look.
 */
package app.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import app.activity.ActivityStack;
import app.common.MicPermissionChecker;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.R;
import com.fenbemex.petcommunication.activity.SubscrityActivity;

/**
 * Hold-to-record button. Press starts recording after the microphone check; release or cancel
 * stops it.
 */
public class ConverTouchListener implements View.OnTouchListener {
   public final ConverFragment owner;

   public ConverTouchListener(ConverFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public boolean onTouch(View widget, MotionEvent event) {
      switch(event.getAction()) {
         // subscribed is reread from prefs on every press, so a purchase from the subscription
         // screen counts.
         case MotionEvent.ACTION_DOWN:
            this.owner.subscribed = this.owner.prefs.getBoolean("ischecked", false);
            // A visible mic icon (0) with no purchase and no subscription flag opens the
            // subscription screen, and PurchaseCallback records a success there.
            if (ConverFragment.getMicIcon(this.owner).getVisibility() == 0 && !BillingManager.getInstance().hasAnyPurchase() && !this.owner.subscribed) {
                    SubscrityActivity.pendingCallback = new PurchaseCallback(this);
                    Intent shopIntent = new Intent();
                    shopIntent.putExtra("showSlot", false);
                    ActivityStack.instance.startActivity(SubscrityActivity.class, shopIntent);
            }

            // There is no else before this block, so an unpurchased press both opens the
            // subscription screen and starts the permission check. Clearing "ischecked" here means
            // a success covers only one press: the next press skips the screen, and the press
            // after that shows it again while no purchase exists.
            if (ConverFragment.getMicIcon(this.owner).getVisibility() == 0 && !BillingManager.getInstance().hasAnyPurchase()) {
               this.owner.prefs.edit().putBoolean("ischecked", false).apply();
               ConverFragment.getButtons(this.owner).setSelected(true);
               ConverFragment.getButtons(this.owner).setBackgroundResource(R.mipmap.conver_bg3);
                    ConverFragment.getRecodeText(this.owner).setVisibility(View.GONE);
                    MicPermissionChecker.check(new RecordPermissionCallback(this));
            }
            // With a purchase, hiding the mic icon makes the two checks above false on later
            // presses.
            if (BillingManager.getInstance().hasAnyPurchase()) {
                    ConverFragment.getMicIcon(this.owner).setVisibility(View.GONE);
                    ConverFragment.getButtons(this.owner).setSelected(true);
                    ConverFragment.getButtons(this.owner).setBackgroundResource(R.mipmap.conver_bg3);
                    ConverFragment.getRecodeText(this.owner).setVisibility(View.GONE);
                    MicPermissionChecker.check(new PlayPermissionCallback(this));
            }

            // Returning true on ACTION_DOWN claims the gesture, so this view receives the later
            // ACTION_UP or ACTION_CANCEL.
            return true;
         // Both end the press and fall through to return true.
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_CANCEL:
            ConverFragment.getButtons(this.owner).setSelected(false);
            ConverFragment.getButtons(this.owner).setBackgroundResource(R.mipmap.fragment_conver_bg2);
            ConverFragment.getRecodeText(this.owner).setVisibility(View.GONE);
            // Stops only if a permission callback set pendingRecord and started recording.
            if (this.owner.pendingRecord) {
               ConverFragment.stopRecordingFor(this.owner);
            }
         default:
            return true;
      }
   }
}
