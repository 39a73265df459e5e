// Stand-in for Xiaomi's MiMo ad SDK, which is not rebuilt here: native ads from stubs/ads.properties.
package com.miui.zeus.mimo.sdk;

import android.view.View;

import stubs.AdInventory;

public class NativeAd {
    private View adView;

    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int errorCode, String errorMessage);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();

        void onAdClosed();

        void onRenderFail(int errorCode, String errorMessage);
    }

    public void loadAd(ADParams params, NativeAdLoadListener listener) {
        AdInventory ads = new AdInventory();
        String key = "native." + params.upId;
        if (ads.get(key + ".title") == null) {
            listener.onAdLoadFailed(AdInventory.NO_FILL, AdInventory.noAd("native", params.upId));
        } else {
            listener.onAdLoadSuccess(new NativeAdData(ads, key));
        }
    }

    // A click on the view reaches the listener until destroy.
    public void registerAdView(View view, final NativeAdInteractionListener listener) {
        adView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
    }

    public void destroy() {
        if (adView != null) {
            adView.setOnClickListener(null);
        }
    }
}
