/*
 * Shows a native ad inside a centred popup window built from an inflated layout. loadAD requests
 * an ad sized from the screen. On success, the load listener copies the ad's title, description,
 * images and button text into the views, registers the content view with the SDK and shows the
 * popup. Tapping the close icon or the ad calls destroy, which releases the SDK ad and dismisses
 * the window. On a failed load it starts a FallbackAd load, closes itself and makes the
 * TemplateAdBanner singleton the current AdCache.adController.
 */
package com.meltevia.module.platform.xiaomi.AdBase.ad;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltevia.module.platform.xiaomi.AdBase.AdController;
import com.meltevia.layagame.modulebase.Utils.DisplayUtils;
import com.miui.zeus.mimo.sdk.ADParams;
import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import sdk.game.platform.ads.base.AdCache;
import sdk.game.platform.ads.base.IdRes;
import sdk.game.platform.ads.base.LayoutRes;

/**
 * The isShowing method required by AdController is supplied by PopupWindow's own isShowing, so it
 * reports whether this window is on screen.
 */
public class NativeAdPopup extends PopupWindow implements AdController {
    private Activity activity;
    private String adId;
    private NativeAd nativeAd;
    /**
     * Shared popup created by getInstance; the activity and ad id given on that first call stay in
     * use for its whole life.
     */
    public static NativeAdPopup instance;
    private View contentView;
    //广告状态界面
    private TextView infoView;

    //广告界面
    private TextView titleView;
    private TextView descView;
    private ImageView closeView;
    private ImageView imageView;
    private ImageView iconView;
    private Button actionButton;

    //广告内容
    private String title;
    private String desc;
    private String iconUrl;
    private String imageUrl;
    private String buttonText;

    /**
     * The popup is built on the application context but shown against the activity's decor view.
     * Its width is half the screen in landscape and 80% in portrait, so a 2400x1080 landscape
     * screen gives 1200 px.
     */
    public NativeAdPopup(Activity activity, String id) {
        super(activity.getApplicationContext());
        this.activity = activity;
        adId = id;
        // Universal Image Loader ignores a second init, so every popup may call it.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(activity.getApplicationContext()));
        this.contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(LayoutRes.native_ad_popup, null);
        DisplayMetrics dm = DisplayUtils.getMetrics(activity);
        if (dm.widthPixels > dm.heightPixels) {
            this.setWidth((int) (dm.widthPixels * 0.5));
        } else this.setWidth((int) (dm.widthPixels * 0.8));
        this.setContentView(contentView);
        initView();
    }

    /**
     * Later calls return the existing popup and ignore their arguments.
     */
    static public NativeAdPopup getInstance(Activity activity, String id) {
        if (instance == null) {
            instance = new NativeAdPopup(activity, id);
        }
        return instance;
    }

    /**
     * Caches the child views that the load listener fills. The close icon only releases the ad and
     * dismisses the window; it does not start a new load.
     */
    private void initView() {
        //状态界面初始化
        infoView = contentView.findViewById(IdRes.ad_info);
        //标题界面
        titleView = contentView.findViewById(IdRes.ad_title);
        descView = contentView.findViewById(IdRes.ad_desc);
        imageView = contentView.findViewById(IdRes.ad_image);
        iconView = contentView.findViewById(IdRes.ad_icon);
        closeView = contentView.findViewById(IdRes.ad_close);
        actionButton = contentView.findViewById(IdRes.ad_action);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                destroy();
            }
        });
    }

    private void loadImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view);
    }

    /**
     * Shared by the close icon, an ad click and a failed load. nativeAd is not cleared here, so
     * the next loadAD destroys that same object again before replacing it.
     */
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        dismiss();
    }

    /**
     * 广告加载回调
     */
    private NativeAd.NativeAdLoadListener loadListener = new NativeAd.NativeAdLoadListener() {
        @Override
        public void onAdLoadSuccess(NativeAdData data) {
            Log.d("MiNativeAd", "onAdLoadSuccess");
            // A null result is only logged, so the popup stays hidden and no fallback runs.
            if (data == null) {
                Log.e("MiNativeAd", "onAdLoadSuccess nativeAdData is null");
                return;
            }
            //广告内容
            title = data.getTitle();
            desc = data.getDesc();
            iconUrl = data.getIconUrl();
            // Only the first entry of the image list is used as the main image.
            imageUrl = data.getImageList().get(0);
            buttonText = data.getButtonText();

            titleView.setText(title);
            descView.setText(desc);
            loadImage(imageUrl,imageView);
            loadImage(iconUrl,iconView);
            actionButton.setText(buttonText);
            // Debug summary of the ad's fields, shown in infoView and logged. The style and type
            // codes are followed by the labels the two name helpers return for them, so style 211
            // is printed as 211 plus its label.
            String info = "广告标题:" + data.getTitle()
                    + "\n广告描述:" + data.getDesc()
                    + "\n广告主图:" + data.getImageList()
                    + "\n广告标识:" + data.getAdMark()
                    + "\n操作按钮文案:" + data.getButtonText()
                    + "\n广告图标:" + data.getIconUrl()
                    + "\n视频地址:" + data.getVideoUrl()
                    + "\n广告类别:" + data.getAdStyle() + getImageStyleName(data.getAdStyle())
                    + "\n广告类型:" + data.getAdType() + getAdTypeName(data.getAdType())
                    + "\n";
            infoView.setText(info);
            Log.d("MiNativeAd", info);
            // Registering routes the view's show and click events to interactionListener. It
            // happens before showAd, so the popup never appears unregistered.
            nativeAd.registerAdView(contentView, interactionListener);
            showAd();
        }

        @Override
        public void onAdLoadFailed(int errorCode, String errorMessage) {
            Log.d("MiNativeAd", "onAdLoadFailed===" + errorCode + "=======" + errorMessage);
            // The steps run in this order: the fallback load starts first, then this popup is torn
            // down, then TemplateAdBanner becomes the controller callers use next. That banner is
            // only fetched here, not loaded.
            FallbackAd.getInstance(activity, adId).loadAd();
            destroy();
            AdCache.adController = TemplateAdBanner.getInstance(activity, adId);
        }
    };

    /**
     * 广告交互回调
     */
    private NativeAd.NativeAdInteractionListener interactionListener = new NativeAd.NativeAdInteractionListener() {
        @Override
        public void onAdClick() {
            // A click closes the popup and releases the ad.
            destroy();
        }

        @Override
        public void onAdShow() {
            Log.d("MiNativeAd", "onAdShow");
        }

        @Override
        public void onAdClosed() {}

        @Override
        public void onRenderFail(int errorCode, String errorMessage) {
            Log.d("MiNativeAd", "onRenderFail: " + errorCode + "===" + errorMessage);
        }
    };

    /**
     * Called from the load listener once the views are filled; the popup is centred on the
     * activity window with no offset.
     */
    public void showAd() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Each call discards the previous SDK ad and requests a new one; the popup is only shown from
     * the success callback. The requested size is 60% x 80% of the screen in landscape and 80% x
     * 50% in portrait, so a 1080x1920 portrait screen asks for 864x960.
     */
    @Override
    public void loadAD() {
        // 销毁
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        nativeAd = new NativeAd();
        ADParams.Builder builder = new ADParams.Builder();
        builder.setUpId(adId);
        DisplayMetrics dm = DisplayUtils.getMetrics(activity);
        if (dm.widthPixels > dm.heightPixels) {
            builder.setAdSize((int) (dm.widthPixels * 0.6), (int) (dm.heightPixels * 0.8));
        } else builder.setAdSize((int) (dm.widthPixels * 0.8), (int) (dm.heightPixels * 0.5));
        // 加载广告
        nativeAd.loadAd(builder.build(), loadListener);
    }


    /**
     * Turns the SDK's ad style codes 211 to 215 into labels for the debug text; any other code
     * gets the unknown label.
     */
    private String getImageStyleName(int type) {
        if (type == 211) {
            return "大图";
        } else if (type == 212) {
            return "小图";
        } else if (type == 213) {
            return "组图";
        } else if (type == 214) {
            return "视频";
        } else if (type == 215) {
            return "图片和视频";
        }
        return "未知";
    }

    /**
     * Does the same for ad type codes 1 and 2.
     */
    private String getAdTypeName(int type) {
        if (type == 1) {
            return "外链";
        } else if (type == 2) {
            return "下载";
        }
        return "未知";
    }

}
