/*
 * On every dismiss of the type dialog, copies the dialog's selectedChoice into the fragment's
 * converType and stores it under "converType", the key the ConverFragment constructor reads. It
 * then relabels the type text.
 */
package app.fragments;

import android.content.DialogInterface;

import app.common.AppPrefs;
import app.guide.ChoiceDialog;

import com.fenbemex.petcommunication.R;

public class ConverTypeDismissListener implements DialogInterface.OnDismissListener {
   public final ChoiceDialog dialog;
   public final ConverTypeClickListener clickListener;

   public ConverTypeDismissListener(ConverTypeClickListener clickListener, ChoiceDialog dialog) {
      this.clickListener = clickListener;
      this.dialog = dialog;
   }

   @Override
   public void onDismiss(DialogInterface dia) {
      this.clickListener.owner.converType = this.dialog.selectedChoice;
      AppPrefs.prefs.edit().putInt("converType", this.clickListener.owner.converType).apply();
      ConverFragment converFragment = this.clickListener.owner;
      // This is the same mapping as in onCreateView: 1 shows conver_text07, and any other value
      // shows conver_text08.
      if (converFragment.converType == 1) {
         ConverFragment.getConverText(converFragment).setText(R.string.conver_text07);
      } else {
         ConverFragment.getConverText(converFragment).setText(R.string.conver_text08);
      }

   }
}
