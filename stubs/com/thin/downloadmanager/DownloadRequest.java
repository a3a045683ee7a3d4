// Stand-in for the download library (not served): a small HTTP downloader with the members that the app calls.
package com.thin.downloadmanager;

import android.net.Uri;

public class DownloadRequest {

    // All requests share one queue: the priority is taken and not used.
    public enum Priority { LOW }

    final Uri uri;
    Uri destinationURI;
    DownloadStatusListenerV1 statusListener;
    int downloadId;
    private Object downloadContext;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        return this;
    }

    /**
     * The policy is ignored in this stub, so nothing is retried; the real library retries under
     * its policy.
     */
    public DownloadRequest setRetryPolicy(DefaultRetryPolicy retryPolicy) {
        return this;
    }

    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Object getDownloadContext() {
        return downloadContext;
    }
}
