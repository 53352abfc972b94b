/*
 * Replacement for NoHttp's response headers (not served): wraps okhttp3's.
 */
package com.yanzhenjie.nohttp;

public class Headers {

    private final okhttp3.Headers headers;

    public Headers(okhttp3.Headers headers) {
        this.headers = headers;
    }

    public String getValue(String key, int index) {
        java.util.List<String> values = headers.values(key);
        return index < values.size() ? values.get(index) : null;
    }
}
