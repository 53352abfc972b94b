/*
 * Runs third-party login. login stores the activity and callback on the single shared instance and
 * starts OAuth with authListener. When that succeeds, the user's profile is requested through
 * platformListener, whose data reaches onSucceed. Both listeners read the stored fields, so
 * starting a new login before the last one ends sends the earlier flow's results to the new
 * callback. After profile data arrives, and after an auth error or cancel, any stored
 * authorization for the platform is deleted.
 */
package com.quasalin;

import android.app.Activity;
import android.util.Log;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class ThirdLogin {
    private Activity mActivity;
    private LoginCallback callback;
    private static ThirdLogin mThirdLogin;

    // 单例模式
    private ThirdLogin() {
    }

    public static ThirdLogin getInstance() {
        if (mThirdLogin == null) mThirdLogin = new ThirdLogin();
        return mThirdLogin;
    }

    /**
     * callback must not be null; the listener methods call it without a check.
     */
    public void login(SHARE_MEDIA platform, Activity activity, LoginCallback callback) {
        mActivity = activity;
        this.callback = callback;
        UMShareAPI.get(mActivity).doOauthVerify(activity, platform, authListener);
    }

    UMAuthListener platformListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {

            Log.i("onComplete: ", data + "");
            // The callback gets the data first; the authorization is deleted afterwards, so none
            // is kept once login ends.
            callback.onSucceed(data);
            if (UMShareAPI.get(mActivity).isAuthorize(mActivity, platform)) {
                UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, null);
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            callback.onAuthFailed();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            callback.onAuthCancel();
        }
    };

    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            callback.onAuthStart();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // onAuthComplete is called after the profile request is issued; the profile's own
            // outcome reaches the callback through platformListener, not here.
            UMShareAPI.get(mActivity).getPlatformInfo(mActivity, platform, platformListener);
            callback.onAuthComplete();
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            if (UMShareAPI.get(mActivity).isAuthorize(mActivity, platform)) {
                UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, null);
            }
            callback.onAuthFailed();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            if (UMShareAPI.get(mActivity).isAuthorize(mActivity, platform)) {
                UMShareAPI.get(mActivity).deleteOauth(mActivity, platform, null);
            }
            callback.onAuthCancel();
        }
    };
}
