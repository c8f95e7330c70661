/*
 * Full-screen dialog offering to watch an ad. Tapping the watch button registers a WatchAdListener
 * on the shared interstitial manager, marks it as waiting to show and asks it to show a Unity ad.
 * onAdFinished later closes the dialog on the main thread, while the close button dismisses at
 * once.
 */
package app.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.ads.InterstitialManager;
import app.dialog.BaseDialog;

import com.fenbemex.petcommunication.R;

public class WatchDialog extends BaseDialog {
    /**
     * Nothing in this class sets this flag.
     */
    public boolean rewardWatched;

    public WatchDialog() {
        super(R.layout.whatch_dialog);
    }

    @Override
    public void applyWindowParams(WindowManager.LayoutParams params) {
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.dimAmount = 0.8f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        view.findViewById(R.id.watch_close).setOnClickListener(this);
        view.findViewById(R.id.watch_look).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.watch_close) {
            dismissDialog();
        } else if (view.getId() == R.id.watch_look) {
            // finishListener is a single field, so this replaces any listener registered earlier.
            InterstitialManager.instance.finishListener = new WatchAdListener(this);
            InterstitialManager.instance.waitingToShow = true;
            InterstitialManager.instance.showUnityAd();
        }
    }

    /**
     * The ad is over. The dialog closes on the next message, after the caller has set
     * rewardWatched, so the dismiss listener reads the outcome.
     */
    public void onAdFinished() {
        // Posting to the main looper lets this be called from any thread. The dismissal then runs
        // on the main thread after the current message finishes.
        new Handler(Looper.getMainLooper()).post(this::dismissDialog);
    }
}
