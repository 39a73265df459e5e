package sdk.game.platform.ads.base;

import com.meltevia.module.platform.xiaomi.AdBase.AdController;

/**
 * Ad state shared between the ad classes and the game bridge.
 */
public class AdCache {
    // The ad that the game bridge loads next.
    public static AdController adController;
    // When a shown template ad has stayed long enough, in milliseconds.
    public static long expireTime;
    // When the last rewarded video was shown, in milliseconds.
    public static long rewardShownTime;
}
