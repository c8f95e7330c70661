/*
 * Receives Unity banner callbacks. When a banner loads, it puts the banner's view, centred, into
 * the container given at construction and replaces whatever the container held; all other
 * callbacks do nothing.
 */
package app.ads;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.services.banners.IUnityBannerListener;

public final class BannerListener implements IUnityBannerListener {
    public final FrameLayout container;

    public BannerListener(FrameLayout container) {
        this.container = container;
    }

    @Override
    public void onUnityBannerLoaded(String placementId, View view) {

        // Wrap-content size with centre gravity keeps the banner at its natural size in the middle
        // of the container.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;

        if (container != null) {
            // Clearing first means a repeated load into the same container leaves one banner
            // instead of a stack of them.
            container.removeAllViews();
        }
        container.addView(view, lp);
    }

    @Override
    public void onUnityBannerUnloaded(String placementId) {

    }

    @Override
    public void onUnityBannerShow(String placementId) {

    }

    @Override
    public void onUnityBannerClick(String placementId) {

    }

    @Override
    public void onUnityBannerHide(String placementId) {

    }

    @Override
    public void onUnityBannerError(String message) {

    }
}
