/*
 * Replacement for OkGo 2.x's callback (not served): converts the reply in the background, then
 * reports on the main thread.
 */
package com.lzy.okgo.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class AbsCallback<T> {

    public abstract T convertSuccess(Response response) throws Exception;

    public abstract void onSuccess(T t, Call call, Response response);

    /** call or response may be null when the request never reached the server. */
    public void onError(Call call, Response response, Exception e) {
    }
}
