/*
 * Posted with a delay by InterstitialListener; it shows the manager's already loaded interstitial
 * once the minimum interval has passed.
 */
package app.ads;

public class DelayedShowTask implements Runnable {
    public final InterstitialListener listener;

    public DelayedShowTask(InterstitialListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        InterstitialManager.getInterstitial(listener.manager).show();
    }
}
