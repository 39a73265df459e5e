// Stand-in for Xiaomi's mediation ad SDK, which is not rebuilt here: loads rewarded videos from
// stubs/ads.properties.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import stubs.AdInventory;

public class MMAdRewardVideo {
    private final String adId;

    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    public MMAdRewardVideo(Context context, String adId) {
        this.adId = adId;
    }

    // A real SDK sets itself up here; the stand-in has nothing to set up.
    public void onCreate() {
    }

    public void load(MMAdConfig config, RewardVideoAdListener listener) {
        String ending = new AdInventory().get("reward." + adId);
        if (ending == null) {
            listener.onRewardVideoAdLoadError(new MMAdError(AdInventory.NO_FILL, AdInventory.noAd("reward", adId)));
        } else {
            listener.onRewardVideoAdLoaded(new MMRewardVideoAd(adId));
        }
    }
}
