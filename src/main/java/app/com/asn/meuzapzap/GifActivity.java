/*
 * Shows one animated item received as a parcelable Car, plays it from the server through two image
 * loaders, and lets the user share or save its video file. onCreate restores the Car from saved
 * state or the launching intent, fills the counters, then prefetches the video with the system
 * DownloadManager into the public Movies directory unless a file of that name is already there.
 * Every share handler rebuilds that same Movies path from car.getVideo(), so sharing depends on
 * the download having finished. Most actions also load a counter-update page into the layout's
 * WebView keyed by car.getId(). checkMoviePath must pass before any download is enqueued.
 */
package app.com.asn.meuzapzap;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.com.asn.meuzapzap.domain.Car;
import app.com.asn.meuzapzap.extras.DataUrl;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appinvite.AppInviteInvitation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Detail screen for a single Car; besides the Car, the DownloadManager handle and the enqueue id
 * are the fields shared between the prefetch in onCreate and the download button.
 */
public class GifActivity extends AppCompatActivity {
    /**
     * Assigned once in onCreate before any view is filled; every click handler reads getVideo(),
     * getId() or getBrand() from it, and onSaveInstanceState writes it back out.
     */
    private Car car;
    private Toolbar mToolbar;
    private CollapsingToolbarLayout mCollapsingToolbarLayout;
    /**
     * Looked up again from the system service right before each enqueue, by both the prefetch and
     * the download button.
     */
    private DownloadManager dm;
    /**
     * Id returned by the most recent enqueue; the download button's request overwrites the
     * prefetch's id.
     */
    private long enqueue;
    String type = "image/*";
    String filename = "/myPhoto.jpg";
    private View view;
    String mediaPath = Environment.getExternalStorageDirectory() + filename;
    private static final int PERMISSION_REQUEST_CODE = 1;
    ProgressDialog pDialog;
    public TextView categoria,tvDownloads,tvFacebook,tvWhatsapp,tvInstagram,tvCliques,descricao;
    ProgressBar pb;

    /**
     * Chooses a layout, obtains the Car, binds the counters and toolbar, starts both animation
     * loaders, prefetches the video and wires every share and download button, finishing with the
     * ad banner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration config = getResources().getConfiguration();
        // Screens whose smallest width is at least 780dp get the alternate layout; both layouts
        // must contain every id looked up below, since the findViewById results are used without
        // null checks.
        if (config.smallestScreenWidthDp>=780) {
            setContentView(R.layout.activity_gif2);
        } else {
            setContentView(R.layout.activity_gif);
        }
        // Saved state wins over the intent so the same Car survives recreation such as rotation;
        // onSaveInstanceState stores it under the same "car" key.
        if (savedInstanceState != null) {
            car = savedInstanceState.getParcelable(
                    "car");
        } else {
            // Without a Car nothing below can run, so a missing intent, missing extras or missing
            // "car" extra each end with a toast, finish() and an early return before any view is
            // bound.
            if (getIntent() == null ||
                    getIntent().getExtras() == null ||
                    getIntent().getExtras().getParcelable("car") == null){
                Toast.makeText(GifActivity.this, "Fail!", Toast.LENGTH_SHORT).show();
                finish();
                return;
            } else {
                car = getIntent().getExtras().getParcelable(
                        "car");
            }
        }

        Intent i = getIntent();
        TextView tvModel = (TextView) findViewById(R.id.tv_model);
        TextView tvBrand = (TextView) findViewById(R.id.tv_brand);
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
        SimpleDraweeView ivCar = (SimpleDraweeView) findViewById(R.id.iv_car);
        final ImageView imageView;
        imageView = (ImageView) findViewById(R.id.imageView);

        // The display width in pixels is later handed to DataUrl.getUrlCustom so Fresco loads a
        // variant sized for this screen.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int w =0;
        try {
            w = size.x;
        }
        catch (Exception e){
            w = display.getWidth(); // deprecated
        }
        // Counters are shown as plain text; only the click count gets a suffix, so a value of 12
        // is shown as "12 curtidas".
        tvCliques.setText(String.valueOf(car.getCliques() + " curtidas"));
        tvWhatsapp.setText(String.valueOf(car.getWhatsapp()));
        tvFacebook.setText(String.valueOf(car.getFacebook()));
        tvInstagram.setText(String.valueOf(car.getInstagram()));
        tvDownloads.setText(String.valueOf(car.getDownloads()));
        descricao.setText(String.valueOf(car.getDescription()));
        tvTwitter.setText(String.valueOf(car.getTwitter()));

        mCollapsingToolbarLayout = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        // The model name is set on both the collapsing layout and the toolbar, so the title reads
        // the same whether the header is expanded or collapsed.
        mCollapsingToolbarLayout.setTitle(car.getModel());

        mToolbar = (Toolbar) findViewById(R.id.tb_main);
        mToolbar.setTitle(car.getModel());
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final ProgressBar progressBar2  = (ProgressBar) findViewById(R.id.progressBar2);
        // Animates the bar's progress from 0 up to 500 and back to 0 over five seconds as a
        // loading hint; the file check below hides the bar at once when the video is already
        // stored.
        ObjectAnimator animation = ObjectAnimator.ofInt(progressBar2, "progress", 0, 500, 0);
        animation.setDuration(5000); //in milliseconds
        animation.setInterpolator(new DecelerateInterpolator());
        animation.start();

        // Glide decodes the raw server file as a GIF into imageView, while Fresco below plays a
        // width-sized variant in ivCar; both URLs start from the same base path plus
        // car.getVideo().
        Glide
                .with(GifActivity.this)
                .load("http://www.gifshare.example/videos/video/"+car.getVideo())
                .asGif()
                .crossFade()
                .into(imageView);

        String uris = "http://www.gifshare.example/videos/video/";
        Uri uri = Uri.parse(DataUrl.getUrlCustom(uris+car.getVideo(),w));
        // setAutoPlayAnimations starts the animation as soon as it loads, and passing the old
        // controller lets Fresco reuse the view's existing controller.
        DraweeController dc = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .setOldController(ivCar.getController())
                .build();
        ivCar.setController(dc);

        // Prefetch: the share handlers read the video from external Movies, so it is queued here
        // with no notification unless a file of that name already exists.
        try {
            String filename = "/"+ Environment.DIRECTORY_MOVIES+ "/"+car.getVideo();
            String filePath = Environment.getExternalStorageDirectory() + filename;
            File file = new File(filePath);
            // A file left by an earlier visit or by the download button counts as present, so the
            // bar is hidden and no request is made.
            if(file.exists()) {
                progressBar2.setVisibility(View.GONE);
            }
            else {
                try {
                    // Runs before the request is built; a name that resolves outside Movies
                    // throws, and the catch shows the storage/permissions toast instead of
                    // enqueuing.
                    checkMoviePath(car.getVideo());
                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                    Uri downloadUri = Uri.parse("http://www.gifshare.example/videos/video/" + car.getVideo());
                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                    request.setDescription("Baixando animação...");
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                            | DownloadManager.Request.NETWORK_MOBILE);
                    // The prefetch runs with no visible notification, and with roaming disallowed
                    // it is not transferred while the device is roaming; the file keeps the
                    // server's name inside Movies.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            .setAllowedOverRoaming(false).setTitle("MeuZapZap - " + car.getModel())
                            .setDescription("GIF de gifshare.example")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES,
                                    car.getVideo());
                    // enqueue only hands the request to the system; the transfer continues in the
                    // background and may finish after this screen is closed.
                    enqueue = dm.enqueue(request);
                }
                catch (Exception e){
                    Toast.makeText(GifActivity.this, "Não foi possível efetuar o download! Verifique seu armazenamento e aceite as permissões do aplicativo!", Toast.LENGTH_LONG).show();
                }
            }
        }
        catch ( Exception e){
            // Logs any exception that escapes the inner handler, such as one raised while building
            // or checking the file path.
            Log.e("Ops! Tente novamente!", e.getMessage());
            e.printStackTrace();
        }

        // General share: sends the local video through the system chooser with the description and
        // site name as text. A null brand only produces a retry toast, but the counter request is
        // sent either way.
        bt_share.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v)
                                        {

                                            String type = "video/*";
                                            String filename = "/";
                                            filename += Environment.DIRECTORY_MOVIES;
                                            filename += "/";
                                            filename += car.getVideo();
                                            String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                            File media = new File(mediaPath);
                                            // Uri.fromFile gives a file URI for the expected
                                            // download location; the file may not exist yet if the
                                            // prefetch is still running.
                                            Uri uri = Uri.fromFile(media);
                                            WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                            // Loading this page records a share for this id on the
                                            // server; it runs before the brand check, so it fires
                                            // even when nothing is shared.
                                            myWebView.loadUrl("http://www.gifshare.example/app/package/apl/update.php?id=" + car.getId());
                                            String brand = car.getBrand();
                                            if (brand != null)
                                            {
                                                Intent shareIntent = new Intent();
                                                shareIntent.setAction(Intent.ACTION_SEND);
                                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                shareIntent.putExtra(
                                                        android.content.Intent.EXTRA_TEXT, car.getDescription()+" www.gifshare.example");

                                                shareIntent.setType(type);
                                                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                startActivity(Intent.createChooser(shareIntent, "Compartilhar com..."));

                                            } else {
                                                Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                            }
                                            // Like every share handler, this one ends by animating
                                            // the shared progressBar from 0 to 500 and back over
                                            // two seconds as click feedback, whichever branch ran.
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                            animation.setDuration(2000); //in milliseconds
                                            animation.setInterpolator(new DecelerateInterpolator());
                                            animation.start();


                                        }
                                    }
        );

        // Twitter share: same file, counter and brand gate as bt_share, but aimed only at the
        // Twitter package and carrying the brand instead of the description as text.
        twitter.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v)
                                        {

                                            String type = "video/*";
                                            String filename = "/";
                                            filename += Environment.DIRECTORY_MOVIES;
                                            filename += "/";
                                            filename += car.getVideo();
                                            String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                            File media = new File(mediaPath);
                                            Uri uri = Uri.fromFile(media);
                                            WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                            myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updatetwitter.php?id=" + car.getId());
                                            final ImageView view = (ImageView) findViewById(R.id.imageView);
                                            String brand = car.getBrand();
                                            if (brand != null)
                                            {
                                                try {
                                                    // getPackageInfo throws when the package is not
                                                    // installed, which jumps to the catch and its
                                                    // not-installed toast before any intent is built.
                                                    getPackageManager().getPackageInfo("com.twitter.android", 0);
                                                    Intent shareIntent = new Intent();
                                                    shareIntent.setAction(Intent.ACTION_SEND);
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                    shareIntent.putExtra(
                                                            android.content.Intent.EXTRA_TEXT, car.getBrand()+" www.gifshare.example");
                                                    shareIntent.setPackage("com.twitter.android");

                                                    shareIntent.setType(type);
                                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    // The chooser still wraps the intent, but with
                                                    // setPackage set it can only offer activities from
                                                    // that one package.
                                                    startActivity(Intent.createChooser(shareIntent, "Compartilhar no Twitter..."));
                                                }
                                                catch (Exception e){
                                                    Toast.makeText(GifActivity.this, "Você não possui Twitter instalado!", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                            }
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                            animation.setDuration(2000); //in milliseconds
                                            animation.setInterpolator(new DecelerateInterpolator());
                                            animation.start();

                                        }
                                    }
        );

        // WhatsApp share: same file, counter and brand gate, with only the site name as text and
        // the intent started directly without a chooser.
        iv_whatsapp.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            String type = "video/*";
                                            String filename = "/";
                                            filename += Environment.DIRECTORY_MOVIES;
                                            filename += "/";
                                            filename += car.getVideo();
                                            String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                            File media = new File(mediaPath);
                                            Uri uri = Uri.fromFile(media);
                                            WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                            myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updatewhatsapp.php?id=" + car.getId());
                                            final ImageView view = (ImageView) findViewById(R.id.imageView);
                                            String brand = car.getBrand();
                                            if (brand != null)
                                            {
                                                try {
                                                    // Throws for a missing package, skipping straight to
                                                    // the not-installed toast.
                                                    getPackageManager().getPackageInfo("com.whatsapp", 0);
                                                    Intent shareIntent = new Intent();
                                                    shareIntent.setAction(Intent.ACTION_SEND);
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                    shareIntent.putExtra(
                                                            android.content.Intent.EXTRA_TEXT, "www.gifshare.example");
                                                    shareIntent.setPackage("com.whatsapp");

                                                    shareIntent.setType(type);
                                                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    // With no chooser, a package that has no matching
                                                    // send activity raises an exception that lands in
                                                    // the same catch and shows the not-installed toast.
                                                    startActivity(shareIntent);
                                                }
                                                catch (Exception e){
                                                    Toast.makeText(GifActivity.this, "Você não possui WhatsApp instalado!", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                            }
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                            animation.setDuration(2000); //in milliseconds
                                            animation.setInterpolator(new DecelerateInterpolator());
                                            animation.start();
                                        }
                                    }
        );

        // Facebook share: same pattern as the WhatsApp handler, targeting the Facebook package and
        // started directly.
        iv_facebook.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            String type = "video/*";
                                            String filename = "/";
                                            filename += Environment.DIRECTORY_MOVIES;
                                            filename += "/";
                                            filename += car.getVideo();
                                            String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                            File media = new File(mediaPath);
                                            Uri uri = Uri.fromFile(media);
                                            WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                            myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updatefacebook.php?id=" + car.getId());
                                            final ImageView view = (ImageView) findViewById(R.id.imageView);
                                            String brand = car.getBrand();
                                            if (brand != null)
                                            {
                                                try {
                                                    // The installed-package check doubles as the only
                                                    // guard before startActivity; any failure shows the
                                                    // Facebook not-installed toast.
                                                    getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                                    Intent shareIntent = new Intent();
                                                    shareIntent.setAction(Intent.ACTION_SEND);
                                                    shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                    shareIntent.putExtra(
                                                            android.content.Intent.EXTRA_TEXT, "www.gifshare.example");
                                                    shareIntent.setPackage("com.facebook.katana");

                                                    shareIntent.setType(type);
                                                    startActivity(shareIntent);
                                                }
                                                catch (Exception e){
                                                    Toast.makeText(GifActivity.this, "Você não possui Facebook instalado!", Toast.LENGTH_LONG).show();
                                                }

                                            } else {
                                                Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                            }
                                            final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                            ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                            animation.setDuration(2000); //in milliseconds
                                            animation.setInterpolator(new DecelerateInterpolator());
                                            animation.start();

                                        }
                                    }
        );

        // Tapping the Fresco animation only shows the site address in a short toast.
        ivCar.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v)
                                        {
                                            Toast.makeText(GifActivity.this, "www.gifshare.example", Toast.LENGTH_SHORT).show();

                                        }
                                    }
        );

        // Instagram share: same file, counter and brand gate, aimed only at the Instagram package
        // and started without a chooser.
        iv_instagram.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                                String type = "video/*";
                                                String filename = "/";
                                                filename += Environment.DIRECTORY_MOVIES;
                                                filename += "/";
                                                filename += car.getVideo();
                                                String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                                File media = new File(mediaPath);
                                                Uri uri = Uri.fromFile(media);
                                                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                                myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updateinstagram.php?id=" + car.getId());
                                                String brand = car.getBrand();
                                                if (brand != null) {
                                                    try {
                                                        getPackageManager().getPackageInfo("com.instagram.android", 0);
                                                        Intent shareIntent = new Intent();
                                                        shareIntent.setAction(Intent.ACTION_SEND);
                                                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                                        shareIntent.putExtra(
                                                                android.content.Intent.EXTRA_TEXT, "www.gifshare.example");
                                                        shareIntent.setPackage("com.instagram.android");

                                                        shareIntent.setType(type);
                                                        // This handler adds FLAG_ACTIVITY_NEW_TASK instead
                                                        // of the read-URI grant flag used by the Twitter and
                                                        // WhatsApp shares.
                                                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(shareIntent);
                                                    } catch (Exception e) {
                                                        Toast.makeText(GifActivity.this, "Você não possui Instagram instalado!", Toast.LENGTH_LONG).show();
                                                    }

                                                } else {
                                                    Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                                }
                                                final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                                ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                                animation.setDuration(2000); //in milliseconds
                                                animation.setInterpolator(new DecelerateInterpolator());
                                                animation.start();
                                            }
                                        }
        );

        ///Download video em formato mp4///////////////////////////////////////////////////////////////////////
        iv_download.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            // Checks the same Movies path the prefetch writes to;
                                            // an existing file only triggers a confirmation and a
                                            // download-counter update, otherwise a visible
                                            // download is queued.
                                            String filename = "/"+Environment.DIRECTORY_MOVIES+"/"+car.getVideo();
                                            String filePath = Environment.getExternalStorageDirectory() + filename;
                                            File file = new File(filePath);

                                            if(file.exists()) {
                                                Toast.makeText(GifActivity.this, "Oba! Já está disponível em seus vídeos na galeria!", Toast.LENGTH_SHORT).show();
                                                WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                                myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updatedownloads.php?id=" + car.getId());
                                            }
                                            else {
                                                try {
                                                    // Same containment check as the prefetch; a rejected
                                                    // name ends in the failure toast without enqueuing
                                                    // or updating the counter.
                                                    checkMoviePath(car.getVideo());
                                                    dm = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                                                    Uri downloadUri = Uri.parse("http://www.gifshare.example/videos/video/" + car.getVideo());
                                                    DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                                                    request.setDescription("Iniciando download...");
                                                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                                                            | DownloadManager.Request.NETWORK_MOBILE);
                                                    // Unlike the hidden prefetch, this request keeps a
                                                    // notification visible during the transfer and after
                                                    // it completes.
                                                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                                                            .setAllowedOverRoaming(false).setTitle("MeuZapZap - " + car.getModel())
                                                            .setDescription("Vídeo de gifshare.example")
                                                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES,
                                                                    car.getVideo());
                                                    enqueue = dm.enqueue(request);
                                                    // The confirmation toast and the counter update run
                                                    // only after enqueue returns; an exception anywhere
                                                    // earlier in the try skips both.
                                                    Toast.makeText(GifActivity.this, "Salvando em seus vídeos...", Toast.LENGTH_SHORT).show();
                                                    WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                                    myWebView.loadUrl("http://www.gifshare.example/app/package/apl/updatedownloads.php?id=" + car.getId());
                                                } catch (Exception e) {
                                                    Toast.makeText(GifActivity.this, "Não foi possível efetuar o download! Verifique seu armazenamento e aceite as permissões do aplicativo!", Toast.LENGTH_LONG).show();
                                                }
                                            }

                                        }
         }
        );

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        // The floating button repeats bt_share: same file URI, counter page, text, chooser title
        // and progress feedback.
        fab.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View v)
                                   {

                                       String type = "video/*";
                                       String filename = "/";
                                       filename += Environment.DIRECTORY_MOVIES;
                                       filename += "/";
                                       filename += car.getVideo();
                                       String mediaPath = Environment.getExternalStorageDirectory() + filename;
                                       File media = new File(mediaPath);
                                       Uri uri = Uri.fromFile(media);
                                       WebView myWebView = (WebView) findViewById(R.id.myWebView);
                                       myWebView.loadUrl("http://www.gifshare.example/app/package/apl/update.php?id=" + car.getId());
                                       String brand = car.getBrand();
                                       if (brand != null)
                                       {
                                           Intent shareIntent = new Intent();
                                           shareIntent.setAction(Intent.ACTION_SEND);
                                           shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                           shareIntent.putExtra(
                                                   android.content.Intent.EXTRA_TEXT, car.getDescription()+" www.gifshare.example");

                                           shareIntent.setType(type);
                                           shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                           startActivity(Intent.createChooser(shareIntent, "Compartilhar com..."));

                                       } else {
                                           Toast.makeText(GifActivity.this, "Ops! Tente novamente!", Toast.LENGTH_SHORT).show();
                                       }
                                       final ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
                                       ObjectAnimator animation = ObjectAnimator.ofInt(progressBar, "progress", 0, 500, 0);
                                       animation.setDuration(2000); //in milliseconds
                                       animation.setInterpolator(new DecelerateInterpolator());
                                       animation.start();


                                   }

                                   // Copies a BitmapDrawable's bitmap to a new PNG in the app's
                                   // external Pictures directory and returns its file URI; it
                                   // returns null for any other drawable type and also when
                                   // writing throws an IOException.
                                   public Uri getLocalBitmapUri(ImageView imageView) {
                                       // Extract Bitmap from ImageView drawable
                                       Drawable drawable = imageView.getDrawable();
                                       Bitmap bmp = null;
                                       if (drawable instanceof BitmapDrawable) {
                                           bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                       } else {
                                           return null;
                                       }
                                       // Store image in the app's external files directory
                                       Uri bmpUri = null;
                                       try {
                                           // The millisecond timestamp in the name gives each
                                           // saved image a different file, so earlier copies are
                                           // never overwritten.
                                           File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                                           FileOutputStream out = new FileOutputStream(file);
                                           // PNG is lossless, so the quality argument of 90 does
                                           // not change the output.
                                           bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                                           out.close();
                                           bmpUri = Uri.fromFile(file);
                                       } catch (IOException e) {
                                           e.printStackTrace();
                                       }
                                       return bmpUri;
                                   }
                               }
        );

        // A banner ad request with default settings is built and loaded into the layout's AdView
        // as the last setup step.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
    /**
     * Resolves the Movies directory and Movies/name to canonical paths and throws IOException
     * unless the target lies strictly inside the directory. For example "clip.mp4" becomes the
     * base path plus "/clip.mp4" and passes, while "../clip.mp4" resolves to the storage root and
     * throws.
     */
    private void checkMoviePath(String name) throws IOException {
        File base = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_MOVIES).getCanonicalFile();
        File target = new File(base, name).getCanonicalFile();
        // Adding the separator stops a sibling directory such as Movies2 from passing a plain
        // prefix match on Movies, and rejects the directory itself.
        if (!target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Invalid video name: " + name);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key onCreate reads first, so a recreated activity skips the intent
        // check.
        outState.putParcelable("car", car);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 78 with RESULT_OK is handled; in that case the invitation ids are read
        // from the returned intent into a local array.
        if (requestCode == 78 &&
                resultCode == RESULT_OK) {
            // Activity returns invitation IDs in the data Intent.
            String[] invitationIds = AppInviteInvitation.getInvitationIds(resultCode, data);
        }
    }


    /**
     * Inflates the car menu and connects its search item to this activity's searchable
     * configuration; returning true makes the menu show.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_car_activity, menu);

        SearchManager searchManager =
                (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        MenuItem searchMenu = menu.findItem(R.id.action_searchable_activity);

        SearchView mSearchView;

        // Before Honeycomb the action view is fetched through MenuItemCompat; either way it is
        // cast to the support SearchView, so the menu item must use that class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mSearchView = (SearchView) searchMenu.getActionView();
        } else {
            mSearchView =
                    (SearchView) MenuItemCompat.getActionView(searchMenu);
        }

        // getSearchableInfo is keyed by this activity's component name, so searches from this menu
        // follow the searchable settings registered for GifActivity.
        mSearchView.setSearchableInfo(
                searchManager.getSearchableInfo(getComponentName()));

        mSearchView.setQueryHint(getResources().getString(R.string.search_hint));
        return true;
    }

    /**
     * The Up/home item finishes the activity to return to the caller; every item, handled or not,
     * is reported as consumed by returning true.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }

        return true;
    }
}
