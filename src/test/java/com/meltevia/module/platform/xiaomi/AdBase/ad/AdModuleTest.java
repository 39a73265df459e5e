/*
 * Robolectric tests of the ad module against the stub SDKs. Each test loads a native, template or
 * rewarded ad by id and checks what is shown, how a failed load hands over to the other ad kind,
 * the sizes taken from the screen, the AdCache fields, and what reaches the game callback. setUp
 * clears every static instance and AdCache field first, so each test builds its ads for its own
 * activity. Reward results arrive later without the looper being idled, so those tests poll or
 * sleep in real time.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltevia.layagame.modulebase.Utils.DisplayUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import sdk.game.bridge.api.GameCallback;
import sdk.game.platform.ads.base.AdCache;
import sdk.game.platform.ads.base.IdRes;

// Ads of the shipped inventory stubs/ads.properties: native 1001, template 2001, reward 3001.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h360dp-land-xxhdpi")
public class AdModuleTest {
    private Activity activity;
    /**
     * callGame can run on another thread while the test thread polls this list in waitForGame; a
     * CopyOnWriteArrayList lets both use it without locking.
     */
    private final List<String> gameCalls = new CopyOnWriteArrayList<>();
    private final GameCallback game = new GameCallback() {
        @Override
        public void callGame(String method, String data) {
            gameCalls.add(method + " " + data);
        }
    };

    @Before
    public void setUp() throws Exception {
        // Each ad class keeps a static instance; clearing it makes getInstance build a new object
        // bound to this test's activity instead of returning the previous test's object, which may
        // still be showing.
        NativeAdPopup.instance = null;
        TemplateAdBanner.instance = null;
        FallbackAd.instance = null;
        // RewardVideoManager's instance is cleared by reflection because, unlike the others, it is
        // not assigned directly here; set with a null target works because the field is static.
        Field reward = RewardVideoManager.class.getDeclaredField("instance");
        reward.setAccessible(true);
        reward.set(null, null);
        AdCache.adController = null;
        AdCache.expireTime = 0;
        AdCache.rewardShownTime = 0;
        DisplayUtils.showHandler = null;
        // Without this property, AdInventory reads stubs/ads.properties; useInventory sets the
        // property, so clearing it keeps one test's inventory out of the next test.
        System.clearProperty("ads.inventory");
        // setup() takes the activity through create, start and resume, so its window and content
        // view exist for the ads to attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private NativeAdPopup loadPopup(String id) {
        AdCache.adController = NativeAdPopup.getInstance(activity, id);
        AdCache.adController.loadAD();
        // Runs any work the load posted to the main looper before the caller inspects the popup.
        shadowOf(Looper.getMainLooper()).idle();
        return NativeAdPopup.instance;
    }

    private String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    // The title that the template ad rendered into the banner's container.
    private String bannerTitle() {
        // The template stub adds its title TextView first and its Close button second, so child 0
        // is the title.
        return ((TextView) TemplateAdBanner.instance.container.getChildAt(0)).getText().toString();
    }

    private void waitForGame(long millis) throws InterruptedException {
        // Returns on the first game call or when millis have run out, whichever comes first, and
        // never fails; callers assert on gameCalls afterwards.
        for (long end = System.currentTimeMillis() + millis; gameCalls.isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
    }

    @Test
    public void nativePopupShowsTheLoadedAd() throws Exception {
        NativeAdPopup popup = loadPopup("1001");
        View content = popup.getContentView();
        assertTrue(popup.isShowing());
        // The qualifiers give a display of 2400 by 1080 pixels (800 by 360 dp at density 3), and
        // 1200 is half of that width.
        assertEquals(1200, popup.getWidth());
        assertEquals("Dragon Run", text(content, IdRes.ad_title));
        assertEquals("Race the dragon through the clouds", text(content, IdRes.ad_desc));
        assertEquals("Install", text(content, IdRes.ad_action));
        assertTrue(text(content, IdRes.ad_info).contains("211大图"));
        assertTrue(text(content, IdRes.ad_info).contains("2下载"));
        ImageView image = content.findViewById(IdRes.ad_image);
        ImageView icon = content.findViewById(IdRes.ad_icon);
        for (int i = 0; i < 100 && (image.getDrawable() == null || icon.getDrawable() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(image.getDrawable());
        assertNotNull(icon.getDrawable());
    }

    @Test
    public void closeClickAndAdClickEachDismissThePopup() {
        NativeAdPopup popup = loadPopup("1001");
        popup.getContentView().findViewById(IdRes.ad_close).performClick();
        assertFalse(popup.isShowing());

        // getInstance returns the same popup again, so the earlier reference shows once more after
        // this reload.
        loadPopup("1001");
        assertTrue(popup.isShowing());
        // A click on the popup's root view counts as an ad click, and it also dismisses the popup.
        popup.getContentView().performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void nativeFailureShowsTheFallbackAndLeavesTheBanner() {
        // 2001 has no native ad, so the native load fails. The popup stays hidden, the template
        // banner for the same id shows, and AdCache.adController now points at the banner for the
        // next load.
        NativeAdPopup popup = loadPopup("2001");
        assertFalse(popup.isShowing());
        assertTrue(TemplateAdBanner.instance.isShowing());
        assertEquals("Puzzle Garden", bannerTitle());
        assertSame(TemplateAdBanner.instance, AdCache.adController);
    }

    @Test
    public void templateBannerShowsUntilClosed() {
        long before = System.currentTimeMillis();
        TemplateAdBanner banner = TemplateAdBanner.getInstance(activity, "2001");
        banner.loadAD();
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams) banner.container.getLayoutParams();
        // 1440 is 0.6 of the 2400-pixel width, and 864 is 0.8 of the 1080-pixel height.
        assertEquals(1440, size.width);
        assertEquals(864, size.height);
        // The container is added to the activity's content view, not to a window of its own.
        assertSame(activity.findViewById(android.R.id.content), banner.container.getParent());
        assertTrue(banner.isShowing());
        assertEquals("Puzzle Garden", bannerTitle());
        // expireTime is the show time plus 8000 ms, and reading the clock before and after loadAD
        // bounds it. For example, before = 1000 allows a value from 9000 up to now + 8000.
        assertTrue(AdCache.expireTime >= before + 8000 && AdCache.expireTime <= System.currentTimeMillis() + 8000);

        // Child 1 is the stub's Close button; its click removes both rendered views and reports
        // the dismissal, so the container ends up empty.
        banner.container.getChildAt(1).performClick();
        assertFalse(banner.isShowing());
        assertEquals(0, banner.container.getChildCount());
    }

    @Test
    public void bannerFailureHandsOverToThePopup() {
        // 1001 has only a native ad, so the banner fails. The failure does not load the popup: it
        // only makes the popup the controller, and the second loadAD through AdCache shows it.
        AdCache.adController = TemplateAdBanner.getInstance(activity, "1001");
        AdCache.adController.loadAD();
        assertFalse(AdCache.adController.isShowing());
        assertSame(NativeAdPopup.instance, AdCache.adController);
        AdCache.adController.loadAD();
        assertTrue(AdCache.adController.isShowing());
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
    public void portraitSizes() {
        // Portrait gives 1080 by 2400 pixels, and 864 is 0.8 of the width. The width is already
        // set by getInstance, before any load.
        assertEquals(864, NativeAdPopup.getInstance(activity, "1001").getWidth());
        FrameLayout.LayoutParams size = (FrameLayout.LayoutParams)
                TemplateAdBanner.getInstance(activity, "2001").container.getLayoutParams();
        // Width 864 is 0.8 of 1080 and height 1200 is half of 2400, both set when the banner is
        // constructed.
        assertEquals(864, size.width);
        assertEquals(1200, size.height);
    }

    @Test
    public void fallbackAdShowsTheTemplateAd() {
        FallbackAd.getInstance(activity, "2001").loadAd();
        assertTrue(TemplateAdBanner.instance.isShowing());
        assertEquals("Puzzle Garden", bannerTitle());
    }

    @Test
    public void rewardedVideoCallsTheGameASecondAfterClose() throws Exception {
        long before = System.currentTimeMillis();
        RewardVideoManager.getInstance(activity, "3001", game).loadAd();
        // The show time is stamped during loadAd itself, because the stub loads at once and, with
        // no showHandler, the video is shown straight away.
        assertTrue(AdCache.rewardShownTime >= before);
        waitForGame(3000);
        // The game call must come no sooner than 1000 ms after the load started.
        assertTrue(System.currentTimeMillis() - before >= 1000);
        // The extra 200 ms gives a duplicate call time to arrive before the calls are counted.
        Thread.sleep(200);
        assertEquals(1, gameCalls.size());
        // This is the text that DisplayUtils.buildResult(10004, 93006) gives, after the method
        // name CocosCallBack.
        assertEquals("CocosCallBack {\"code\":10004,\"data\":93006}", gameCalls.get(0));
    }

    // Serves the ads from a new inventory that holds the given lines.
    private void useInventory(String lines) throws Exception {
        // Each call makes a new temp file. AdInventory rereads its file on every construction, so
        // switching the property mid-test changes what the next load or show sees.
        File inventory = File.createTempFile("ads", ".properties");
        inventory.deleteOnExit();
        try (FileWriter out = new FileWriter(inventory)) {
            out.write(lines);
        }
        System.setProperty("ads.inventory", inventory.getPath());
    }

    @Test
    public void skippedVideoGivesNoCall() throws Exception {
        // skip makes the stub report a skipped video instead of a reward. The video is still
        // shown, so rewardShownTime is set.
        useInventory("reward.3002=skip\n");
        RewardVideoManager.getInstance(activity, "3002", game).loadAd();
        assertTrue(AdCache.rewardShownTime > 0);
        // 1500 ms is longer than the one-second delay before a reward call, so a call would have
        // arrived by now.
        waitForGame(1500);
        assertTrue(gameCalls.isEmpty());
    }

    @Test
    public void skippingAReplayOfARewardedAdGivesNoSecondCall() throws Exception {
        useInventory("reward.3002=complete\n");
        RewardVideoManager manager = RewardVideoManager.getInstance(activity, "3002", game);
        manager.loadAd();
        waitForGame(3000);
        // The stub rereads the inventory on each show, so this replay of the already loaded ad
        // ends skipped. The 1.5 s sleep outlasts the one-second delay, so a second call would be
        // counted.
        useInventory("reward.3002=skip\n");
        manager.showAd();
        Thread.sleep(1500);
        assertEquals(1, gameCalls.size());
    }

    @Test
    public void loadErrorIsLoggedAndNothingShown() {
        RewardVideoManager.getInstance(activity, "9999", game).loadAd();
        assertEquals(0, AdCache.rewardShownTime);
        // ShadowLog collects android.util.Log output; the first RewardAD entry carries the stub's
        // no-fill message for the missing id.
        assertTrue(ShadowLog.getLogsForTag("RewardAD").get(0).msg.contains("no reward ad for id 9999"));
    }

    @Test
    public void showBeforeLoadDoesNothing() {
        // No ad was loaded, so showAd has nothing to show and stamps no time.
        RewardVideoManager.getInstance(activity, "3001", game).showAd();
        assertEquals(0, AdCache.rewardShownTime);
    }

    @Test
    public void showHandlerAtConstructionStopsTheAutoShow() {
        // A showHandler set before the manager is built makes loadAd only load; the video then
        // waits for the explicit showAd below.
        DisplayUtils.showHandler = new Handler(Looper.getMainLooper());
        RewardVideoManager manager = RewardVideoManager.getInstance(activity, "3001", game);
        manager.loadAd();
        assertEquals(0, AdCache.rewardShownTime);
        manager.showAd();
        assertTrue(AdCache.rewardShownTime > 0);
    }
}
