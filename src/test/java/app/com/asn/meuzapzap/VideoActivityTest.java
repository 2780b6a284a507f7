/*
 * Starts VideoActivity with the shared item under brand "videos" and checks what it leaves behind,
 * like the GIF tests but against its own SITE. The like counter shows a bare "12". The remote
 * video streams into the VideoView and is set to loop once prepared. The loading text is tv_p when
 * streaming and tv_p2 when the file is already saved. The external player opens only a saved file,
 * and the share and download scenarios come from Screens.
 */
package app.com.asn.meuzapzap;

import static app.com.asn.meuzapzap.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    private static final String SITE = "http://www.clipshare.example/";

    @Before
    public void setUp() {
        movieStorageAsOnDevice();
    }

    private static VideoActivity open() {
        return start(VideoActivity.class, car("videos", VIDEO));
    }

    /**
     * Returns one of View.VISIBLE, INVISIBLE or GONE for the view with that id.
     */
    private static int visibility(VideoActivity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithTheItemFromItsCaller() {
        VideoActivity screen = open();
        assertShowsItem(screen, "12");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAnItemSaysFailAndCloses() {
        VideoActivity screen = start(VideoActivity.class, null);
        assertEquals("Fail!", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void keepsTheItemWhenRecreated() {
        assertShowsItem(launch(VideoActivity.class, car("videos", VIDEO)).recreate().get(), "12");
    }

    @Test
    public void streamsTheVideoAndLoopsItOncePrepared() {
        VideoActivity screen = open();
        VideoView video = screen.findViewById(R.id.vv);
        // No file was saved, so the VideoView gets the remote address.
        assertEquals(SITE + "videos/video/" + VIDEO, shadowOf(video).getVideoURIString());
        assertEquals(View.VISIBLE, visibility(screen, R.id.tv_p));
        MediaPlayer player = new MediaPlayer();
        // The test hands in its own MediaPlayer, so it can check that preparing turns looping on
        // and hides the progress bar and both loading texts.
        shadowOf(video).getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(View.GONE, visibility(screen, R.id.progressBar2));
        assertEquals(View.GONE, visibility(screen, R.id.tv_p));
        assertEquals(View.GONE, visibility(screen, R.id.tv_p2));
    }

    @Test
    public void savedVideoShowsItsOwnLoadingText() throws Exception {
        saveMovie(VIDEO);
        VideoActivity screen = open();
        // With the file saved, tv_p2 replaces tv_p and no prefetch is queued.
        assertEquals(View.GONE, visibility(screen, R.id.tv_p));
        assertEquals(View.VISIBLE, visibility(screen, R.id.tv_p2));
        assertEquals(0, downloads().getRequestCount());
    }

    @Test
    public void externalPlayerOpensOnlyTheSavedFile() throws Exception {
        VideoActivity screen = open();
        screen.findViewById(R.id.fabvideo).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // Before the file exists, nothing is started and the toast asks for a download first.
        assertEquals("Ops! Primeiro baixe o vídeo por favor!", ShadowToast.getTextOfLatestToast());

        saveMovie(VIDEO);
        screen.findViewById(R.id.fabvideo).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, player.getAction());
        // Once saved, the file is offered to any player through ACTION_VIEW with type video/mp4.
        assertEquals("video/mp4", player.getType());
        assertEquals(Uri.fromFile(movie(VIDEO)), player.getData());
    }

    @Test
    public void shareButtonAndFabCountAndOfferTheSavedFile() {
        assertSharesThroughChooser(open(), SITE, "Um gato www.clipshare.example");
    }

    @Test
    public void sharesToEachAppOnlyWhenInstalled() {
        assertSharesToEachApp(open(), SITE);
    }

    @Test
    public void prefetchesHiddenThenDownloadsVisiblyThenOnlyCounts() throws Exception {
        VideoActivity screen = open();
        // Request 0 is the hidden prefetch; the shared scenario then expects the visible download
        // as request 1.
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN,
                shadowOf(downloads().getRequest(0)).getNotificationVisibility());
        assertDownloadsThenOnlyCounts(screen, SITE);
    }

    @Test
    public void nameOutsideMoviesQueuesNothing() {
        VideoActivity screen = start(VideoActivity.class, car("videos", "../x.mp4"));
        // Unlike the GIF screen, the storage toast is checked here only after the download tap.
        screen.findViewById(R.id.iv_download).performClick();
        assertEquals(0, downloads().getRequestCount());
        assertEquals(STORAGE_TOAST, ShadowToast.getTextOfLatestToast());
        assertNull(lastCounterUrl(screen));
    }

    @Test
    @Config(qualifiers = "sw800dp")
    public void wideScreensGetTheTwoColumnLayout() {
        VideoActivity screen = open();
        assertShowsItem(screen, "12");
        // tv_p's grandparent must be the horizontal row of the wide layout.
        View column = (View) screen.findViewById(R.id.tv_p).getParent();
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) column.getParent()).getOrientation());
    }
}
