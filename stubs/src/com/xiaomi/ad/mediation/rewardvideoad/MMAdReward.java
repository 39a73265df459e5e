// Stand-in for Xiaomi's mediation ad SDK, which is not rebuilt here: the reward of a watched video.
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
