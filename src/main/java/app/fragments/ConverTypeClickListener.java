/*
 * Opens a ChoiceDialog preset to the fragment's current converType; ConverTypeDismissListener
 * reads the choice back when the dialog closes.
 */
package app.fragments;

import android.view.View;

import app.guide.ChoiceDialog;

public class ConverTypeClickListener implements View.OnClickListener {
   public final ConverFragment owner;

   public ConverTypeClickListener(ConverFragment fragment) {
      this.owner = fragment;
   }

   @Override
   public void onClick(View widget) {
      ChoiceDialog dialog = new ChoiceDialog();
      // If the dialog leaves this preset unchanged, the dismiss writes the same type back.
      dialog.selectedChoice = this.owner.converType;
      dialog.setDismissListener(new ConverTypeDismissListener(this, dialog));
      dialog.show();
   }
}
