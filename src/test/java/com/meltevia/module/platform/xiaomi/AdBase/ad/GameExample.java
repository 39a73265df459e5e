/*
 * Walks once through the three ad kinds with the default inventory and prints what happened
 * instead of asserting. It shows a native popup for 1001, a template banner for 2001, and a
 * rewarded video for 3001 whose game callback prints the result. Only the reward needs waiting,
 * because its callback arrives after loadAd has returned.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import sdk.game.bridge.api.GameCallback;
import sdk.game.platform.ads.base.AdCache;
import sdk.game.platform.ads.base.IdRes;

/**
 * The game's part, run on Android under Robolectric: mvn -B test -Dtest=GameExample
 * It shows the ads of stubs/ads.properties and prints what each did.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
public class GameExample {
    @Test
    public void run() throws InterruptedException {
        // setup() resumes the activity so that its content view exists for the popup and banner.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AdCache.adController = NativeAdPopup.getInstance(activity, "1001");
        AdCache.adController.loadAD();
        // Runs the work the popup load posted to the main looper, as AdModuleTest.loadPopup does,
        // before the title is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView title = NativeAdPopup.instance.getContentView().findViewById(IdRes.ad_title);
        System.out.println("native popup showing: " + AdCache.adController.isShowing() + ", title: " + title.getText());

        TemplateAdBanner banner = TemplateAdBanner.getInstance(activity, "2001");
        banner.loadAD();
        System.out.println("template banner showing: " + banner.isShowing());

        // AdModuleTest expects exactly one game call for 3001, so one line with the result JSON is
        // printed.
        RewardVideoManager.getInstance(activity, "3001", new GameCallback() {
            @Override
            public void callGame(String method, String data) {
                System.out.println("the game got: " + method + " " + data);
            }
        }).loadAd();
        // The reward's game call comes about a second after the video closes and not through this
        // thread, so the test sleeps 1.5 s to let it print before the method returns.
        Thread.sleep(1500);
    }
}
