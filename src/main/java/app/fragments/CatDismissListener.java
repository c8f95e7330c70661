package app.fragments;

import android.content.DialogInterface;
import android.view.View;

import app.guide.WatchDialog;

public class CatDismissListener implements DialogInterface.OnDismissListener {
   public final WatchDialog dialog;
   public final CatClickListener clickListener;

   public CatDismissListener(CatClickListener listener, WatchDialog dialog) {
      this.clickListener = listener;
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dia) {
      // Only a watched reward unlocks the cell: hide the ad badge and mark this holder
      // unlocked.
      if (this.dialog.rewardWatched) {
         this.clickListener.holder.adIcon.setVisibility(View.GONE);
         this.clickListener.holder.unlocked = true;
      }

   }
}
