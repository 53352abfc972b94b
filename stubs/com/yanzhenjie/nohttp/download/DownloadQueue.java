/*
 * Replacement for NoHttp's download queue (not served): downloads one request at a time over
 * okhttp3 into the request's folder, resuming a partial file when asked, and calls the listener
 * on the main thread.
 */
package com.yanzhenjie.nohttp.download;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Headers;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.error.StorageReadWriteError;
import com.yanzhenjie.nohttp.error.StorageSpaceNotEnoughError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.URLError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadQueue {

    private static final long PROGRESS_INTERVAL_MS = 300;

    private final OkHttpClient client = new OkHttpClient();
    /**
     * A single thread runs the downloads one after another; NoHttp's own download queue can run
     * several at once.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void add(final int what, final DownloadRequest request, final DownloadListener listener) {
        request.started = true;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(what, request, listener);
                } catch (final Exception e) {
                    request.finished = true;
                    if (request.canceled) {
                        post(() -> listener.onCancel(what));
                    } else {
                        post(() -> listener.onDownloadError(what, e));
                    }
                }
            }
        });
    }

    private void download(final int what, DownloadRequest request, final DownloadListener listener) throws Exception {
        File folder = new File(request.fileFolder);
        final File target = new File(folder, request.fileName);
        File temp = new File(folder, request.fileName + ".nohttp");
        if (!folder.isDirectory() && !folder.mkdirs()) {
            throw new StorageReadWriteError("Can't create folder " + folder, null);
        }
        if (target.exists()) {
            if (!request.isDeleteOld) {
                request.finished = true;
                post(() -> listener.onFinish(what, target.getAbsolutePath()));
                return;
            }
            target.delete();
        }
        long range = request.isRange && temp.exists() ? temp.length() : 0;

        Request.Builder builder;
        try {
            builder = new Request.Builder().url(request.url);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new URLError("Bad url " + request.url, e);
        }
        if (range > 0) {
            builder.header("Range", "bytes=" + range + "-");
        }
        request.call = client.newCall(builder.build());
        try (Response response = request.call.execute()) {
            if (!response.isSuccessful()) {
                throw new ServerError("Server answered " + response.code(), null);
            }
            final boolean resume = range > 0 && response.code() == 206;
            final long rangeSize = resume ? range : 0;
            long length = response.body().contentLength();
            final long allCount = length < 0 ? 0 : length + rangeSize;
            if (allCount > 0 && length > folder.getUsableSpace()) {
                throw new StorageSpaceNotEnoughError("Not enough space in " + folder, null);
            }
            final Headers headers = new Headers(response.headers());
            post(() -> listener.onStart(what, resume, rangeSize, headers, allCount));

            long done = rangeSize;
            long lastTime = System.currentTimeMillis();
            long lastDone = done;
            byte[] buffer = new byte[8192];
            InputStream in = response.body().byteStream();
            OutputStream out;
            try {
                out = new FileOutputStream(temp, resume);
            } catch (IOException e) {
                throw new StorageReadWriteError("Can't write " + temp, e);
            }
            try {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    try {
                        out.write(buffer, 0, n);
                    } catch (IOException e) {
                        throw new StorageReadWriteError("Can't write " + temp, e);
                    }
                    done += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= PROGRESS_INTERVAL_MS) {
                        final int progress = allCount > 0 ? (int) (done * 100 / allCount) : 0;
                        final long fileCount = done;
                        final long speed = (done - lastDone) * 1000 / (now - lastTime);
                        post(() -> listener.onProgress(what, progress, fileCount, speed));
                        lastTime = now;
                        lastDone = done;
                    }
                }
            } finally {
                out.close();
            }
            final long fileCount = done;
            post(() -> listener.onProgress(what, 100, fileCount, 0));
            if (!temp.renameTo(target)) {
                throw new StorageReadWriteError("Can't rename " + temp, null);
            }
            request.finished = true;
            post(() -> listener.onFinish(what, target.getAbsolutePath()));
        } catch (UnknownHostException e) {
            throw new UnKnownHostError(e.getMessage(), e);
        } catch (SocketTimeoutException e) {
            throw new TimeoutError(e.getMessage(), e);
        } catch (StorageReadWriteError | StorageSpaceNotEnoughError | ServerError e) {
            throw e;
        } catch (IOException e) {
            throw new NetworkError(e.getMessage(), e);
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }
}
