/*
 * Keeps one process-wide activity and ad id, and on loadAd passes them to
 * TemplateAdBanner.getInstance and loads that banner. getInstance must be called before loadAd,
 * and tests set instance back to null so that a new id is used.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import android.app.Activity;

/**
 * Shown in place of a native ad that failed to load: the template ad for the same id, through
 * TemplateAdBanner.
 */
public class FallbackAd {
    private Activity activity;
    private String adId;
    public static FallbackAd instance;

    public FallbackAd(Activity activity, String id) {
        this.activity = activity;
        adId = id;
    }

    /**
     * Lazy singleton without locking. The activity and id from the first call are kept.
     */
    public static FallbackAd getInstance(Activity activity, String id) {
        if (instance == null) {
            instance = new FallbackAd(activity, id);
        }
        return instance;
    }

    public void loadAd() {
        // Looks the banner up on each call instead of holding a reference to one.
        TemplateAdBanner.getInstance(activity, adId).loadAD();
    }
}
