/*
 * Holds static ad settings and wiring: unit ids, Unity placement names, and a shared list of
 * weakly held Unity listeners that UnityAdsDispatcher forwards SDK callbacks to. initUnityAds
 * registers that dispatcher with the Unity SDK, and addListener adds entries to the shared list.
 * loadBanner attaches a BannerListener that puts the loaded banner into the given container.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.banners.UnityBanners;
import com.unity3d.services.banners.view.BannerPosition;

import app.activity.ActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AdConfig {
    public static String appId = "YOUR_ADMOB_APP_ID";
    public static String rewardedAdUnitId = "YOUR_REWARDED_AD_UNIT_ID";
    public static String secondaryAdUnitId = "YOUR_SECONDARY_AD_UNIT_ID";
    public static String interstitialAdUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    /**
     * Weak references mean registering here does not keep a listener alive; entries whose listener
     * was collected stay in the list and are skipped by the dispatcher.
     */
    public static List<WeakReference<IUnityAdsListener>> listeners = new ArrayList<>();

    public static void initUnityAds(Activity activity) {
        UnityAdsImplementation.initialize(activity, "YOUR_UNITY_GAME_ID",
                new UnityAdsDispatcher(), false, false);
    }

    /**
     * Null is ignored, but a duplicate is added again, so that listener is then called once per
     * registration.
     */
    public static void addListener(IUnityAdsListener listener) {
        if (listener != null) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public static String getInterstitialPlacement() {

        return "inter";
    }


    public static void loadBanner(FrameLayout container) {
        UnityBanners.setBannerListener(new BannerListener(container));
        UnityBanners.setBannerPosition(BannerPosition.CENTER);
        // The banner is loaded against whichever activity is on top of the stack at call time.
        UnityBanners.loadBanner(ActivityStack.instance.getTopActivity(), "banner");
    }


}
