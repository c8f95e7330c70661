/*
 * Base for the app's dialog fragments. The constructor fixes the layout, and onCreate removes the
 * title and allows cancelling. onStart lets a subclass edit the window's LayoutParams before they
 * are written back. onDismiss forwards to an optional outside listener, so callers can react to
 * the dialog closing without subclassing it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.activity.ActivityStack;

/**
 * Dialog built from layoutId and shown on the top activity. Subclasses set their window in
 * applyWindowParams and handle their views' clicks in onClick.
 */
public class BaseDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Subclasses read this when they inflate their view.
     */
    public int layoutId;
    public DialogInterface.OnDismissListener dismissListener;

    public BaseDialog(int layoutId) {
        this.layoutId = layoutId;
    }

    /**
     * Hook called from onStart with the window's current attributes; changes take effect because
     * onStart writes them back afterwards.
     */
    public void applyWindowParams(WindowManager.LayoutParams params) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window exists by onStart, so its attributes can be read and replaced here.
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        applyWindowParams(params);
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
    }

    public void show() {
        FragmentActivity activity = (FragmentActivity) ActivityStack.instance.getTopActivity();
        // The top activity must be a FragmentActivity, or the cast fails. The simple class name is
        // the tag, so every dialog of one class shares a tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public void dismissDialog() {
        dismiss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The outside listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }
}
