/*
 * Handles a tap on a cat grid cell. Depending on the tapped position, it opens the subscription
 * screen, asks for a rewarded ad, or toggles that cell's sound through
 * MediaController.getInstance(). An ad cell plays only once its holder's unlocked flag is true,
 * and CatDismissListener sets that flag after a watched reward.
 */
package app.fragments;

import android.content.Intent;
import android.view.View;

import app.activity.ActivityStack;
import app.common.MediaController;
import app.guide.WatchDialog;
import app.recording.Recording;
import app.subscription.BillingManager;

import com.fenbemex.petcommunication.activity.SubscrityActivity;

public class CatClickListener implements View.OnClickListener {
   public final CatFragment.CatAdapter.CatViewHolder holder;

   public CatClickListener(CatFragment.CatAdapter.CatViewHolder viewholder, CatFragment.CatAdapter adapter) {
      this.holder = viewholder;
   }

   @Override
   public void onClick(View widget) {
      // The checks run in order: VIP, then ad, then free. Any purchase skips both gates, so
      // position 4, an ad cell, plays directly for a buyer.
      if (this.holder.adapter.isVipPosition(this.holder.getAdapterPosition()) && !BillingManager.getInstance().hasAnyPurchase()) {
         Intent intent = new Intent();
         intent.putExtra("fromFunc", true);
         ActivityStack.instance.startActivity(SubscrityActivity.class, intent);
      } else if (this.holder.adapter.isAdPosition(this.holder.getAdapterPosition()) && !BillingManager.getInstance().hasAnyPurchase()) {
         if (!this.holder.unlocked) {
            WatchDialog dialog = new WatchDialog();
            dialog.setDismissListener(new CatDismissListener(this, dialog));
            dialog.show();
         } else {
            // The adapter position indexes catRes directly, so position 4 plays catRes[4], which
            // is R.raw.cat_5.
            int soundRes = this.holder.adapter.fragment.catRes[this.holder.getAdapterPosition()];
            Recording recording = new Recording();
            recording.resId = soundRes;
            // Tapping the cell whose sound is already playing stops it; otherwise this sound is
            // played. Because of the && short-circuit, the player's recording is read only while
            // isPlaying() is true.
            if (MediaController.getInstance().isPlaying() &&
                    MediaController.getInstance().recording.resId == soundRes) {
               MediaController.getInstance().stop();
            } else {
               MediaController.getInstance().play(recording, -1L);
            }

         }
      } else {
         // Position 0, and every cell once a purchase exists, takes this branch, which uses the
         // same stop-or-play toggle as an unlocked ad cell.
         int soundRes = this.holder.adapter.fragment.catRes[this.holder.getAdapterPosition()];
         Recording recording = new Recording();
         recording.resId = soundRes;
         if (MediaController.getInstance().isPlaying() && MediaController.getInstance().recording.resId == soundRes) {
            MediaController.getInstance().stop();
         } else {
            MediaController.getInstance().play(recording, -1L);
         }

      }
   }
}
