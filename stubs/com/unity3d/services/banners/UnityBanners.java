// Stand-in for Unity Ads' banners (an ad service, not served here): loadBanner hands the banner
// listener a plain placeholder view marked as an ad, on the main looper.
package com.unity3d.services.banners;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.unity3d.services.banners.view.BannerPosition;

public class UnityBanners {
    public static IUnityBannerListener listener;
    public static BannerPosition position;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void setBannerPosition(BannerPosition bannerPosition) {
        position = bannerPosition;
    }

    /**
     * Ignores the set position and never reports onUnityBannerError; Unity Ads places a real
     * banner and can fail.
     */
    public static void loadBanner(Activity activity, String placementId) {
        IUnityBannerListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            TextView banner = new TextView(activity);
            banner.setText("Ad");
            banner.setTextColor(Color.BLACK);
            banner.setBackgroundColor(Color.LTGRAY);
            banner.setPadding(48, 16, 48, 16);
            target.onUnityBannerLoaded(placementId, banner);
        });
    }
}
