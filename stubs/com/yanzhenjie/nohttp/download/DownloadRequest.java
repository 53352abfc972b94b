/*
 * Replacement for NoHttp's download request (not served): where and how to save one URL.
 */
package com.yanzhenjie.nohttp.download;

import okhttp3.Call;

public class DownloadRequest {

    final String url;
    final String fileFolder;
    final String fileName;
    final boolean isRange;
    final boolean isDeleteOld;
    private Object cancelSign;
    volatile boolean started;
    volatile boolean finished;
    volatile boolean canceled;
    volatile Call call;

    public DownloadRequest(String url, String fileFolder, String fileName, boolean isRange, boolean isDeleteOld) {
        this.url = url;
        this.fileFolder = fileFolder;
        this.fileName = fileName;
        this.isRange = isRange;
        this.isDeleteOld = isDeleteOld;
    }

    public void setCancelSign(Object sign) {
        cancelSign = sign;
    }

    public void cancelBySign(Object sign) {
        if (cancelSign != null && cancelSign.equals(sign)) {
            canceled = true;
            Call c = call;
            if (c != null) {
                c.cancel();
            }
        }
    }

    public boolean isStarted() {
        return started;
    }

    public boolean isFinished() {
        return finished;
    }
}
