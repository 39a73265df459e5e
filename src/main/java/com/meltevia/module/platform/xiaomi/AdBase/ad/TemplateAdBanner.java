/*
 * Shows a template banner ad in a centred container added on top of the activity's content. The
 * constructor inflates the container and attaches it once. loadAD replaces any previous TemplateAd
 * and requests a new one, and the load listener shows the ad in the container as soon as it
 * arrives. The shown flag follows the show, dismiss and failure callbacks and backs isShowing. A
 * failed load makes the NativeAdPopup singleton the current AdCache.adController.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.meltevia.module.platform.xiaomi.AdBase.AdController;
import com.meltevia.layagame.modulebase.Utils.DisplayUtils;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.TemplateAd;
import sdk.game.platform.ads.base.AdCache;
import sdk.game.platform.ads.base.LayoutRes;

public class TemplateAdBanner implements AdController {
    private TemplateAd templateAd;
    private Activity activity;
    LinearLayout container;
    private FrameLayout.LayoutParams layoutParams;
    private String adId;
    private boolean shown;
    //创建一个静态对象instance
    public static TemplateAdBanner instance;

    /**
     * The container size matches the ad size requested in loadAD: 60% x 80% of the screen in
     * landscape and 80% x 50% in portrait. A 2400x1080 landscape screen gives 1440x864.
     */
    public TemplateAdBanner(Activity activity, String adId) {
        this.adId = adId;
        this.activity = activity;
        container = (LinearLayout) activity.getLayoutInflater().inflate(LayoutRes.template_ad_container, null);
        //屏幕宽高
        DisplayMetrics dm = DisplayUtils.getMetrics(activity);
        //设置layoutParams
        if (dm.widthPixels > dm.heightPixels) {
            layoutParams = new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.6), (int) (dm.heightPixels * 0.8));
        } else
            layoutParams = new FrameLayout.LayoutParams((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.5));

        layoutParams.gravity = Gravity.CENTER;
        activity.addContentView(container, layoutParams);
    }

    /**
     * Lazy singleton. The first activity and id are kept, so the container is added only to that
     * activity.
     */
    public static TemplateAdBanner getInstance(Activity activity, String adId) {
        if (instance == null) {
            instance = new TemplateAdBanner(activity, adId);
        }
        return instance;
    }

    /**
     * templateAd is set only by loadAD, so this must follow a load; onAdLoaded calls it.
     */
    public void showAd() {
        templateAd.showAd(container, interactionListener);
    }

    @Override
    public boolean isShowing() {
        return shown;
    }

    @Override
    public void loadAD() {
        if (templateAd != null) {
            templateAd.destroy();
        }
        templateAd = new TemplateAd();
        ADParams.Builder builder = new ADParams.Builder();
        builder.setUpId(adId);
        DisplayMetrics dm = DisplayUtils.getMetrics(activity);
        if (dm.widthPixels > dm.heightPixels) {
            builder.setAdSize((int) (dm.widthPixels * 0.6), (int) (dm.heightPixels * 0.8));
        } else builder.setAdSize((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.5));
        templateAd.loadAd(builder.build(), loadListener);
    }

    private TemplateAd.TemplateAdLoadListener loadListener = new TemplateAd.TemplateAdLoadListener() {
        @Override
        public void onAdLoadFailed(final int errorCode, final String errorMessage) {
            Log.e("MiTemplateAd", "onAdLoadFailed errorCode=" + errorCode + ", errorMessage=" + errorMessage);
            shown = false;
            // This only swaps the controller; no load is started on the popup here.
            AdCache.adController = NativeAdPopup.getInstance(activity, adId);
        }

        @Override
        public void onAdLoaded() {
            Log.e("MiTemplateAd", "onAdLoaded");
            showAd();
        }

    };

    private TemplateAd.TemplateAdInteractionListener interactionListener = new TemplateAd.TemplateAdInteractionListener() {
        @Override
        public void onAdClick() {
            Log.e("MiTemplateAd", "onAdClick");
        }

        @Override
        public void onAdDismissed() {
            Log.e("MiTemplateAd", "onAdDismissed");
            shown = false;
        }

        @Override
        public void onAdRenderFailed(final int errorCode, final String errorMsg) {
            Log.e("MiTemplateAd", "onAdRenderFailed errorCode=" + errorCode + ",errorMsg=" + errorMsg);
            shown = false;
        }

        @Override
        public void onAdShow() {
            //设置广告停留时间
            AdCache.expireTime = System.currentTimeMillis() + 8000L;
            shown = true;
            Log.e("MiTemplateAd", "onAdShow");
        }
    };
}
