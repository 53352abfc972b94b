/*
 * Replacement for NoHttp (not served): the download queue, done over okhttp3. Only the members
 * that the app calls.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {

    private static DownloadQueue downloadQueue;

    private NoHttp() {
    }

    public static DownloadRequest createDownloadRequest(String url, String fileFolder, String fileName,
                                                        boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static synchronized DownloadQueue getDownloadQueueInstance() {
        if (downloadQueue == null) {
            downloadQueue = new DownloadQueue();
        }
        return downloadQueue;
    }

    /**
     * The queue returned has no members and runs nothing, unlike NoHttp's, which takes requests.
     */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
