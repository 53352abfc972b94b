/*
 * Reports share outcomes from the social SDK as short toasts through ToastUtils. It also receives
 * a ratio and keeps it in a static field that RatioRelativeLayout reads when it measures.
 */
package com.quasalin;

import android.content.Context;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.Log;

public class CustomShareListener implements UMShareListener, GetRatioListenter {

    private Context mContext;
    /**
     * Static, so every instance and RatioRelativeLayout share one value; 0 means no ratio, and
     * layout widths are then left as the parent gives them.
     */
    public static float ratio;

    public CustomShareListener(Context context) {
        mContext = context;
    }


    /**
     * 分享开始的回调
     */
    @Override
    public void onStart(SHARE_MEDIA media) {

    }

    /**
     * 分享成功的回调
     */
    @Override
    public void onResult(SHARE_MEDIA platform) {
        // The MORE platform never gets a toast, here or in the error and cancel callbacks.
        if (platform != SHARE_MEDIA.MORE) {
            ToastUtils.Toast(mContext, "分享成功啦！");
        }

    }

    /**
     * 分享失败的回调
     */
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Log.i("CustomShareListener: ", t != null ? t.getMessage() : null);
        if (platform != SHARE_MEDIA.MORE) {
            // An error whose message contains "2008" gets its own toast; a null throwable or a
            // null message falls through to the generic failure toast.
            if (t != null && t.getMessage() != null && t.getMessage().contains("2008")) {
                ToastUtils.Toast(mContext, "没有安装应用！");
            } else {
                ToastUtils.Toast(mContext, "分享失败了！");
            }
        }
    }

    /**
     * 分享取消的回调
     */
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.QQ) {
            ToastUtils.Toast(mContext, "分享取消了！");
        }
    }

    /**
     * 获取ratio
     */
    @Override
    public void setstRatio(float text) {
        ratio = text;
    }


}
