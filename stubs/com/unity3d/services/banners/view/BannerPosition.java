// Stand-in for Unity Ads' banner positions (an ad service, not served here).
package com.unity3d.services.banners.view;

public enum BannerPosition { TOP_CENTER, CENTER, BOTTOM_CENTER }
