// Stand-in for Xiaomi's mediation ad SDK, which is not rebuilt here: a loaded rewarded video, played
// at once on each show to the end that the inventory gives it then, watched to the end or skipped.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdError;

import stubs.AdInventory;

public class MMRewardVideoAd {
    private final String adId;
    private RewardVideoAdInteractionListener listener;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    MMRewardVideoAd(String adId) {
        this.adId = adId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        listener.onAdShown(this);
        if ("complete".equals(new AdInventory().get("reward." + adId))) {
            listener.onAdVideoComplete(this);
            listener.onAdReward(this, new MMAdReward());
        } else {
            listener.onAdVideoSkipped(this);
        }
        listener.onAdClosed(this);
    }
}
