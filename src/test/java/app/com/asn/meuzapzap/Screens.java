/*
 * Helpers shared by the detail-screen tests. They build the single item every test uses, start an
 * activity with it under "car" as a caller would, compute the Movies path the screens check, and
 * read back toasts, the WebView's last counter address, DownloadManager requests and started
 * intents. The assert helpers bundle the scenarios that GifActivity and VideoActivity must both
 * pass; the site base address is their only varying input. Call movieStorageAsOnDevice before
 * starting a screen so that movie() and the screen agree.
 */
package app.com.asn.meuzapzap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.com.asn.meuzapzap.domain.Car;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

/** Starts the detail screens as their callers do and reads what they leave behind. */
final class Screens {

    /**
     * The default file name that the item's video field and every expected path use.
     */
    static final String VIDEO = "gato.mp4";
    /**
     * Shown when the file name resolves outside the Movies folder.
     */
    static final String STORAGE_TOAST = "Não foi possível efetuar o download! Verifique seu armazenamento e aceite as permissões do aplicativo!";

    /** As on a device, the public Movies folder is the one under external storage. */
    static void movieStorageAsOnDevice() {
        // The given path becomes the root under which each public folder name is placed, so Movies
        // resolves to external storage plus "/Movies", the path movie() builds.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    static Car car(String brand, String video) {
        // Fixed values that the other helpers expect. Id 7 appears as "?id=7" in every counter
        // address, the model is the toolbar title, and "Um gato" is the description. Counters 12,
        // 1, 2, 3, 4, 5 are likes, twitter, whatsapp, facebook, instagram and downloads.
        return new Car(7, "Gato dançando", brand, "Um gato", video, 12, 1, 2, 3, 4, 5);
    }

    /** Starts screen with car under "car", or with no extra when car is null. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Car car) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The extra is left out rather than set to null, which is the case the "without an item"
        // tests need.
        if (car != null) {
            intent.putExtra("car", car);
        }
        // setup() drives the activity through create, start, resume and visible before returning.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static <T extends Activity> T start(Class<T> screen, Car car) {
        return launch(screen, car).get();
    }

    /** The path every screen checks: external storage, then Movies, then the name. */
    static File movie(String name) {
        // For "gato.mp4" this gives the external storage root plus "/Movies/gato.mp4"; for
        // "../x.mp4" the path climbs out of Movies.
        return new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_MOVIES + "/" + name);
    }

    static void saveMovie(String name) throws IOException {
        File file = movie(name);
        // Parent folders may not exist yet in a fresh test; an empty file is all the tests create
        // to mark the video as saved.
        file.getParentFile().mkdirs();
        file.createNewFile();
    }

    /** Title on both toolbars, the counters and the description of car("…", …). */
    static void assertShowsItem(Activity screen, String likes) {
        assertEquals("Gato dançando", ((Toolbar) screen.findViewById(R.id.tb_main)).getTitle());
        assertEquals("Gato dançando", ((CollapsingToolbarLayout) screen.findViewById(R.id.collapsing_toolbar)).getTitle());
        // Likes are passed in because the two screens format them differently.
        assertEquals(likes, text(screen, R.id.tv_cliques));
        assertEquals("1", text(screen, R.id.tv_twitter));
        assertEquals("2", text(screen, R.id.tv_whatsapp));
        assertEquals("3", text(screen, R.id.tv_facebook));
        assertEquals("4", text(screen, R.id.tv_instagram));
        assertEquals("5", text(screen, R.id.tv_download));
        assertEquals("Um gato", text(screen, R.id.descricao));
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    static String lastCounterUrl(Activity screen) {
        // The screens load their counter addresses into this hidden WebView; the result is null if
        // nothing was loaded.
        return shadowOf((WebView) screen.findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    static ShadowDownloadManager downloads() {
        // Requests accumulate over the test, so counts include the hidden prefetch queued on
        // opening.
        return shadowOf((DownloadManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /** bt_share and fab: the share counter, then a chooser with the saved file and the text. */
    static void assertSharesThroughChooser(Activity screen, String site, String text) {
        // getNextStartedActivity removes the intent it returns, so each pass sees only the chooser
        // its own click started.
        for (int button : new int[] {R.id.bt_share, R.id.fab}) {
            screen.findViewById(button).performClick();
            assertEquals(site + "app/package/apl/update.php?id=7", lastCounterUrl(screen));
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            assertEquals("Compartilhar com...", chooser.getStringExtra(Intent.EXTRA_TITLE));
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Uri.fromFile(movie(VIDEO)), share.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    /**
     * Each row holds the button id, the counter script name, the app's package and the name used
     * in the "not installed" toast.
     */
    private static final Object[][] APPS = {
            {R.id.twitter, "updatetwitter", "com.twitter.android", "Twitter"},
            {R.id.ic_whatsapp, "updatewhatsapp", "com.whatsapp", "WhatsApp"},
            {R.id.facebook, "updatefacebook", "com.facebook.katana", "Facebook"},
            {R.id.instagram, "updateinstagram", "com.instagram.android", "Instagram"},
    };

    /** Each app's button counts its share, then shares to that app, or says it is missing. */
    static void assertSharesToEachApp(Activity screen, String site) {
        for (Object[] app : APPS) {
            View button = screen.findViewById((Integer) app[0]);
            button.performClick();
            assertEquals(site + "app/package/apl/" + app[1] + ".php?id=7", lastCounterUrl(screen));
            // With the app not installed, nothing is started and only the toast appears.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertEquals("Você não possui " + app[3] + " instalado!", ShadowToast.getTextOfLatestToast());

            PackageInfo installed = new PackageInfo();
            installed.packageName = (String) app[2];
            // Installing the package through the shadow package manager makes the second click
            // take the share path.
            shadowOf(screen.getPackageManager()).installPackage(installed);
            button.performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            // Accepts either a direct send intent or one wrapped in a chooser.
            Intent share = Intent.ACTION_CHOOSER.equals(started.getAction())
                    ? (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT) : started;
            assertEquals(app[2], share.getPackage());
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertEquals(Uri.fromFile(movie(VIDEO)), share.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    /**
     * iv_download after the hidden prefetch: a visible download into Movies, counted; once the
     * file is saved, only counted.
     */
    static void assertDownloadsThenOnlyCounts(Activity screen, String site) throws IOException {
        ShadowDownloadManager downloads = downloads();
        // Precondition: no file was saved before opening, so the single request is the hidden
        // prefetch.
        assertEquals(1, downloads.getRequestCount());
        screen.findViewById(R.id.iv_download).performClick();
        // The tap adds a second, visible download of the same address into Movies.
        assertEquals(2, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(1);
        assertEquals(Uri.parse(site + "videos/video/" + VIDEO), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(movie(VIDEO)), shadowOf(request).getDestination());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, shadowOf(request).getNotificationVisibility());
        assertEquals("Salvando em seus vídeos...", ShadowToast.getTextOfLatestToast());
        assertEquals(site + "app/package/apl/updatedownloads.php?id=7", lastCounterUrl(screen));

        saveMovie(VIDEO);
        ((WebView) screen.findViewById(R.id.myWebView)).loadUrl("about:blank");
        screen.findViewById(R.id.iv_download).performClick();
        // Still two: with the file saved the tap only counts it and queues nothing.
        assertEquals(2, downloads.getRequestCount());
        assertEquals("Oba! Já está disponível em seus vídeos na galeria!", ShadowToast.getTextOfLatestToast());
        assertEquals(site + "app/package/apl/updatedownloads.php?id=7", lastCounterUrl(screen));
    }

    /**
     * Private so that the helper class is never instantiated.
     */
    private Screens() {
    }
}
