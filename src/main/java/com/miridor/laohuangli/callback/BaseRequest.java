package com.miridor.laohuangli.callback;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.RestRequest;
import com.yanzhenjie.nohttp.rest.StringRequest;

/**
 * 返回 Result.data 字符串的请求，resultCode 不为 "0" 时抛出异常
 */
public class BaseRequest extends RestRequest<String> {

    /**
     * use GET default.
     *
     * @param url intact URL.
     */
    public BaseRequest(String url) {
        this(url, RequestMethod.GET);
    }

    /**
     * use the given {@link RequestMethod}.
     *
     * @param url    url.
     * @param method {@link RequestMethod}.
     */
    public BaseRequest(String url, RequestMethod method) {
        super(url, method);
        // The server is asked for JSON; parseResponse below expects a JSON body with a "Result"
        // object.
        setAccept("application/json");
    }

    /**
     * Use the specified charset to resolve the response.
     *
     * @param headers         the response headers.
     * @param responseBody    the response body.
     * @return the final response object.
     */
    @Override
    public String parseResponse(Headers headers, byte[] responseBody) {
        String jsonStr = StringRequest.parseResponseString(headers, responseBody);

        String result = jsonStr;
        Log.i("BaseRequest: ",result);
        // If the "Result" object or the "resultCode" or "data" key is missing, this chain throws
        // NullPointerException rather than the IllegalStateException below.
        String resultCode = JSON.parseObject(result).getJSONObject("Result").get("resultCode").toString();

        String resultMsg = JSON.parseObject(result).getJSONObject("Result").get("data").toString();

        // Only the text "0" means success; a numeric 0 also passes, because toString gives "0".
        if ("0".equals(resultCode)){
            return resultMsg;
        }else {
            // The message carries the server's resultCode so callers can tell failure codes apart.
            throw new IllegalStateException(resultCode);
        }
    }
    @Override
    public void onPreExecute() {

    }
}
