// Stand-in for AdMob's reward of a rewarded ad (an ad service, not served here).
package com.google.android.gms.ads.reward;

public class RewardItem {
    public final String type;
    public final int amount;

    public RewardItem(String type, int amount) {
        this.type = type;
        this.amount = amount;
    }
}
