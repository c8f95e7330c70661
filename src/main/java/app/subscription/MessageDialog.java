/*
 * A one-button notice that relies on BaseDialog for its layout id, its window and showing on the
 * top activity.
 */
package app.subscription;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dialog.BaseDialog;

import com.fenbemex.petcommunication.R;

/**
 * Shows messageRes with a button that closes it.
 */
public class MessageDialog extends BaseDialog {
    /**
     * A string resource id; set it before show, because onCreateView reads it once when the view
     * is built.
     */
    public int messageRes;

    public MessageDialog() {
        super(R.layout.dialog_message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        ((TextView) view.findViewById(R.id.message)).setText(messageRes);
        // Only the OK button is wired to this listener, so onClick needs no id check.
        view.findViewById(R.id.message_ok).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Any click routed here closes the dialog.
        dismissDialog();
    }
}
