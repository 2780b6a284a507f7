/*
 * Starts GifActivity with the shared test item and checks what it leaves behind. That includes
 * toolbar titles and counters, toasts, the Glide and Fresco requests, DownloadManager requests,
 * the counter address loaded into the hidden WebView, and the share intents it starts. setUp
 * points the public Movies folder at external storage, so movie(VIDEO) names the same file the
 * screen checks. Unless a test calls saveMovie before opening, the screen sees no file and queues
 * its hidden prefetch. The share and download scenarios come from Screens, with SITE as the base
 * of every expected address.
 */
package app.com.asn.meuzapzap;

import static app.com.asn.meuzapzap.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GifActivityTest {

    /**
     * Base of every expected address; for item id 7 the share counter is SITE +
     * "app/package/apl/update.php?id=7" and the file is SITE + "videos/video/gato.mp4".
     */
    private static final String SITE = "http://www.gifshare.example/";

    @Before
    public void setUp() {
        // Must run before the screen starts, or the download destination would not equal
        // movie(VIDEO).
        movieStorageAsOnDevice();
    }

    private static GifActivity open() {
        // Brand "gifs" goes into the item; the video screen's tests use "videos".
        return start(GifActivity.class, car("gifs", VIDEO));
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // named field must be declared there or NoSuchFieldException is thrown.
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void opensWithTheItemFromItsCaller() {
        GifActivity screen = open();
        // The GIF screen adds "curtidas" after the like count of 12.
        assertShowsItem(screen, "12 curtidas");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAnItemSaysFailAndCloses() {
        // A null item makes launch leave the "car" extra out entirely.
        GifActivity screen = start(GifActivity.class, null);
        assertEquals("Fail!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keepsTheItemWhenRecreated() {
        // recreate destroys and rebuilds the activity, so this passes only if the item is still
        // there after the rebuild.
        assertShowsItem(launch(GifActivity.class, car("gifs", VIDEO)).recreate().get(), "12 curtidas");
    }

    @Test
    public void upArrowClosesTheScreen() {
        GifActivity screen = open();
        // android.R.id.home is the id the toolbar's up arrow reports as a menu click.
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void searchBoxShowsItsHint() {
        GifActivity screen = open();
        // Runs pending main-thread work first, so anything posted while setting up the menu has
        // run before the search view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        SearchView search = (SearchView) ((Toolbar) screen.findViewById(R.id.tb_main)).getMenu()
                .findItem(R.id.action_searchable_activity).getActionView();
        assertEquals(screen.getString(R.string.search_hint), search.getQueryHint().toString());
    }

    @Test
    public void loadsTheAnimationIntoBothViews() throws Exception {
        GifActivity screen = open();
        String url = SITE + "videos/video/" + VIDEO;
        // Glide keeps its request as the view's tag; its private model is the loaded address and
        // transcodeClass shows the load was asked for as a GIF.
        Object glideRequest = screen.findViewById(R.id.imageView).getTag();
        assertEquals(url, field(glideRequest, "model"));
        assertEquals(GifDrawable.class, field(glideRequest, "transcodeClass"));
        Point size = new Point();
        screen.getWindowManager().getDefaultDisplay().getSize(size);
        String controller = ((SimpleDraweeView) screen.findViewById(R.id.iv_car)).getController().toString();
        // Fresco must get the same address plus w set to the display width, as
        // DataUrl.getUrlCustom builds it; with a 480-pixel display that is ".../gato.mp4?w=480".
        // The trailing comma ends the match, so a wider width such as 4800 would not pass.
        assertTrue(controller, controller.contains("uri=" + url + "?w=" + size.x + ","));
    }

    @Test
    public void tappingTheAnimationShowsTheSite() {
        GifActivity screen = open();
        screen.findViewById(R.id.iv_car).performClick();
        // The toast shows only the site's host, without scheme or path.
        assertEquals("www.gifshare.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void prefetchesTheFileOnceWhenItIsMissing() {
        open();
        ShadowDownloadManager downloads = downloads();
        // Exactly one request: the hidden prefetch queued on opening.
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse(SITE + "videos/video/" + VIDEO), shadowOf(request).getUri());
        assertEquals(Uri.fromFile(movie(VIDEO)), shadowOf(request).getDestination());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, shadowOf(request).getNotificationVisibility());
    }

    @Test
    public void savedFileNeedsNoPrefetch() throws Exception {
        // The file exists before the screen starts, so the screen should neither queue a download
        // nor show its progress bar.
        saveMovie(VIDEO);
        GifActivity screen = open();
        assertEquals(0, downloads().getRequestCount());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void nameOutsideMoviesQueuesNothing() {
        // "../x.mp4" resolves outside Movies. The screen then queues nothing on opening and warns
        // with STORAGE_TOAST, and a later download tap neither queues a download nor loads a
        // counter.
        GifActivity screen = start(GifActivity.class, car("gifs", "../x.mp4"));
        assertEquals(0, downloads().getRequestCount());
        assertEquals(STORAGE_TOAST, ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.iv_download).performClick();
        assertEquals(0, downloads().getRequestCount());
        assertNull(lastCounterUrl(screen));
    }

    @Test
    public void shareButtonAndFabCountAndOfferTheSavedFile() {
        assertSharesThroughChooser(open(), SITE, "Um gato www.gifshare.example");
    }

    @Test
    public void shareWithoutBrandIsRefused() {
        GifActivity screen = start(GifActivity.class, car(null, VIDEO));
        screen.findViewById(R.id.bt_share).performClick();
        // The share is still counted before it is refused for the missing brand.
        assertEquals(SITE + "app/package/apl/update.php?id=7", lastCounterUrl(screen));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Ops! Tente novamente!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesToEachAppOnlyWhenInstalled() {
        assertSharesToEachApp(open(), SITE);
    }

    @Test
    public void downloadQueuesAVisibleDownloadThenOnlyCounts() throws Exception {
        assertDownloadsThenOnlyCounts(open(), SITE);
    }

    @Test
    @Config(qualifiers = "sw800dp")
    public void wideScreensGetTheTwoColumnLayout() {
        GifActivity screen = open();
        assertShowsItem(screen, "12 curtidas");
        View details = (View) screen.findViewById(R.id.descricao).getParent();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) details.getParent()).getOrientation());
    }

    @Test
    public void invitationResultIsReadAndTheScreenStays() {
        GifActivity screen = open();
        Intent result = new Intent().putExtra("com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[] {"a1"});
        // 78 is the request code passed back with the invitation ids; the only expectation is that
        // the screen stays open.
        screen.onActivityResult(78, Activity.RESULT_OK, result);
        assertFalse(screen.isFinishing());
    }
}
