/*
 * Stand-in for AdCube's banner (not served): an ad service is not rebuilt, so it never has an ad
 * and loadAd() tells the listener so on the main thread.
 */
package com.yuyue.android.adcube.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdCubeView extends FrameLayout {

    public interface IBannerStateListener {
        void onBannerLoaded(AdCubeView adView);

        void onBannerFailed(AdCubeView adView, AdCubeErrorCode errorCode);

        void onBannerExpanded(AdCubeView adView);

        void onBannerCollapsed(AdCubeView adView);

        void onBannerClicked(AdCubeView adView);
    }

    private IBannerStateListener listener;

    public AdCubeView(Context context) {
        super(context);
    }

    public AdCubeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBannerAdListener(IBannerStateListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onBannerFailed(this, AdCubeErrorCode.NO_FILL);
            }
        });
    }

    public int getAdWidth() {
        return -1;
    }

    public int getAdHeight() {
        return -1;
    }

    public void destroy() {
        listener = null;
    }
}
