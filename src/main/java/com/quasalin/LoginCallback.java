/*
 * Steps that ThirdLogin reports through the OAuth flow and the profile fetch after it.
 */
package com.quasalin;

import java.util.Map;

public interface LoginCallback {
    void onAuthStart();

    void onAuthComplete();

    void onAuthFailed();

    void onAuthCancel();

    void onSucceed(Map<String, String> data);

    void onFailed();
}
