/*
 * Drives the game details screen on Robolectric the way a user reaches it: a real tap in
 * MainActivity builds the launching intent, which the helpers then hand to the screen under test.
 * The tests cover the two button states that depend on whether the rom file exists, the storage
 * permission prompt and its refusal, going back to the list, the menu items, a real download from
 * a local HTTP server, launching the emulator and the wording of the progress text.
 */
package com.zenvidex.mame4droid;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.thin.downloadmanager.DownloadRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class DescriptionGameActivityTest {

    /**
     * The order matters: the permission test compares the screen's request against this array
     * element by element.
     */
    static final String[] PERMS = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    /**
     * Taps the list row so the extras are exactly what MainActivity sends, including the parcelled
     * game; the shadow only records the started intent.
     */
    static Intent gameIntent(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf((ListView) main.findViewById(R.id.gamesList)).performItemClick(position);
        return shadowOf(main).getNextStartedActivity();
    }

    static DescriptionGameActivity open(Intent intent) {
        return Robolectric.buildActivity(DescriptionGameActivity.class, intent).setup().get();
    }

    /**
     * Storage is granted before the screen is created so it takes the permitted path; the short
     * idle lets work posted to the main thread during setup run before the views are checked.
     */
    static DescriptionGameActivity openSetUp(int position) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS);
        DescriptionGameActivity activity = open(gameIntent(position));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        return activity;
    }

    /**
     * Position 0 maps to fighter1.zip and position 2 to fighter3.zip, matching ContentGames.roms.
     */
    static File rom(int position) {
        return new File(Environment.getExternalStorageDirectory(), "KOFM2002/roms/fighter" + (position + 1) + ".zip");
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void gameScreenShowsDownloadOrStartAndTheCard() throws Exception {
        DescriptionGameActivity activity = openSetUp(0);
        assertEquals("Download Game", text(activity, R.id.downloadButton));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBars).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.launchBtn).getVisibility());
        // The # in the catalogue description is expected to appear as a line break.
        assertEquals("Two fighters in the street.\nOne round, one winner.", text(activity, R.id.descrTxt));

        // createNewFile succeeds only because openSetUp above made the roms folder; a fresh screen
        // for the same game should then offer Start Game.
        assertTrue(rom(0).createNewFile());
        activity = open(gameIntent(0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.launchBtn).getVisibility());
        assertEquals("Start Game", text(activity, R.id.launchBtn));

        // Without the game_info extra the screen is expected to finish during create.
        Intent noGame = new Intent(RuntimeEnvironment.getApplication(), DescriptionGameActivity.class).putExtra("position", 0);
        assertTrue(Robolectric.buildActivity(DescriptionGameActivity.class, noGame).create().get().isFinishing());
    }

    @Test
    public void firstRunSetsUpTheRomsFolderOrAsksForStorage() {
        File roms = new File(Environment.getExternalStorageDirectory(), "KOFM2002/roms");
        // No permission is granted here, so opening the screen should ask for both, with request
        // code 100.
        DescriptionGameActivity denied = open(gameIntent(0));
        ShadowActivity.PermissionsRequest request = shadowOf(denied).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertArrayEquals(PERMS, request.requestedPermissions);
        // Simulates the user refusing both; the screen should explain it in progresser1 and leave
        // the folder uncreated.
        denied.onRequestPermissionsResult(100, PERMS, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("You can't download roms , because no folder roms founds ...", text(denied, R.id.progresser1));
        assertFalse(roms.exists());

        // With permissions granted, opening the same screen creates KOFM2002/roms.
        openSetUp(0);
        assertTrue(roms.isDirectory());
    }

    @Test
    public void moreGamesAndBackGoToTheList() {
        DescriptionGameActivity activity = openSetUp(1);
        activity.findViewById(R.id.homeButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Back behaves like the home button and also finishes this screen.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void menuOpensAboutRateAndShare() {
        DescriptionGameActivity activity = openSetUp(0);
        shadowOf(activity).clickMenuItem(R.id.menu_about);
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutUs.class.getName(), about.getComponent().getClassName());
        AboutUs aboutUs = Robolectric.buildActivity(AboutUs.class, about).setup().get();
        assertEquals(aboutUs.getString(R.string.about_text), text(aboutUs, R.id.aboutText));

        shadowOf(activity).clickMenuItem(R.id.menu_rate_app);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT; its text is expected to end with
        // the app's own package id.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));
    }

    @Test
    public void downloadFetchesTheRomThenRestartsOrReportsTheFailure() throws Exception {
        // The test only checks that the saved file equals these bytes exactly.
        byte[] served = {'P', 'K', 3, 4, 1, 2, 3};
        // Port 0 lets the system pick a free port, read back below to build the base URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /fighter1.zip exists; any other path gets 404, and a length of -1 tells
            // HttpServer to send no body.
            boolean known = exchange.getRequestURI().getPath().equals("/fighter1.zip");
            exchange.sendResponseHeaders(known ? 200 : 404, known ? served.length : -1);
            try (OutputStream body = exchange.getResponseBody()) {
                if (known) {
                    body.write(served);
                }
            }
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            DescriptionGameActivity activity = openSetUp(0);
            // Points the screen's rom base URL at the local server; the rom name is expected to be
            // appended, giving /fighter1.zip for position 0.
            activity.linksRoms = host;
            activity.findViewById(R.id.downloadButton).performClick();
            // The download runs on a worker thread and reports through main-looper posts, so the
            // test polls until the screen finishes after restarting itself.
            waitUntil(activity::isFinishing);
            Intent restarted = shadowOf(activity).getNextStartedActivity();
            assertArrayEquals(served, Files.readAllBytes(rom(0).toPath()));
            assertEquals(100, ((ProgressBar) activity.findViewById(R.id.progressBars)).getProgress());
            // Id 1 is the first id handed out by ThinDownloadManager.add.
            assertEquals("Download1 id: 1 Completed", text(activity, R.id.progresser1));
            // The screen restarts with its own intent, and the reopened screen now finds the rom.
            assertEquals(activity.getIntent(), restarted);
            assertTrue(activity.isFinishing());
            assertEquals("Start Game", text(open(restarted), R.id.launchBtn));

            // Position 2 asks for fighter3.zip, which the server answers with 404; the failure
            // comes before any byte is read, so no progress is reported and the bar stays at 0.
            DescriptionGameActivity missing = openSetUp(2);
            missing.linksRoms = host;
            missing.findViewById(R.id.downloadButton).performClick();
            waitUntil(() -> text(missing, R.id.progresser1).startsWith("Download Failed 1."));
            assertTrue(text(missing, R.id.progresser1).startsWith("Download Failed 1. "));
            assertEquals(0, ((ProgressBar) missing.findViewById(R.id.progressBars)).getProgress());
        } finally {
            // A delay of 0 stops the server at once, even if an exchange is still open.
            server.stop(0);
        }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper every 20 ms so callbacks posted from the
     * download thread get delivered; on timeout it returns quietly and leaves the following
     * assertions to fail.
     */
    static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void startGameLaunchesTheEmulatorAndFinishes() throws Exception {
        // Creates the folder and fighter2.zip for position 1 so the screen opens with Start Game.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "KOFM2002/roms").mkdirs());
        assertTrue(rom(1).createNewFile());
        DescriptionGameActivity activity = open(gameIntent(1));
        activity.findViewById(R.id.launchBtn).performClick();
        assertEquals(MAME4droid.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // -1 as the default would show that button_action is missing from the result.
        assertEquals(0, shadowOf(activity).getResultIntent().getIntExtra("button_action", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void progressTextGivesTheSizeInMegabytesKilobytesOrBytes() {
        DescriptionGameActivity activity = openSetUp(0);
        DownloadRequest request = new DownloadRequest(null);
        // The expected text divides by 1,000,000 for MB and by 1,000 for Kb: 1500000 of 3000000
        // gives 1.5/3.0MB, 1500 of 3000 gives 1.5/3.0Kb, while 250 of 500 stays in bytes.
        activity.downStatListener.onProgress(request, 3000000, 1500000, 50);
        assertEquals("Download1 50%  1.5/3.0MB", text(activity, R.id.progresser1));
        activity.downStatListener.onProgress(request, 3000, 1500, 50);
        assertEquals("Download1 50%  1.5/3.0Kb", text(activity, R.id.progresser1));
        activity.downStatListener.onProgress(request, 500, 250, 50);
        assertEquals("Download1 50%  250/500", text(activity, R.id.progresser1));
    }
}
