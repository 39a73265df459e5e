/*
 * Public constant copies of the AdBase R.id values for the popup's views, so that code in other
 * packages and the tests can find those views through IdRes.
 */
package sdk.game.platform.ads.base;

import com.meltevia.module.platform.xiaomi.AdBase.R;

/**
 * View ids of the native ad popup.
 */
public class IdRes {
    public static final int ad_info = R.id.ad_info;
    public static final int ad_title = R.id.ad_title;
    public static final int ad_desc = R.id.ad_desc;
    public static final int ad_image = R.id.ad_image;
    public static final int ad_icon = R.id.ad_icon;
    public static final int ad_close = R.id.ad_close;
    public static final int ad_action = R.id.ad_action;
}
