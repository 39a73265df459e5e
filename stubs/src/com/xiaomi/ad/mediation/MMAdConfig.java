// Stand-in for Xiaomi's mediation ad SDK, which is not rebuilt here: the settings of an ad request.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {
    public boolean supportDeeplink;
    public int imageHeight;
    public int imageWidth;
    public int viewWidth;
    public int viewHeight;
    public int rewardCount;

    // The activity that a real SDK plays the video in; the stand-in plays it in showAd's activity.
    public void setRewardVideoActivity(Activity activity) {
    }
}
