/*
 * The single Unity Ads listener registered by AdConfig.initUnityAds. It forwards each of the four
 * SDK callbacks to every listener in AdConfig.listeners whose weak reference is still set. Each
 * callback loops over a copy of the list, so registrations made during forwarding do not disturb
 * the loop and are first called on the next event. Cleared references are skipped here but not
 * removed from the list.
 */
package app.ads;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class UnityAdsDispatcher implements IUnityAdsListener {

    @Override
    public void onUnityAdsReady(String placementId) {
        // Copying first avoids a ConcurrentModificationException if AdConfig.addListener runs
        // while forwarding.
        Iterator<WeakReference<IUnityAdsListener>> iterator = new ArrayList<>(AdConfig.listeners).iterator();

        while (iterator.hasNext()) {
            WeakReference<IUnityAdsListener> ref = iterator.next();
            // Null once the listener has been garbage collected; such entries are passed over.
            IUnityAdsListener listener = ref.get();
            if (listener != null) {
                listener.onUnityAdsReady(placementId);
            }
        }
    }

    @Override
    public void onUnityAdsStart(String placementId) {
        Iterator<WeakReference<IUnityAdsListener>> iterator = new ArrayList<>(AdConfig.listeners).iterator();

        while (iterator.hasNext()) {
            WeakReference<IUnityAdsListener> ref = iterator.next();
            IUnityAdsListener listener = ref.get();
            if (listener != null) {
                listener.onUnityAdsStart(placementId);
            }
        }
    }

    @Override
    public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        // Passes the placement and finish state on unchanged; each receiver filters by placement
        // itself.
        Iterator<WeakReference<IUnityAdsListener>> iterator = new ArrayList<>(AdConfig.listeners).iterator();

        while (iterator.hasNext()) {
            WeakReference<IUnityAdsListener> ref = iterator.next();
            IUnityAdsListener listener = ref.get();
            if (listener != null) {
                listener.onUnityAdsFinish(placementId, finishState);
            }
        }
    }

    @Override
    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
        Iterator<WeakReference<IUnityAdsListener>> iterator = new ArrayList<>(AdConfig.listeners).iterator();

        while (iterator.hasNext()) {
            WeakReference<IUnityAdsListener> ref = iterator.next();
            IUnityAdsListener listener = ref.get();
            if (listener != null) {
                listener.onUnityAdsError(error, message);
            }
        }

    }
}
