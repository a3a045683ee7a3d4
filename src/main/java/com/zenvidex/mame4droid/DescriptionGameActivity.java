/*
 * Shows the detail screen for one game and lets the user either download its ROM file or start the
 * emulator, with ads placed in front of both actions. onCreate reads the game index and a
 * parcelable game record from the launching Intent. It asks for storage permissions, which may
 * unpack a bundled archive, then chooses the download or launch button by checking for the ROM
 * file on external storage. A download click shows a rewarded video first when one is loaded, and
 * onRewarded then starts the download; with no video loaded the download starts at once. A launch
 * click works the same way with an interstitial, whose close handler opens the emulator. The inner
 * listener follows the one queued download and restarts the activity when it completes, so the
 * file check runs again.
 */
package com.zenvidex.mame4droid;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.fighters.RateLibrary.Rating;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.zenvidex.mame4droid.content_view.ContentGames;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;

public class DescriptionGameActivity extends AppCompatActivity {

    AdView adView;
    ProgressBar progressBar;
    TextView tvProgress;

    /**
     * Read once from ContentGames' static fields when the activity is constructed; romNames is
     * indexed by position, and each name is appended both to linksRoms and to the local roms path.
     */
    String mameFolder = ContentGames.mameFolder;
    String[] romNames = ContentGames.roms;
    /**
     * Base for download URLs; the ROM name is appended with no separator, so this value must end
     * with a slash.
     */
    String linksRoms = "https://files.example/downloadss/files2/";

    private SharedPreferences opt;

    /**
     * Thread count for the ThinDownloadManager; downloadProcess creates a new manager on every
     * call.
     */
    private static final int THREAD_POOL_SIZE = 4;

    private ThinDownloadManager downManager;
    /**
     * Id of the queued download, 0 until the first add; the status listener ignores callbacks
     * whose request id differs from it.
     */
    int downId;
    MyDownloadDownloadStatusListenerV1 downStatListener = new MyDownloadDownloadStatusListenerV1();

    /**
     * Static, so every instance shares it; onCreate sets it from the extras and downloadProcess
     * reads it later.
     */
    static int position;

    protected DisplayImageOptions displayImgOption;
    protected ImageLoader imageLoad;

    Button downloadButton;
    Button launchBtn;
    Button moreGames;

    private RewardedVideoAd mRewardedVideoAd;

    InterstitialAd mInterstitialAd;

    StartAppAd startAppAd;

    ContentGames romInformation;

    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult does not compare it,
     * so any result is handled the same way.
     */
    protected static final int MY_PERMISSIONS_REQUEST = 100;

    /**
     * Holds the last reward amount of at least 1; a smaller amount leaves the previous value in
     * place.
     */
    int reward;
    /**
     * Set only in onBackPressed, so that closing the interstitial opens MainActivity instead of
     * the emulator.
     */
    boolean backPressed;
    /**
     * The two retry flags allow one reload after a failed ad load; a second failure clears the
     * flag without reloading, and a successful load also clears it, so each failure chain makes at
     * most two requests.
     */
    boolean interstitialRetried;
    boolean rewardRetried;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // getInt returns 0 when the key is absent, which selects the first entry of romNames.
        DescriptionGameActivity.position = extras.getInt("position");
        romInformation = intent.getParcelableExtra("game_info");
        // The early return matters because the code further down dereferences romInformation for
        // the banner path and the description.
        if (romInformation == null) {
            finish();
            return;
        }

        // Runs before the layout is set; if the permissions are already granted it goes straight
        // on to unpacking the bundled folder, otherwise the system dialog opens and the answer
        // arrives in onRequestPermissionsResult.
        permissionCheker();

        setContentView(R.layout.gamedescription);
        startAppAd = new StartAppAd(this);

        downloadButton = findViewById(R.id.downloadButton);
        launchBtn = findViewById(R.id.launchBtn);
        moreGames = findViewById(R.id.homeButton);
        tvProgress = findViewById(R.id.progresser1);
        progressBar = findViewById(R.id.progressBars);


        // checkRoms returns 0 when the file is missing: the progress bar starts at 0 of 100 next
        // to the download button, and launch stays hidden until the activity is recreated after
        // the download.
        if (checkRoms(romNames[position], mameFolder) == 0) {
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setMax(100);
            progressBar.setProgress(0);
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setText("Download Game");
            launchBtn.setVisibility(View.INVISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            launchBtn.setVisibility(View.VISIBLE);
            launchBtn.setText("Start Game");
            launchBtn.setBackgroundColor(getResources().getColor(R.color.orange));
            tvProgress.setVisibility(View.INVISIBLE);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }
        setTitle("Gneo Emulator");


        // "personal_ads1" defaults to true, so every ad request is a normal one unless this
        // preference has been set to false.
        opt = getSharedPreferences("app_setting", MODE_PRIVATE);
        imageLoad = ImageLoader.getInstance();
        // Initialises the shared ImageLoader singleton with default settings on every onCreate,
        // before displayImage is called.
        imageLoad.init(ImageLoaderConfiguration.createDefault(getBaseContext()));

        // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, and EXACTLY scales the
        // banner to the size of the view.
        displayImgOption = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageView imageBanner = findViewById(R.id.bannerImage);


        imageLoad.displayImage(romInformation.getBannerPath(), imageBanner, displayImgOption);
        // The description reaches the fragment through its arguments, so a recreated fragment
        // still has the text.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.cardContainer, CardFragment.newInstance(romInformation.getDescription())).commit();


        findViewById(R.id.downloadButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requestRewardVideo returns true only when a video was shown; in that case the
                // download waits for onRewarded, otherwise it starts right away.
                if (!requestRewardVideo()) {
                    downloadProcess();
                }
            }
        });


        findViewById(R.id.launchBtn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the interstitial is shown, its onAdClosed handler opens the emulator, so
                // emulatorLauncher runs only when no ad was ready.
                if (!requestInterstitial()) {
                    emulatorLauncher();
                }
            }
        });

        moreGames.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });


        // Each ad type calls MobileAds.initialize with its own string resource before it is set
        // up.
        MobileAds.initialize(this, getString(R.string.adsRewardVideo));
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                rewardRetried = false;
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // Closing the video always shows this toast, even after a reward; the download
                // itself is started only from onRewarded.
                Toast.makeText(getApplicationContext(), "Please let the video finish to be able to download , it takes only 6 seconds !", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRewarded(RewardItem reward) {
                if (reward.getAmount() >= 1) {
                    DescriptionGameActivity.this.reward = reward.getAmount();
                }
                // The download starts whatever the reward amount; the amount only decides whether
                // the reward field is updated.
                downloadProcess();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                // First failure: set the flag and request once more; second failure: clear the
                // flag and stop, so loading does not loop.
                if (!rewardRetried) {
                    rewardRetried = true;
                    personalAdsRewardRequest();
                } else {
                    rewardRetried = false;
                }
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });
        personalAdsRewardRequest();
        String interstitialUnitId = getString(R.string.adUnitInterstitialId);

        MobileAds.initialize(this, interstitialUnitId);
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(interstitialUnitId);
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                // backPressed picks the target: MainActivity after a back press, otherwise the
                // emulator activity that the launch button asked for.
                startActivity(new Intent(getApplicationContext(), backPressed ? MainActivity.class : MAME4droid.class));
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (!interstitialRetried) {
                    interstitialRetried = true;
                    // After the first failure a StartApp ad is shown in its place and one more
                    // interstitial load is requested.
                    showStartapp();

                    personalAdsRequest();
                } else {
                    interstitialRetried = false;
                }
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitialRetried = false;
            }
        });
        personalAdsRequest();

        MobileAds.initialize(this, getString(R.string.adUnitId));
        adView = findViewById(R.id.ad_view);
        // The banner stays hidden until an ad has loaded and is hidden again when the ad is
        // closed.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {

            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            public void onAdFailedToLoad(int error) {
            }

            public void onAdOpened() {
            }

            public void onAdClosed() {
                adView.setVisibility(View.GONE);
            }

            public void onAdLeftApplication() {
            }
        });

        // Same personalisation switch as the rewarded and interstitial requests.
        if (opt.getBoolean("personal_ads1", true)) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();

            adView.loadAd(adRequest);

        } else {
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            adView.loadAd(adRequest);
        }
    }

    /**
     * Hides the download button so it cannot be pressed twice, then queues one download from
     * linksRoms plus the ROM name to the roms folder on external storage, for example
     * "<storage>/<mameFolder>/roms/<name>".
     */
    public void downloadProcess(){
        downloadButton.setVisibility(View.INVISIBLE);
        downManager = new ThinDownloadManager(THREAD_POOL_SIZE);
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy();
        File path = Environment.getExternalStorageDirectory();
        File dir = new File(path.getAbsolutePath() + "/" + mameFolder + "/roms/");

        Uri downloadUri = Uri.parse(linksRoms + romNames[DescriptionGameActivity.position]);
        // The destination is a plain file path parsed as a Uri, with no scheme.
        Uri destinationUri = Uri.parse(dir + "/" + romNames[DescriptionGameActivity.position]);

        // The context string "Download1" comes back in the completion text shown by the status
        // listener.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.LOW)
                .setRetryPolicy(retryPolicy).setDownloadContext("Download1")
                .setStatusListener(downStatListener);

        // The request is added only when the manager reports downId as not found; the returned id
        // replaces downId so later callbacks can be matched to it.
        if (downManager.query(downId) == ThinDownloadManager.STATUS_NOT_FOUND) {

            downId = downManager.add(downloadRequest);

        }
        tvProgress.setText("Please wait until completing download ...");

    }

    /**
     * Loads the next rewarded video, adding the non-personalised extras when the preference is
     * false.
     */
    private void personalAdsRewardRequest() {
        if (opt.getBoolean("personal_ads1", true)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mRewardedVideoAd.loadAd(getString(R.string.adsRewardVideo), adRequest);
        } else {
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mRewardedVideoAd.loadAd(getString(R.string.adsRewardVideo), adRequest);
        }
    }

    /**
     * When a video is ready it is shown and the next one is requested at once; otherwise a load is
     * started and false tells the caller to go on without an ad.
     */
    public boolean requestRewardVideo() {
        if (mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.show();
            personalAdsRewardRequest();
            return true;

        } else {
            personalAdsRewardRequest();
        }

        return false;
    }

    /**
     * The "npa" value "1" goes to the AdMob adapter as a network extra and asks for
     * non-personalised ads.
     */
    public Bundle getNonPersonalizedAdsBundle() {
        Bundle extras = new Bundle();
        extras.putString("npa", "1");
        return extras;
    }

    private void personalAdsRequest() {
        if (opt.getBoolean("personal_ads1", true)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);

        } else {
            AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, getNonPersonalizedAdsBundle()).build();
            mInterstitialAd.loadAd(adRequest);
        }
    }


    /**
     * Same show-or-preload pattern as requestRewardVideo, here for the interstitial; both branches
     * queue the next load.
     */
    public boolean requestInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            personalAdsRequest();
            return true;
        } else {
            personalAdsRequest();
            return false;
        }


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_about:
                startActivity(new Intent(this, AboutUs.class));
                return true;
            case R.id.menu_rate_app:
                Rating.showRateDialog(this);
                return true;
            case R.id.share:
                final Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");

                final String appPackageName = getPackageName();

                // The share text is the store link built from this app's package name.
                String text = "https://play.google.com/store/apps/details?id=" + appPackageName;

                intent.putExtra(Intent.EXTRA_SUBJECT, "GNeo - Geo Best Emulator  !");
                intent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(intent, "Share "));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }

    public void showStartapp() {
        StartAppAd.showAd(this);
    }


    @Override
    public void onPause() {
        // Ad views are paused before super.onPause and resumed before super.onResume.
        mRewardedVideoAd.pause(this);

        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        mRewardedVideoAd.resume(this);
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // The rewarded ad is destroyed first; backPressed then makes a closing interstitial open
        // MainActivity, and with no ad MainActivity opens directly before this activity finishes.
        mRewardedVideoAd.destroy(this);
        backPressed = true;
        if (!requestInterstitial()) {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens the emulator with a slide animation, then returns the launching Intent with
     * "button_action" set to 0 as RESULT_OK to any caller and finishes.
     */
    private void emulatorLauncher() {
        startActivity(new Intent(this, MAME4droid.class));
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        Intent data = getIntent();
        data.putExtra("button_action", 0);
        setResult(RESULT_OK, data);
        finish();
    }

    private void showMessage(int stringId) {
        Toast.makeText(this, stringId, Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns 1 if "<external storage>/<mameFolders>/roms/<romName>" exists and 0 otherwise;
     * onCreate uses the value to choose between the download and launch buttons.
     */
    public int checkRoms(String romName, String mameFolders) {
        File storageDir = Environment.getExternalStorageDirectory();
        File romFile = new File(storageDir.getAbsolutePath() + "/" + mameFolders + "/roms/" + romName);
        if (romFile.exists()) {

            return 1;
        } else if (!romFile.exists()) {
            return 0;
        }
        return 0;
    }

    /**
     * Asks for read and write access to external storage; when both are already granted the
     * bundled folder is unpacked at once.
     */
    private void permissionCheker() {
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE"
                , "android.permission.WRITE_EXTERNAL_STORAGE"};

        boolean granted = checkPermissions(perms, true, MY_PERMISSIONS_REQUEST);

        if (granted) {
            instalationDir(this);
        } else {
            Toast.makeText(getApplicationContext(), "Please allow us to create new folder roms ...", Toast.LENGTH_LONG).show();
        }


    }

    /**
     * Returns true for a null or empty list or when every permission is granted; otherwise it
     * starts the system request and returns false, and the user's answer comes later through
     * onRequestPermissionsResult.
     */
    protected boolean checkPermissions(String[] perms, boolean checkMustCall, int requestCode) {

        if (perms == null || perms.length == 0)
            return true;

        boolean permsGranted = true;

        // 1. Check Permissions
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                permsGranted = false;
                break;
            }
        }

        if (permsGranted) {
            return true;
        }

        // Rationale is queried, but no explanation is shown
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                break;
            }
        }

        // Do the native request permissions
        ActivityCompat.requestPermissions(this, perms, requestCode);

        return false;
    }

    /**
     * Follows the same steps as checkPermissions: true when all permissions are granted, otherwise
     * it starts the system request and returns false.
     */
    protected boolean checkers(String[] perms, boolean checkMustCall, int requestCode) {

        if (perms == null || perms.length == 0)
            return true;

        boolean permsGranted = true;

        // 1. Check Permissions
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm)
                    != PackageManager.PERMISSION_GRANTED) {
                permsGranted = false;
                break;
            }
        }

        if (permsGranted) {
            return true;
        }

        // Rationale is queried, but no explanation is shown
        for (String perm : perms) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                break;
            }
        }

        // Do the native request permissions
        ActivityCompat.requestPermissions(this, perms, requestCode);

        return false;
    }

    @SuppressLint({"Override", "NewApi"})
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = true;
        // Any entry that is not granted clears the flag; an empty results array leaves it true, so
        // the unpack step runs.
        for (int i : grantResults) {
            if (i != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }

        }
        if (granted) {

            instalationDir(this);
        } else {

            Toast.makeText(getApplicationContext(), "Please accept to setup a new folder ", Toast.LENGTH_LONG).show();
            // tvProgress is already set by now, because this callback arrives after onCreate has
            // finished.
            tvProgress.setText("You can't download roms , because no folder roms founds ...");
        }

    }


    /**
     * If "KOFM2002" is missing from the external storage root, a Handler posts a task 10 ms later
     * that passes the raw zip resource stream and that folder path to Decopressing.unzip.
     */
    public void instalationDir(Context context) {
        if (checkIfFileExist("KOFM2002") == 0) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/KOFM2002/";
                    Decopressing.unzip(context.getResources().openRawResource(R.raw.ziproms), path);
                }
            }, 10);
        }
    }

    /**
     * Returns 1 if the named folder exists directly under the external storage root, otherwise 0.
     */
    public int checkIfFileExist(String folderName) {

        File storageDir = Environment.getExternalStorageDirectory();
        File folder = new File(storageDir.getAbsolutePath() + "/" + folderName);
        if (folder.exists()) {
            return 1;
        } else if (!folder.exists()) {
            return 0;
        }
        return 0;
    }

    /**
     * Each callback acts only when the request id equals downId, so events from any other request
     * are ignored.
     */
    class MyDownloadDownloadStatusListenerV1 implements DownloadStatusListenerV1 {

        @Override
        public void onDownloadComplete(DownloadRequest downloadRequest) {
            int id = downloadRequest.getDownloadId();
            if (id == downId) {

                tvProgress.setText(downloadRequest.getDownloadContext() + " id: " + id + " Completed");
                downloadButton.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                launchBtn.setVisibility(View.VISIBLE);
                // Finishing and then starting the same Intent recreates the screen, so checkRoms
                // runs again and now finds the file.
                finish();
                startActivity(getIntent());


            }

        }

        @Override
        public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
            if (downloadRequest.getDownloadId() == downId) {
                // The download button stays hidden after a failure, so a new attempt needs the
                // screen to be opened again.
                tvProgress.setText("Download Failed 1. You have deny the acces to your storage directory . " +
                        " Or check your internet");
                progressBar.setProgress(0);
            }
        }

        @Override
        public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {

            if (downloadRequest.getDownloadId() == downId) {

                // The byte text is worked out from the percentage, so it moves in 1% steps.
                tvProgress.setText("Download1 " + progress + "%  " + getBytesDownloaded(progress, totalBytes));

                progressBar.setProgress(progress);


            }
        }
    }

    /**
     * progress is widened to long before the multiplication, so large files do not overflow.
     * Example: progress 45, total 2,500,000 gives 1,125,000 and "1.1/2.5MB"; total 5,000 at 50%
     * gives "2.5/5.0Kb"; below 1,000 bytes the raw counts are shown, such as "400/800". The units
     * are decimal, and the format uses the default locale's decimal separator.
     */
    private String getBytesDownloaded(int progress, long totalBytes) {
        long bytesCompleted = (progress * totalBytes) / 100;
        //Greater than 1 MB
        if (totalBytes >= 1000000) {

            return (String.format("%.1f", (float) bytesCompleted / 1000000)) + "/" + (String.format("%.1f", (float) totalBytes / 1000000)) + "MB";
        }
        if (totalBytes >= 1000) {

            return (String.format("%.1f", (float) bytesCompleted / 1000)) + "/" + (String.format("%.1f", (float) totalBytes / 1000)) + "Kb";

        } else {
            return bytesCompleted + "/" + totalBytes;
        }
    }

    /**
     * Shows a game description held in its arguments; every '#' becomes a line break, so "A#B"
     * appears on two lines.
     */
    public static class CardFragment extends Fragment {
        Context context;
        TextView textBack;
        String description;

        public static CardFragment newInstance(String description) {
            CardFragment f = new CardFragment();

            Bundle args = new Bundle();
            args.putString("description", description);

            f.setArguments(args);
            return f;
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            context = getActivity();
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

            // The empty default means replaceAll in onViewCreated never gets a null when the key
            // is missing.
            description = getArguments().getString("description", "");
            return inflater.inflate(R.layout.item_gamedescr, container, false);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The arguments are read again here; if there are none, the value from
                // onCreateView stays in place.
                description = bundle.getString("description", "");
            }
            description = description.replaceAll("#", "\n");
            textBack = view.findViewById(R.id.descrTxt);
            textBack.setText(description);
        }
    }

}
