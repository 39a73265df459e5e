/*
 * Loads a rewarded video ad through the mediation SDK, shows it, and tells the game when a
 * rewarded view is closed. loadAd builds a fresh MMAdRewardVideo and keeps the ad it returns. When
 * no show handler is set in DisplayUtils, the ad is shown as soon as it loads; otherwise a caller
 * must call showAd. showAd attaches a listener that sets rewarded on the reward callback and, on
 * close, reports to the game only if that flag is set.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import android.app.Activity;
import android.util.Log;

import com.meltevia.layagame.modulebase.Utils.DisplayUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;
import sdk.game.bridge.api.GameCallback;
import sdk.game.platform.ads.base.AdCache;

public class RewardVideoManager {

    private MMAdConfig config;
    private Activity activity;
    String tag="RewardAD";
    private String adId;
    private MMAdRewardVideo rewardVideoAd;
    private GameCallback callback ;
    private MMRewardVideoAd rewardAd;
    private boolean loaded = false;
    private boolean autoShow = false;
    private boolean rewarded = false;
    /**
     * The config asks for a 1080x1920 portrait image and view, deep link support and a reward
     * count of 5, and hands the SDK this activity for the video. autoShow is decided once here, so
     * a show handler set later does not change it.
     */
    public RewardVideoManager(Activity activity, String id, GameCallback callback) {
        this.activity = activity;
        adId = id;
        this.callback = callback;
        config = new MMAdConfig();
        config.supportDeeplink = true;
        config.imageHeight = 1920;
        config.imageWidth = 1080;
        config.viewWidth = 1080;
        config.viewHeight = 1920;
        config.rewardCount = 5;
        config.setRewardVideoActivity(activity);
        autoShow = DisplayUtils.showHandler == null;
    }
    /**
     * Double-checked locking on the volatile field builds a single manager. The activity, id and
     * callback from the first call are kept for every later call.
     */
    private static volatile RewardVideoManager instance;
    public static RewardVideoManager getInstance(Activity activity, String adId, GameCallback callback) {
        if (instance == null) {
            synchronized (RewardVideoManager.class) {
                if (instance == null) {
                    instance = new RewardVideoManager(activity, adId, callback);
                }
            }
        }
        return instance;
    }

    public void loadAd() {
        // Cleared so that a reward from an earlier ad cannot carry into this load.
        rewarded = false;
        // A new loader object is made on every call, and onCreate runs before load.
        rewardVideoAd = new MMAdRewardVideo(activity, adId);
        rewardVideoAd.onCreate();
        rewardVideoAd.load(config, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                // Load errors are only logged; nothing reaches the game.
                Log.e(tag,"广告加载失败"+error.toString());
            }
            @Override
            public void onRewardVideoAdLoaded(final MMRewardVideoAd ad) {
                if(ad!=null) {
                    rewardAd = ad;
                    if (autoShow) {
                        showAd();
                    }
                } else Log.e(tag,"广告请求成功，但无填充");
            }

        });
    }

    public void showAd() {
        // Does nothing until an ad has loaded. rewardAd is never cleared, so a second call shows
        // the same ad object again, and only a reward earned in this view reaches the game.
        if (rewardAd == null) return;
        rewarded = false;
        rewardAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {

            @Override
            public void onAdShown(final MMRewardVideoAd ad) {
                // Records in the shared AdCache when the video appeared.
                AdCache.rewardShownTime=System.currentTimeMillis();
            }

            @Override
            public void onAdError(MMRewardVideoAd ad, MMAdError error) {

            }

            @Override
            public void onAdClicked(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdVideoComplete(MMRewardVideoAd ad) {

            }

            @Override
            public void onAdVideoSkipped(MMRewardVideoAd ad) {

            }
            @Override
            public void onAdClosed(MMRewardVideoAd ad) {
                // The reward goes to the game one second after the close, on a new thread, and
                // only if onAdReward fired during this view. An interrupt during the wait is
                // rethrown as a RuntimeException on that thread.
                if(rewarded) new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                            callback.callGame("CocosCallBack",DisplayUtils.buildResult(10004, 93006));
                        } catch (InterruptedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }).start();
            }

            @Override
            public void onAdReward(final MMRewardVideoAd ad, final MMAdReward mmReward) {
                // Only records the reward; the game is told in onAdClosed.
                rewarded = true;
            }
        });
        rewardAd.showAd(activity);
    }

}
