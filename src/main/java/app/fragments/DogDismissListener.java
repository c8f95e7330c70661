package app.fragments;

import android.content.DialogInterface;
import android.view.View;

import app.guide.WatchDialog;

public class DogDismissListener implements DialogInterface.OnDismissListener {
   public final WatchDialog dialog;
   public final DogClickListener clickListener;

   public DogDismissListener(DogClickListener listener, WatchDialog watchDialog) {
      this.clickListener = listener;
      this.dialog = watchDialog;
   }

   @Override
   public void onDismiss(DialogInterface dialog) {
      // Only a watched reward unlocks the cell: hide the ad badge and mark this holder
      // selected.
      if (this.dialog.rewardWatched) {
         this.clickListener.holder.adIcon.setVisibility(View.GONE);
         this.clickListener.holder.selected = true;
      }

   }
}
