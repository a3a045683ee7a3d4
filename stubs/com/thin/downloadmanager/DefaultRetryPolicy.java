// Stand-in for the download library (not served): a small HTTP downloader with the members that the app calls.
package com.thin.downloadmanager;

// No retries: a failed download is reported at once.
public class DefaultRetryPolicy {
}
