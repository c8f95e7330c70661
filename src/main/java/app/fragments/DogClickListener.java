/*
 * Handles a tap on a dog grid cell the way the cat grid does. Unless a purchase exists, VIP cells
 * open the subscription screen, and ad cells show a WatchDialog until the holder's selected flag
 * is true. Other taps toggle DogFragment's dogSounds entry at the tapped position through
 * MediaController.getInstance(). DogDismissListener sets selected after a watched reward.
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

public class DogClickListener implements View.OnClickListener {
   public final DogFragment.DogAdapter.DogViewHolder holder;

   public DogClickListener(DogFragment.DogAdapter.DogViewHolder viewHolder, DogFragment.DogAdapter adapter) {
      this.holder = viewHolder;
   }

   @Override
   public void onClick(View view) {
      // The VIP check comes first, so a position in both lists would open the subscription screen.
      // Any purchase skips both gates.
      if (this.holder.adapter.isVipPosition(this.holder.getAdapterPosition()) && !BillingManager.getInstance().hasAnyPurchase()) {
         Intent intent = new Intent();
         intent.putExtra("fromFunc", true);
         ActivityStack.instance.startActivity(SubscrityActivity.class, intent);
      } else if (this.holder.adapter.isAdPosition(this.holder.getAdapterPosition()) && !BillingManager.getInstance().hasAnyPurchase()) {
         if (!this.holder.selected) {
            WatchDialog dialog = new WatchDialog();
            dialog.setDismissListener(new DogDismissListener(this, dialog));
            dialog.show();
         } else {
            // Like the sound, the position is read when the tap happens, so it matches the cell
            // the holder currently shows.
            int soundRes = this.holder.adapter.fragment.dogSounds[this.holder.getAdapterPosition()];
            Recording recording = new Recording();
            recording.resId = soundRes;
            // Tapping the cell whose sound is already playing stops it; otherwise this sound is
            // played. The player's recording is read only while isPlaying() is true.
            if (MediaController.getInstance().isPlaying() &&
                    MediaController.getInstance().recording.resId == soundRes) {
               MediaController.getInstance().stop();
            } else {
               MediaController.getInstance().play(recording, -1L);
            }

         }
      } else {
         int soundRes = this.holder.adapter.fragment.dogSounds[this.holder.getAdapterPosition()];
         Recording recording = new Recording();
         recording.resId = soundRes;
         if (MediaController.getInstance().isPlaying() &&
                 MediaController.getInstance().recording.resId == soundRes) {
            MediaController.getInstance().stop();
         } else {
            MediaController.getInstance().play(recording, -1L);
         }

      }
   }
}
