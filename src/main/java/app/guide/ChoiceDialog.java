/*
 * Dialog with two buttons that records which one was tapped in selectedChoice and then closes.
 */
package app.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.dialog.BaseDialog;

import com.fenbemex.petcommunication.R;

public class ChoiceDialog extends BaseDialog {
    /**
     * 0 while nothing has been tapped, 1 after the dog button, 2 after the cat button. Read it
     * after dismissal.
     */
    public int selectedChoice = 0;

    public ChoiceDialog() {
        super(R.layout.dialog_conver);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        // Only the dim level is set here.
        params.dimAmount = 0.75f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        view.findViewById(R.id.dog).setOnClickListener(this);
        view.findViewById(R.id.cat).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dog) {
            selectedChoice = 1;
        } else if (view.getId() == R.id.cat) {
            selectedChoice = 2;
        }
        // Only the two buttons have this listener, so every click reaching here has set a choice
        // before the dialog closes.
        dismissDialog();
    }
}
