// Stand-in for Xiaomi's MiMo ad SDK, which is not rebuilt here: the request of an ad.
package com.miui.zeus.mimo.sdk;

public class ADParams {
    final String upId;

    private ADParams(String upId) {
        this.upId = upId;
    }

    public static class Builder {
        private String upId;

        public void setUpId(String upId) {
            this.upId = upId;
        }

        // The size that a real SDK renders at; the stand-in's ads wrap their content instead.
        public void setAdSize(int width, int height) {
        }

        public ADParams build() {
            return new ADParams(upId);
        }
    }
}
