// Stand-in for Xiaomi's MiMo ad SDK, which is not rebuilt here: the content of a native ad.
package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

import stubs.AdInventory;

public class NativeAdData {
    private final AdInventory ads;
    private final String key;

    NativeAdData(AdInventory ads, String key) {
        this.ads = ads;
        this.key = key;
    }

    public String getTitle() {
        return ads.get(key + ".title");
    }

    public String getDesc() {
        return ads.get(key + ".desc");
    }

    public String getIconUrl() {
        return ads.fileUri(key + ".icon");
    }

    public List<String> getImageList() {
        return Collections.singletonList(ads.fileUri(key + ".image"));
    }

    public String getButtonText() {
        return ads.get(key + ".button");
    }

    public String getAdMark() {
        return ads.get(key + ".mark");
    }

    public String getVideoUrl() {
        return ads.get(key + ".video");
    }

    public int getAdStyle() {
        return Integer.parseInt(ads.get(key + ".style"));
    }

    public int getAdType() {
        return Integer.parseInt(ads.get(key + ".type"));
    }
}
