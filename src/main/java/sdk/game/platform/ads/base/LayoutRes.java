/*
 * Republishes two AdBase R.layout ids as constants in the sdk.game package.
 */
package sdk.game.platform.ads.base;

import com.meltevia.module.platform.xiaomi.AdBase.R;

/**
 * Layouts of the ad views.
 */
public class LayoutRes {
    public static final int native_ad_popup = R.layout.native_ad_popup;
    public static final int template_ad_container = R.layout.template_ad_container;
}
