/*
 * Ad state callback that WatchDialog registers before asking for an interstitial, keeping a
 * reference to that dialog.
 */
package app.guide;

import app.ads.InterstitialManager;

public class WatchAdListener implements InterstitialManager.AdStateCallback {

    public final WatchDialog owner;

    public WatchAdListener(WatchDialog owner) {
        this.owner = owner;
    }
}
