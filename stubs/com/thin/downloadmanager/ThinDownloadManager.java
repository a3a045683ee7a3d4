// Stand-in for the download library (not served): a small HTTP downloader with the members that the app calls.
package com.thin.downloadmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThinDownloadManager {

    private static final int STATUS_RUNNING = 4;
    public static final int STATUS_NOT_FOUND = 64;
    private static final int ERROR_IO = -1;

    private final ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Integer> running = Collections.synchronizedSet(new HashSet<Integer>());
    private int lastId;

    public ThinDownloadManager(int threadPoolSize) {
        executor = Executors.newFixedThreadPool(threadPoolSize);
    }

    public int add(final DownloadRequest request) {
        request.downloadId = ++lastId;
        running.add(request.downloadId);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(request);
            }
        });
        return request.downloadId;
    }

    /**
     * Only two answers in this stub, running until the transfer ends or fails and not found
     * otherwise; the real manager also reports states such as pending, successful and failed.
     */
    public int query(int downloadId) {
        return running.contains(downloadId) ? STATUS_RUNNING : STATUS_NOT_FOUND;
    }

    private void download(final DownloadRequest request) {
        File destination = new File(request.destinationURI.getPath());
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.uri.toString()).openConnection();
            int code = connection.getResponseCode();
            if (code >= 400) {
                // The HTTP status itself becomes the error code in this stub, with no retry; the
                // real library reports its own error constants instead.
                failed(request, code, connection.getResponseMessage());
                return;
            }
            final long total = connection.getContentLengthLong();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int lastPercent = -1;
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                    done += count;
                    final long downloaded = done;
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                request.statusListener.onProgress(request, total, downloaded, percent);
                            }
                        });
                    }
                }
            }
            running.remove(request.downloadId);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    request.statusListener.onDownloadComplete(request);
                }
            });
        } catch (IOException e) {
            destination.delete();
            failed(request, ERROR_IO, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void failed(final DownloadRequest request, final int errorCode, final String errorMessage) {
        running.remove(request.downloadId);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                request.statusListener.onDownloadFailed(request, errorCode, errorMessage);
            }
        });
    }
}
