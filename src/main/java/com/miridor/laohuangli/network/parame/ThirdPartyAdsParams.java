package com.miridor.laohuangli.network.parame;

import android.content.Context;

/**
 * A banner request to the third-party ad exchange: ad type, the exchange's app id, platform,
 * banner size in pixels and the asking app.
 */
public class ThirdPartyAdsParams {

    private final int adType;
    private final String appId;
    private final int platform;
    private final int width;
    private final int height;
    private final String packageName;

    public ThirdPartyAdsParams(Context context, int adType, String appId, int platform, int width, int height) {
        this.adType = adType;
        this.appId = appId;
        this.platform = platform;
        this.width = width;
        this.height = height;
        this.packageName = context.getPackageName();
    }
}
