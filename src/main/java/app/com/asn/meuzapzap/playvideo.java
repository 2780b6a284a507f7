/*
 * Plays a video named by the "videourl" extra, keeping a copy under the public Movies directory.
 * After rejecting names that resolve outside Movies, it points the VideoView at the local file. If
 * that file is absent, it enqueues a hidden DownloadManager download to the same Movies path and
 * streams the video from the server meanwhile. A progress bar animates on launch and is hidden
 * once the player reports it is prepared. Download setup failures show a toast, and other setup
 * exceptions are logged.
 */
package app.com.asn.meuzapzap;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.animation.DecelerateInterpolator;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.Toast;
import android.widget.VideoView;

import java.io.File;
import java.io.IOException;

public class playvideo extends AppCompatActivity {

    public VideoView video;
    private DownloadManager dm;
    private long enqueue;
    ProgressDialog pDialog;
    private ProgressBar progressBar2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo);
        Intent i = getIntent();
        // Both extras come from the launching intent; videourl serves as the file name under
        // Movies and as the last segment of the download address.
        String videourl = i.getExtras().getString("videourl");
        String videonome = i.getExtras().getString("videonome");

        progressBar2 = (ProgressBar) this.findViewById(R.id.progressBar2);
        // Animates progress 0 → 500 → 0 over one second as a load indicator; the bar stays visible
        // until onPrepared hides it.
        ObjectAnimator animation = ObjectAnimator.ofInt (progressBar2, "progress", 0, 500, 0);
        animation.setDuration(1000);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        video = (VideoView) findViewById(R.id.playvideolayout);

        try {
            File moviesDir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES);
            // A name such as ../x.mp4 resolves outside Movies and is rejected; the exception lands
            // in the outer catch before any source is set. A null videourl skips the check.
            if (videourl != null && !isInsideDirectory(moviesDir, new File(moviesDir, videourl))) {
                throw new IllegalArgumentException("Vídeo inválido: " + videourl);
            }

            String localName = "/" + Environment.DIRECTORY_MOVIES + "/" + videourl;
            String localPath = Environment.getExternalStorageDirectory() + localName;

            MediaController mediacontroller = new MediaController(this);
            mediacontroller.setMediaPlayer(video);
            Uri localUri = Uri.parse(localPath);
            video.setMediaController(mediacontroller);
            // Playback starts right away on the local path. The branch below either sets the same
            // path again or begins fetching the file to it and streams the video meanwhile.
            video.setVideoURI(localUri);
            video.start();

            // Builds the same path as localPath; the existence test below decides between reusing
            // that file and downloading it.
            String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + videourl;
            String filePath = Environment.getExternalStorageDirectory() + filename;

            File file = new File(filePath);
            if (file.exists()) {
                // Vídeo já baixado: reproduz o arquivo local
                Uri src = Uri.parse(filePath);
                video.setVideoURI(src);
            } else {

                try {

                    //Se não possuir video ele inicia o download guardando em Movies
                    dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);

                    // The download writes to Movies/videourl, the path tested above, so a later
                    // launch finds the file and plays it locally.
                    Uri Download_Uri = Uri.parse("http://www.videos-app.example/videos/video/"+videourl);
                    DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

                    request.setDescription("Iniciando download...");

                    //Restrict the types of networks over which this download may proceed.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
                    //Set whether this download may proceed over a roaming connection.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            .setAllowedOverRoaming(false)
                            .setTitle("MeuZapZap - " + videonome)
                            .setDescription("Vídeo de videos-app.example")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, videourl);

                    // The id is kept in enqueue. Downloads go to Movies/videourl; until the file is
                    // there, the player streams the same video from its address.
                    enqueue = dm.enqueue(request);

                    video.setVideoURI(Download_Uri);
                } catch (Exception r) {
                    // Reached when getting the service or enqueuing fails; the player keeps the
                    // local URI it was given earlier.
                    Toast.makeText(this, "Não foi possível efetuar o download! Verifique seu armazenamento!", Toast.LENGTH_LONG).show();
                }


            }

        } catch (Exception e) {
            // Reached for a rejected name, an IOException from the path check, or any other setup
            // failure; execution then continues to the focus and listener setup below.
            Log.e("Ops! Tente novamente!", e.getMessage());
            e.printStackTrace();
        }

        video.requestFocus();
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only hides the progress bar; playback was already started in the try block.
                progressBar2.setVisibility(ProgressBar.GONE);
            }
        });
    }

    /**
     * Canonical paths resolve .. and symbolic links before the comparison. The appended separator
     * keeps a sibling such as Movies2 from passing as inside Movies. The base directory itself
     * fails the check, because its path lacks the trailing separator.
     */
    private static boolean isInsideDirectory(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(basePath);
    }
}
