/*
 * Starts playvideo with the "videourl" file name and "videonome" title extras, as its callers do,
 * and reads the VideoView's URI and the DownloadManager requests. A file already in Movies is
 * played from its path with no download. Otherwise the remote address is streamed and one hidden
 * download into Movies is queued under "MeuZapZap - " plus the title. A name that escapes Movies
 * leaves no URI and queues nothing.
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
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

@RunWith(RobolectricTestRunner.class)
public class PlayVideoTest {

    @Before
    public void setUp() {
        movieStorageAsOnDevice();
    }

    private static playvideo play(String videourl) {
        // This screen gets a bare file name and a title, not a Car under "car".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), playvideo.class)
                .putExtra("videourl", videourl).putExtra("videonome", "Gato dançando");
        return Robolectric.buildActivity(playvideo.class, intent).setup().get();
    }

    private static String playing(playvideo screen) {
        // The shadow records the URI given to the VideoView; it is null when none was set.
        return shadowOf((VideoView) screen.findViewById(R.id.playvideolayout)).getVideoURIString();
    }

    @Test
    public void playsTheSavedFileAndHidesProgressOncePrepared() throws Exception {
        saveMovie(VIDEO);
        playvideo screen = play(VIDEO);
        assertEquals(movie(VIDEO).getPath(), playing(screen));
        assertEquals(0, downloads().getRequestCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.progressBar2).getVisibility());
        // Robolectric never prepares real media, so the test fires the prepared callback itself to
        // check that the progress bar hides only then.
        shadowOf(screen.video).getOnPreparedListener().onPrepared(new MediaPlayer());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar2).getVisibility());
    }

    @Test
    public void missingFileIsDownloadedOnceIntoMovies() {
        playvideo screen = play(VIDEO);
        // The streamed address uses this screen's own site, not the GIF or video tests' SITE.
        assertEquals("http://www.videos-app.example/videos/video/" + VIDEO, playing(screen));
        ShadowDownloadManager downloads = downloads();
        assertEquals(1, downloads.getRequestCount());
        DownloadManager.Request request = downloads.getRequest(0);
        assertEquals(Uri.parse("http://www.videos-app.example/videos/video/" + VIDEO), shadowOf(request).getUri());
        // The title is "MeuZapZap - " followed by the "videonome" extra.
        assertEquals("MeuZapZap - Gato dançando", shadowOf(request).getTitle().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_HIDDEN, shadowOf(request).getNotificationVisibility());
        assertEquals(Uri.fromFile(movie(VIDEO)), shadowOf(request).getDestination());
    }

    @Test
    public void nameOutsideMoviesSetsNoUri() {
        playvideo screen = play("../x.mp4");
        assertNull(playing(screen));
        assertEquals(0, downloads().getRequestCount());
    }
}
