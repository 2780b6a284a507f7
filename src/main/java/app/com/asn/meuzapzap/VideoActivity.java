/*
 * Shows one Car record received as a Parcelable: it picks a layout by screen width, fills the
 * counter views, streams the record's video from a remote server, and, when no local copy exists
 * under the public Movies directory, quietly queues a download of it there. The share, download
 * and open buttons all rebuild the same Movies/<video> path from car.getVideo() and send intents
 * for that local file. Most share buttons and the download button first load a per-platform
 * counter URL, carrying car.getId(), into a hidden WebView. car must be resolved at the top of
 * onCreate before any view or listener uses it, and onSaveInstanceState stores it so a recreated
 * activity can skip the intent lookup.
 */
package app.com.asn.meuzapzap;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.com.asn.meuzapzap.domain.Car;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The car record, the download manager handle, the last download id and the loading views are the
 * state shared between onCreate and the click listeners it installs.
 */
public class VideoActivity extends AppCompatActivity {

    private static final int PERMISSION_REQUEST_CODE = 1;
    public TextView tvCliques, tvWhatsapp, tvInstagram, tvFacebook, tvDownloads, descricao, categoria;
    private FloatingActionButton fabvideo;
    private Car car;
    private Toolbar mToolbar;
    /**
     * Fetched again from the system service in each download path just before a request is
     * enqueued, so it is only non-null after one of those paths has run.
     */
    private DownloadManager dm;
    /**
     * Holds the id returned by the most recent enqueue call; the background download in onCreate
     * and the download button both overwrite it.
     */
    private long enqueue;
    public VideoView video;

    ProgressDialog pDialog;

    String type = "image/*";
    String filename = "/myPhoto.jpg";
    /**
     * Evaluated once when the instance is constructed, by joining the external storage root with
     * filename, giving <root>/myPhoto.jpg.
     */
    String mediaPath = Environment. getExternalStorageDirectory()+filename;

    String file1 = "a";
    String file2 = "b";

    public String fileew;
    private View view;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Shown by onCreate when a local copy already exists, and hidden by the onPrepared listener
     * once the stream is ready.
     */
    private ProgressBar progressBar2;
    /**
     * Two loading labels; onCreate hides tv_p and shows tv_p2 when the local file exists, and
     * onPrepared hides both.
     */
    private TextView tv_p, tv_p2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Configuration config = getResources().getConfiguration();

        // Tablet-sized screens get the alternate layout; for example, a device whose smallest
        // width is 800dp loads activity_video2, while one at 411dp loads activity_video.
        if (config.smallestScreenWidthDp >= 780) {

            setContentView(R.layout.activity_video2);

        } else {

            setContentView(R.layout.activity_video);

        }


        // The saved state is checked before the intent, so after a rotation the record stored by
        // onSaveInstanceState is used even if the intent extras changed.
        if (savedInstanceState != null) {
            car = savedInstanceState.getParcelable("car");
        } else if (getIntent() == null || getIntent().getExtras() == null || getIntent().getExtras().getParcelable("car") == null) {
            Toast.makeText(this, "Fail!", Toast.LENGTH_SHORT).show();
            finish();
            // finish() does not stop this method, and every later line dereferences car, so the
            // return is needed to avoid running the setup with a null record.
            return;
        } else {
            car = getIntent().getExtras().getParcelable("car");
        }
        getIntent();

        final TextView model = (TextView) findViewById(R.id.tv_model);
        final TextView brand = (TextView) findViewById(R.id.tv_brand);
        TextView tvCliques = (TextView) findViewById(R.id.tv_cliques);
        TextView tvTwitter = (TextView) findViewById(R.id.tv_twitter);
        TextView tvWhatsapp = (TextView) findViewById(R.id.tv_whatsapp);
        TextView tvFacebook = (TextView) findViewById(R.id.tv_facebook);
        TextView tvInstagram = (TextView) findViewById(R.id.tv_instagram);
        TextView tvDownloads = (TextView) findViewById(R.id.tv_download);
        TextView descricao = (TextView) findViewById(R.id.descricao);
        Button bt_share = (Button) findViewById(R.id.bt_share);
        ImageView iv_facebook = (ImageView) findViewById(R.id.facebook);
        ImageView iv_instagram = (ImageView) findViewById(R.id.instagram);
        ImageView iv_whatsapp = (ImageView) findViewById(R.id.ic_whatsapp);
        ImageView iv_download = (ImageView) findViewById(R.id.iv_download);
        ImageView twitter = (ImageView) findViewById(R.id.twitter);
        fabvideo = (FloatingActionButton) findViewById(R.id.fabvideo);

        tvWhatsapp.setText(String.valueOf(car.getWhatsapp()));
        tvFacebook.setText(String.valueOf(car.getFacebook()));
        tvInstagram.setText(String.valueOf(car.getInstagram()));
        tvDownloads.setText(String.valueOf(car.getDownloads()));
        descricao.setText(String.valueOf(car.getDescription()));
        tvTwitter.setText(String.valueOf(car.getTwitter()));
        tvCliques.setText(String.valueOf(car.getCliques()));

        // For a video name such as clip.mp4 this yields /Movies/clip.mp4, which is then prefixed
        // with the external storage root.
        String localName = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                String localPath = Environment.getExternalStorageDirectory() + localName;

        // Playback always streams from this remote URI built from the video name, even when a
        // local copy exists; the local file is only used for sharing and opening.
        Uri src = Uri.parse("http://www.clipshare.example/videos/video/" + car.getVideo());
        final VideoView video = (VideoView) findViewById(R.id.vv);
        video.setVideoURI(src);


        progressBar2 = (ProgressBar) findViewById(R.id.progressBar2);
        // Animates progress from 0 up to 500 and back to 0 over one second; the decelerating
        // interpolator slows the change toward the end of the run.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar2, "progress", 0, 500, 0);
        animation.setDuration(1000); //in milliseconds
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        tv_p = (TextView) findViewById(R.id.tv_p);
        tv_p2 = (TextView) findViewById(R.id.tv_p2);

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        mCollapsingToolbarLayout.setTitle(car.getModel());

        mToolbar = (Toolbar) findViewById(R.id.tb_main);
        mToolbar.setTitle(car.getModel());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Any exception while the player is set up or the download is queued is logged here, and
        // setup continues, so the listeners below are still attached.
        try {

            MediaController mediacontroller = new MediaController(
                    VideoActivity.this);
            mediacontroller.setMediaPlayer(video);
            video.setMediaController(mediacontroller);
            video.setVideoURI(src);
            video.start();

            String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
            String filePath = Environment.getExternalStorageDirectory() + filename;

            File dir = new File(filePath);

            // When the local file is already present, tv_p2 replaces tv_p as the loading label
            // until onPrepared hides all the indicators.
            if (dir.exists()) {

                progressBar2.setVisibility(View.VISIBLE);
                tv_p.setVisibility(View.GONE);
                tv_p2.setVisibility(View.VISIBLE);

            } else {

                // Download the video silently in the background
                try {

                    // Rejects a video name that would resolve outside the public Movies directory;
                    // the throw lands in the inner catch, which shows the long toast, and no
                    // request is queued.
                    if (!isInMoviesDir(car.getVideo())) {
                        throw new IllegalArgumentException(car.getVideo());
                    }
                    dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse("http://www.clipshare.example/videos/video/" + car.getVideo());
                    DownloadManager.Request request = new DownloadManager.Request(
                            downloadUri);
                    request.setDescription("Iniciando download...");
                    // Either Wi-Fi or mobile data may carry the transfer, and
                    // setAllowedOverRoaming(false) below excludes roaming connections.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                    // VISIBILITY_HIDDEN keeps this automatic download out of the notification
                    // area, unlike the download button, which asks for a completion notification.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN).setAllowedOverRoaming(false)
                            .setTitle("ClipShare - " + car.getModel())
                            .setDescription("Vídeo de clipshare.example")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, car.getVideo());
                    // enqueue returns an id at once and the transfer runs in the system download
                    // service; nothing in this activity waits for it or listens for its
                    // completion.
                    enqueue = dm.enqueue(request);

                } catch (Exception e) {
                    Toast.makeText(this, "Não foi possível efetuar o download! Verifique seu armazenamento e aceite as permissões do aplicativo!", Toast.LENGTH_LONG).show();
                }
            }

        } catch (Exception e) {
            // The fixed message text is passed as the log tag, and the exception message is the
            // logged text.
            Log.e("Ops! Tente novamente!", e.getMessage());
            e.printStackTrace();
        }

        video.requestFocus();

        // Called once the stream is ready to play; it hides every loading indicator, whichever
        // branch above showed it, and makes the clip repeat.
        video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

            @Override
            public void onPrepared(MediaPlayer mp) {

                progressBar2.setVisibility(View.GONE);
                tv_p.setVisibility(View.GONE);
                tv_p2.setVisibility(View.GONE);

                mp.setLooping(true);

            }

        });

        bt_share.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // These locals shadow the activity fields of the same names inside this listener,
                // so the field values are not used here.
                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);


                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                // The counter URL is loaded before the brand check, so the server request is sent
                // even when the share is refused below.
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/update.php?id=" + car.getId());

                String brand = car.getBrand();
                // The brand is only checked for null here; when it is null a toast is shown
                // instead of sharing.
                if (brand != null) {

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    // The shared text is the car's description followed by the site name.
                    shareIntent.putExtra(Intent.EXTRA_TEXT, car.getDescription() + " www.clipshare.example");
                    shareIntent.setType(type);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Compartilhar com..."));

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                // The two-second progress animation runs after every click, whether the share
                // started or failed.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // Shares to one named package only; the counter URL, brand check and progress animation
        // follow the same pattern as the general share button.
        twitter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);

                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updatetwitter.php?id=" + car.getId());

                ImageView image = (ImageView) findViewById(R.id.imageView);
                String brand = car.getBrand();
                if (brand != null) {

                    // This catch covers both the package lookup failing when the target app is
                    // absent and any failure to start the chooser, and it shows the same toast in
                    // either case.
                    try {
                        // Throws if the app is not installed
                        getPackageManager().getPackageInfo("com.twitter.android", 0);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // Unlike the general share, the text here is the brand rather than the
                        // description.
                        shareIntent.putExtra(Intent.EXTRA_TEXT, car.getBrand() + " www.clipshare.example");
                        shareIntent.setPackage("com.twitter.android");
                        shareIntent.setType(type);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Because setPackage limits the intent to one app, the chooser can only
                        // offer that app's targets.
                        startActivity(Intent.createChooser(shareIntent, "Compartilhar no Twitter..."));
                    } catch (Exception e) {
                        Toast.makeText(VideoActivity.this, "Você não possui Twitter instalado!", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // Same flow as the previous handler, but the intent is started directly, without a
        // chooser, and the text is only the site name.
        iv_whatsapp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);

                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updatewhatsapp.php?id=" + car.getId());

                ImageView image = (ImageView) findViewById(R.id.imageView);
                String brand = car.getBrand();
                if (brand != null) {

                    try {
                        // getPackageInfo throws when the package is not installed, which skips
                        // straight to the catch and its toast.
                        getPackageManager().getPackageInfo("com.whatsapp", 0);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "www.clipshare.example");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.setType(type);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(VideoActivity.this, "Você não possui WhatsApp instalado!", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // Same flow for another package; this handler does not add FLAG_GRANT_READ_URI_PERMISSION
        // to its intent.
        iv_facebook.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);

                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updatefacebook.php?id=" + car.getId());

                ImageView image = (ImageView) findViewById(R.id.imageView);
                String brand = car.getBrand();
                if (brand != null) {

                    try {
                        getPackageManager().getPackageInfo("com.facebook.katana", 0);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "www.clipshare.example");
                        shareIntent.setPackage("com.facebook.katana");
                        shareIntent.setType(type);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(VideoActivity.this, "Você não possui Facebook instalado!", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // Tapping the video only shows a short toast; playback control is left to the attached
        // MediaController.
        video.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Toast.makeText(VideoActivity.this, "www.clipshare.example", Toast.LENGTH_SHORT).show();

            }
        });

        // Same flow for another package; here FLAG_ACTIVITY_NEW_TASK is added to the intent, and
        // the read-permission flag is not.
        iv_instagram.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);

                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updateinstagram.php?id=" + car.getId());

                String brand = car.getBrand();
                if (brand != null) {

                    try {
                        getPackageManager().getPackageInfo("com.instagram.android", 0);
                        Intent shareIntent = new Intent();
                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "www.clipshare.example");
                        shareIntent.setPackage("com.instagram.android");
                        shareIntent.setType(type);
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(shareIntent);
                    } catch (Exception e) {
                        Toast.makeText(VideoActivity.this, "Você não possui Instagram instalado!", Toast.LENGTH_LONG).show();
                    }

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // Explicit download: if the local copy exists, nothing is downloaded again; otherwise it
        // queues a visible download to the same Movies path used everywhere else.
        iv_download.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String filePath = Environment.getExternalStorageDirectory() + filename;
                File file = new File(filePath);

                // An existing file still reports a download to the server, so the counter URL is
                // loaded in both branches.
                if (file.exists()) {

                    Toast.makeText(VideoActivity.this, "Oba! Já está disponível em seus vídeos na galeria!", Toast.LENGTH_SHORT).show();

                    WebView myWebView = (WebView) findViewById(R.id.myWebView);
                    myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updatedownloads.php?id=" + car.getId());

                } else {

                    try {

                        // The same path check as in onCreate; a rejected name throws into the
                        // catch below and shows the error toast.
                        if (!isInMoviesDir(car.getVideo())) {
                            throw new IllegalArgumentException(car.getVideo());
                        }
                        dm = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse("http://www.clipshare.example/videos/video/" + car.getVideo());
                        DownloadManager.Request request = new DownloadManager.Request(
                                downloadUri);
                        request.setDescription("Iniciando download...");
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE); //WETWORK_WIFI pra wifi e  //WETWORK_MOBILE pra quando tiver dados móveis
                        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED shows a notification while the
                        // transfer runs and keeps it after completion, unlike the hidden download
                        // queued in onCreate.
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setAllowedOverRoaming(false)
                                .setTitle("ClipShare - " + car.getModel())
                                .setDescription("Vídeo de clipshare.example")
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, car.getVideo());
                        enqueue = dm.enqueue(request);
                        Toast.makeText(VideoActivity.this, "Salvando em seus vídeos...", Toast.LENGTH_SHORT).show();

                        WebView myWebView = (WebView) findViewById(R.id.myWebView);
                        // Reached only after enqueue succeeded, so a name rejected above or a
                        // failure to queue sends no counter request.
                        myWebView.loadUrl("http://www.clipshare.example/app/package/apl/updatedownloads.php?id=" + car.getId());

                    } catch (Exception e) {

                        Toast.makeText(VideoActivity.this, "Não foi possível efetuar o download! Verifique seu armazenamento e aceite as permissões do aplicativo!", Toast.LENGTH_LONG).show();
                    }


                }

            }

        });

        // Same behaviour as the share button: counter URL, brand check, chooser for any video app,
        // then the progress animation.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String type = "video/*";
                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String mediaPath = Environment.getExternalStorageDirectory() + filename;
                File media = new File(mediaPath);
                final Uri uri = Uri.fromFile(media);

                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                myWebView.loadUrl("http://www.clipshare.example/app/package/apl/update.php?id=" + car.getId());

                String brand = car.getBrand();
                if (brand != null) {

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, car.getDescription() + " www.clipshare.example");
                    shareIntent.setType(type);
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(shareIntent, "Compartilhar com..."));

                } else {

                    Toast.makeText(VideoActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                }

                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();
            }


            // Turns the bitmap shown in an ImageView into a file URI by writing it as a PNG into
            // this app's external pictures directory.
            public Uri getLocalBitmapUri(ImageView imageView) {
                // Extract Bitmap from ImageView drawable
                Bitmap bmp = null;
                // Only a BitmapDrawable can be copied; any other drawable, including none, makes
                // the method return null.
                if (imageView.getDrawable() instanceof BitmapDrawable) {
                    bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                } else {
                    return null;
                }
                // Store image in the app's external files directory
                Uri bmpUri = null;
                try {
                    // Use methods on Context to access package-specific directories on external storage.

                    // This way, you don't need to request external read/write permission.
                    File file = new File(VideoActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                    // The file name carries System.currentTimeMillis(), so each call writes a new
                    // PNG instead of replacing the previous one.
                    FileOutputStream out = new FileOutputStream(file);
                    // PNG is lossless, so the quality argument of 90 has no effect on the output.
                    bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                    out.close();
                    bmpUri = Uri.fromFile(file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return bmpUri;
            }
        });




        // Opens the downloaded copy in an external player; it does nothing but show a toast until
        // the file exists locally.
        fabvideo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final String filename = "/" + Environment.DIRECTORY_MOVIES + "/" + car.getVideo();
                final String filePath = Environment.getExternalStorageDirectory() + filename;
                File file = new File(filePath);

                if (file.exists()) {

                    // setDataAndType replaces the web URI given to the constructor, so the intent
                    // carries the local file URI with the type video/mp4.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.clipshare.example/videos/video/" + car.getVideo()));
                    intent.setDataAndType(Uri.fromFile(file), "video/mp4");
                    startActivity(intent);

                } else {
                    Toast.makeText(VideoActivity.this, "Ops! Primeiro baixe o vídeo por favor!", Toast.LENGTH_SHORT).show();
                }

                // The progress animation runs in both branches, including when only the toast was
                // shown.
                ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                animation.setDuration(2000); //in milliseconds
                animation.setInterpolator(new DecelerateInterpolator());
                animation.start();

            }
        });

        // The banner ad is requested last, after every view and listener has been set up.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

    }

    /**
     * Returns true only when the name resolves to a path strictly inside the public Movies
     * directory; a null name or an I/O error gives false.
     */
    private boolean isInMoviesDir(String name) {
        if (name == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." parts and symbolic links, so a name such as ../x.mp4
            // resolves to the parent of Movies and fails the prefix check.
            File base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            // Adding the separator requires a real child path; for base /s/Movies, the target
            // /s/Movies2/a fails the check, and an empty name gives the base itself, which also
            // fails.
            return target.getPath().startsWith(base.getPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("car", car);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Gather incoming invitation IDs
        if (requestCode == 78) {

            if (resultCode == RESULT_OK) {
                // The invitation ids are only read into a local array when the result is
                // RESULT_OK.
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
            }

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_car_activity, menu);

        SearchManager searchManager = (SearchManager) getSystemService(SEARCH_SERVICE);
        MenuItem searchMenuItem = menu.findItem(R.id.action_searchable_activity);
        SearchView searchView;

        // From Honeycomb on, the action view is read directly from the menu item; older versions
        // go through MenuItemCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            searchView = (SearchView) searchMenuItem.getActionView();
        } else {
            searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);
        }

        // getSearchableInfo is looked up by this activity's component name, so search queries go
        // to whatever searchable configuration is declared for it.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setQueryHint(getResources().getString(R.string.search_hint));

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returns true for every item, including ones not matched by the switch, so no item
        // selection is passed on to the superclass.
        return true;

    }

}
