// Stand-in for Xiaomi's MiMo ad SDK, which is not rebuilt here: template ads from
// stubs/ads.properties, rendered as their title and a Close button.
package com.miui.zeus.mimo.sdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import stubs.AdInventory;

public class TemplateAd {
    private String title;
    private ViewGroup container;
    private TextView adView;
    private Button closeButton;

    public interface TemplateAdLoadListener {
        void onAdLoadFailed(int errorCode, String errorMessage);

        void onAdLoaded();
    }

    public interface TemplateAdInteractionListener {
        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int errorCode, String errorMsg);

        void onAdShow();
    }

    public void loadAd(ADParams params, TemplateAdLoadListener listener) {
        title = new AdInventory().get("template." + params.upId + ".title");
        if (title == null) {
            listener.onAdLoadFailed(AdInventory.NO_FILL, AdInventory.noAd("template", params.upId));
        } else {
            listener.onAdLoaded();
        }
    }

    public void showAd(ViewGroup container, final TemplateAdInteractionListener listener) {
        this.container = container;
        adView = new TextView(container.getContext());
        adView.setText(title);
        adView.setTextColor(0xFF000000);
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick();
            }
        });
        closeButton = new Button(container.getContext());
        closeButton.setText("Close");
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
                listener.onAdDismissed();
            }
        });
        container.addView(adView);
        container.addView(closeButton);
        listener.onAdShow();
    }

    // Removes what showAd rendered.
    public void destroy() {
        if (container != null) {
            container.removeView(adView);
            container.removeView(closeButton);
        }
    }
}
