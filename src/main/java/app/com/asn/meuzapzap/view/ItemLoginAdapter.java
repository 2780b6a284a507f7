/*
 * Binds a list of ItemLogin records to RecyclerView rows inflated from item_user, each showing a
 * name, a category, a date or admin name, and an image loaded by Picasso. Each row runs in one of
 * two modes chosen by getLinkchat2: an empty value gives image mode, where the shown bitmap is
 * written to a PNG and shared, and any other value (null included) gives video mode, where a file
 * in the public Movies directory is shared after DownloadManager fetches it if it is absent. Each
 * share button also fires a GetXMLTask GET request carrying the item's getIdbanco_grupo. Clicking
 * the image opens a detail activity, followed by an interstitial ad when one has loaded. The
 * context, list, listeners, ad and DownloadManager fields are shared by every holder and
 * background task.
 */
package app.com.asn.meuzapzap.view;

import android.animation.ObjectAnimator;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import app.com.asn.meuzapzap.FavActivity;
import app.com.asn.meuzapzap.FavVideoActivity;
import app.com.asn.meuzapzap.R;
import app.com.asn.meuzapzap.datamodel.ItemLogin;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Keeps the caller's List itself rather than a copy, so removeItem and any outside change act on
 * the same data; an outside change still needs its own notify call.
 */
public class ItemLoginAdapter extends RecyclerView.Adapter<ItemLoginAdapter.ViewHolder> {
    private Context context;
    private List<ItemLogin> lista;
    /**
     * Row-click callback, given the adapter position; while it is null, row clicks do nothing.
     */
    private RecyclerOnClickListener recyclerOnClickListener;
    /**
     * Delete callback; while it is null, the delete button neither removes the preference key nor
     * reports the position.
     */
    private RecyclerOnClickListener deleteOnClickListener;

    /**
     * Name of the private SharedPreferences file; the delete button removes the key "id" plus the
     * row's getIdbanco_grupo from it.
     */
    public static final String GAME_PREFERENCES_FAV = "fav";

    /**
     * Assigned inside the download tasks' doInBackground, and waitForDownload reads it, so it has
     * to be set before any wait starts.
     */
    private DownloadManager dm;
    /**
     * Id returned by the most recent enqueue; each task passes it to waitForDownload straight
     * after assigning it.
     */
    private long enqueue;

    public void setRecyclerOnClickListener(RecyclerOnClickListener recyclerOnClickListener) {
        this.recyclerOnClickListener = recyclerOnClickListener;
    }

    /**
     * Replaced on every onCreateViewHolder call, and click handlers read the field at click time,
     * so they all use the most recently created ad.
     */
    InterstitialAd mInterstitialAd;

    public ItemLoginAdapter(Context context, List<ItemLogin> lista) {
        this.context = context;
        this.lista = lista;
    }

    /**
     * Besides inflating the row, builds a fresh interstitial, registers the reload-on-close
     * listener and starts its first load.
     */
    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        // Create InterstitialAd
        mInterstitialAd = new InterstitialAd(context);

        //***Quando Publicar, usar o ID do AdMob que escolher!
        mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");

        // Loading again once an ad is closed means a shown ad is not left as the one checked by
        // isLoaded on the next click.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load the next ad once this one is closed
                requestNewInterstitial();
            }
        });

        requestNewInterstitial();

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Fills text, mode visibility and image in that order; a recycled holder gets every view's
        // visibility set again, so nothing carries over from the row it showed before.
        ItemLogin itemLogin = lista.get(position);

        holder.nome_grupo.setText(itemLogin != null ? itemLogin.getNome_grupo() : null);
        holder.categoria_grupo.setText(itemLogin != null ? itemLogin.getCategoria_grupo() : null);

        String imagem = String.valueOf(itemLogin != null ? itemLogin.getUrl_foto() : null);
        String data = String.valueOf(itemLogin != null ? itemLogin.getData() : null);
        // Chooses the third text: an item with getTemadmin equal to 1 shows getAdminnome, and any
        // other value, 0 or 2 for example, shows getData.
        int temadmins = itemLogin.getTemadmin();
        String adminss = itemLogin.getAdminnome();

        if (temadmins == 1) {
            holder.admin.setText(String.valueOf(adminss));
        } else {
            holder.admin.setText(String.valueOf(data));
        }
        String linkchat  = lista.get(position).getLinkchat2();
        int temlink = lista.get(position).getTemlink();

        // Only an empty string selects image mode, with ver and compartilhar shown; null or any
        // non-empty value falls into video mode, with ver2 and compartilhar2 shown.
        if (linkchat != null && linkchat.equals("")) {
            holder.video.setVisibility(View.GONE);
            holder.gif.setVisibility(View.GONE);
            holder.ver.setVisibility(View.VISIBLE);
            holder.compartilhar.setVisibility(View.VISIBLE);

            holder.ver2.setVisibility(View.GONE);
            holder.compartilhar2.setVisibility(View.GONE);
        } else {
            holder.ver.setVisibility(View.GONE);
            holder.compartilhar.setVisibility(View.GONE);

            holder.ver2.setVisibility(View.VISIBLE);
            holder.compartilhar2.setVisibility(View.VISIBLE);

            // Within video mode, getTemlink equal to 1 shows the gif layout and any other value
            // shows the video layout; image mode hides both.
            if (temlink == 1) {
                holder.video.setVisibility(View.GONE);
                holder.gif.setVisibility(View.VISIBLE);
            } else{
                holder.video.setVisibility(View.VISIBLE);
                holder.gif.setVisibility(View.GONE);
            }
        }

        // Picasso shows the load drawable while fetching and indisponivel on failure; the share
        // buttons read back whatever drawable ends up in this ImageView.
        Picasso.with(context)
                .load(imagem)
                .placeholder(R.drawable.load)
                .error(R.drawable.indisponivel)
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return lista == null ? 0 : lista.size();
    }

    public ItemLogin getItemUser(int posicao) {
        return lista.get(posicao);
    }

    public void setDeleteOnClickListener(RecyclerOnClickListener deleteOnClickListener) {
        this.deleteOnClickListener = deleteOnClickListener;
    }

    /**
     * Removes from the shared list first and then notifies, so the RecyclerView animates the
     * removal at that index and later positions shift down by one.
     */
    public void removeItem(int posicao) {
        lista.remove(posicao);
        notifyItemRemoved(posicao);
    }

    /**
     * Finds its views once and wires all their click listeners in the constructor; each handler
     * reads the row's current getAdapterPosition when clicked, not the position it was first bound
     * to.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nome_grupo, categoria_grupo, tv_nenhum, admin;
        ImageView imageView;
        ImageButton btnDelete, ver, compartilhar, ver2, compartilhar2;
        LinearLayout video, gif;
        ProgressDialog progress;
        ProgressBar progressBar;
        ProgressBar progressBar2;
        ProgressBar progressBar3;
        private ProgressDialog pDialog;

        ViewHolder(View itemView) {
            super(itemView);

            nome_grupo = itemView.findViewById(R.id.tv_nomegrupo);
            admin = itemView.findViewById(R.id.adminn);
            imageView = itemView.findViewById(R.id.imageView);
            tv_nenhum = itemView.findViewById(R.id.tv_nenhum);
            categoria_grupo = itemView.findViewById(R.id.tv_categoriagrupo);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            ver = itemView.findViewById(R.id.ver);
            compartilhar = itemView.findViewById(R.id.compartilhar);
            ver2 = itemView.findViewById(R.id.ver2);
            compartilhar2 = itemView.findViewById(R.id.compartilhar2);

            // Clicks on the whole row go to onClick below, which forwards them to
            // recyclerOnClickListener.
            itemView.setOnClickListener(this);

            progressBar = itemView.findViewById(R.id.progressBar);
            progressBar2 = itemView.findViewById(R.id.progressBar2);
            progressBar3 = itemView.findViewById(R.id.progressBar3);

            video = itemView.findViewById(R.id.LinearVideo);
            gif = itemView.findViewById(R.id.LinearGif);

            // Same mode test as onBindViewHolder: an empty getLinkchat2 opens FavActivity, and
            // anything else opens FavVideoActivity whatever getTemlink holds; both receive the
            // item as a Parcelable extra under "car".
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String linkchat = lista.get(getAdapterPosition()).getLinkchat2();
                    int temlink = lista.get(getAdapterPosition()).getTemlink();

                    if (linkchat != null && linkchat.equals("")) {
                        // The activity is started in both branches; the ad is shown after the
                        // start only when it has finished loading, so a click never waits for an
                        // ad.
                        if (mInterstitialAd.isLoaded()) {
                            Intent intent = new Intent(context, FavActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            // Needed because context may not be an Activity, and starting an
                            // activity from a non-Activity context requires a new task.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(context, FavActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else if (temlink == 1){
                        if (mInterstitialAd.isLoaded()) {
                            Intent intent = new Intent(context, FavVideoActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(context, FavVideoActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    } else {
                        if (mInterstitialAd.isLoaded()) {
                            Intent intent = new Intent(context, FavVideoActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                            mInterstitialAd.show();
                        } else {
                            Intent intent = new Intent(context, FavVideoActivity.class);
                            intent.putExtra("car", (Parcelable) lista.get(getAdapterPosition()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }
                }
            });

            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (deleteOnClickListener != null) {
                        // Removes the item's favourite key before reporting the position, so the
                        // stored state is already updated when the callback runs.
                        SharedPreferences savingPrefs = context.getSharedPreferences(GAME_PREFERENCES_FAV, Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = savingPrefs.edit();

                        editor.remove("id" + lista.get(getAdapterPosition()).getIdbanco_grupo());
                        editor.apply();

                        deleteOnClickListener.onClickListener(getAdapterPosition());
                    }
                }
            });

            // Image-mode share restricted to the package named below: fires the update request,
            // runs the progress animation, then writes the shown bitmap to a file and sends it.
            ver.setOnClickListener(new View.OnClickListener() {
                final String urlshare = "Aplicativo MeuZapZap: http://short.example/app";

                @Override
                public void onClick(View view) {
                    // Fired before the bitmap check, so the request is sent even when the toast
                    // later says the content is unavailable.
                    String updateat = "http://www.videos-app.example/app/package/apl/updatewhatsapp.php?id=" + lista.get(getAdapterPosition()).getIdbanco_grupo();

                    new GetXMLTask().execute(updateat);

                    // Animates progressBar3 from 0 up to 500 and back to 0 over 2000 ms,
                    // decelerating, as visual feedback only; nothing waits on it.
                    ObjectAnimator animation = ObjectAnimator.ofInt(progressBar3, "progress", 0, 500, 0);
                    animation.setDuration(2000); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();

                    // A null result, from an image that is not a bitmap yet or from a failed
                    // write, leads to the unavailable toast.
                    Uri uri = getLocalBitmapUri(imageView);

                    if (uri != null) {
                        String urlshare = "http://www.videos-app.example/imagens/baixar/" + lista.get(getAdapterPosition()).getCat_grupo() + "/" + lista.get(getAdapterPosition()).getTipoapp() + "/download/";

                            try {
                                // Throws when that package is not installed, which jumps to the
                                // catch and its toast before any intent is built.
                                context.getPackageManager().getPackageInfo("com.whatsapp", 0);

                                Intent shareIntent = new Intent();
                                shareIntent.setAction(Intent.ACTION_SEND);
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                                shareIntent.putExtra(Intent.EXTRA_TEXT, "Aplicativo MeuZapZap: http://short.example/app");
                                shareIntent.setPackage("com.whatsapp");
                                shareIntent.setType("image/*");
                                // The chooser is limited to the one package by setPackage on the
                                // inner intent; the flag is set on the chooser because it is the
                                // intent actually started.
                                shareIntent = Intent.createChooser(shareIntent, "Enviar via WhatsApp...");
                                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(shareIntent);
                            } catch (Exception e) {
                                Toast.makeText(context, "Você não possui Whatsapp instalado!", Toast.LENGTH_LONG).show();
                            }

                    } else {
                        Toast.makeText(context, "Ops! Conteúdo não disponível!", Toast.LENGTH_SHORT).show();
                    }
                }
                // Saves the ImageView's bitmap as a PNG in the app's external Pictures directory
                // and returns a FileProvider content Uri for it, or null when there is no bitmap
                // or the write fails.
                public Uri getLocalBitmapUri(ImageView imageView) {
                    Drawable drawable = imageView.getDrawable();
                    Bitmap bmp = null;
                    if (drawable instanceof BitmapDrawable){
                        bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    } else {
                        return null;
                    }
                    Uri bmpUri = null;
                    try {
                        // The millisecond timestamp in the name gives each share its own file, so
                        // a second share does not overwrite a file the receiving app may still be
                        // reading.
                        File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                        FileOutputStream out = new FileOutputStream(file);
                        // PNG is lossless, so Android ignores the quality argument of 90.
                        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.close();
                        // The authority has to match a provider declared in the manifest whose
                        // paths cover this directory, or getUriForFile throws.
                        bmpUri = FileProvider.getUriForFile(
                                context, "app.com.asn.meuzapzap", file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bmpUri;
                }
            });

            // Video-mode share restricted to one package: uses the copy in the public Movies
            // directory if present, otherwise downloads it first and shares when the download
            // ends.
            ver2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the same path that the download tasks write to with
                    // setDestinationInExternalPublicDir, so a file fetched once is found here on
                    // later clicks.
                    String nomevideo = "/" + Environment.DIRECTORY_MOVIES + "/" + lista.get(getAdapterPosition()).getLinkchat();
                    String filePath = Environment.getExternalStorageDirectory() + nomevideo;

                    File file = new File(filePath);

                    if (file.exists()) {
                        sharewpp(lista.get(getAdapterPosition()));
                    } else {
                        // Only the download path takes the URL argument; sharewpp is then called
                        // from the task's onPostExecute.
                        new DownloadFileFromURL().execute("http://www.videos-app.example/videos/video/" + lista.get(getAdapterPosition()).getLinkchat());
                    }
                }
            });

            // Image-mode share through the general chooser: the same bitmap-to-file step as ver,
            // but no package restriction and the request goes to the other update endpoint.
            compartilhar.setOnClickListener(new View.OnClickListener() {
                final String urlshare = "Aplicativo MeuZapZap: http://short.example/app";

                @Override
                public void onClick(View view) {
                    ObjectAnimator animation = ObjectAnimator.ofInt(progressBar3, "progress", 0, 500, 0);
                    animation.setDuration(2000); //in milliseconds
                    animation.setInterpolator(new DecelerateInterpolator());
                    animation.start();

                    Uri uri = getLocalBitmapUri(imageView);

                    if (uri != null) {

                        String urlshare = "http://www.videos-app.example/imagens/baixar/" + lista.get(getAdapterPosition()).getCat_grupo() + "/" + lista.get(getAdapterPosition()).getTipoapp() + "/download/";

                        Intent shareutil2 = new Intent();

                            shareutil2.setAction(Intent.ACTION_SEND);
                        shareutil2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            shareutil2.putExtra(Intent.EXTRA_STREAM, uri);
                            shareutil2.putExtra(Intent.EXTRA_TEXT, "Aplicativo MeuZapZap: http://short.example/app");
                            shareutil2.setType("image/*");
                            // Flags are set twice because createChooser returns a new intent; the
                            // first setFlags applies only to the wrapped one.
                            shareutil2 = Intent.createChooser(shareutil2, "Compartilhar com...");
                            shareutil2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(shareutil2);

                            // Sent after startActivity and only when a Uri was produced, unlike
                            // ver, which sends its request before the bitmap check.
                            String updateat = "http://www.videos-app.example/app/package/apl/update.php?id=" + lista.get(getAdapterPosition()).getIdbanco_grupo();
                            new GetXMLTask().execute(updateat);

                    } else {
                        Toast.makeText(context, "Ops! Conteúdo não disponível!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Same file-writing routine as the one in the ver listener: returns null when the
                // drawable is not a BitmapDrawable or an IOException occurs.
                public Uri getLocalBitmapUri(ImageView imageView) {
                    Drawable drawable = imageView.getDrawable();
                    Bitmap bmp = null;
                    if (drawable instanceof BitmapDrawable){
                        bmp = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                    } else {
                        return null;
                    }
                    Uri bmpUri = null;
                    try {
                        File file =  new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
                        FileOutputStream out = new FileOutputStream(file);
                        bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
                        out.close();
                        bmpUri = FileProvider.getUriForFile(context, "app.com.asn.meuzapzap", file);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return bmpUri;
                }
            });

            // Video-mode counterpart of compartilhar: shares an existing Movies file through the
            // general chooser, or downloads it with DownloadFileFromURLcomp first.
            compartilhar2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String nomevideo = "/" + Environment.DIRECTORY_MOVIES + "/" + lista.get(getAdapterPosition()).getLinkchat();
                    String filePath = Environment.getExternalStorageDirectory() + nomevideo;

                    File file = new File(filePath);

                    if (file.exists()) {
                        sharecomp(lista.get(getAdapterPosition()));
                    } else {
                        new DownloadFileFromURLcomp().execute("http://www.videos-app.example/videos/video/" + lista.get(getAdapterPosition()).getLinkchat());
                    }
                }
            });
        }

        /**
         * Handles clicks on the row outside the image and buttons; the image has its own listener.
         */
        public void onClick(final View view) {
            if (recyclerOnClickListener != null) {
                recyclerOnClickListener.onClickListener(getAdapterPosition());
            }
        }

        /**
         * Fires the update request, then sends the downloaded video from the public Movies
         * directory to the one package through a chooser.
         */
        private void sharewpp(ItemLogin item){
            String updateat = "http://www.videos-app.example/app/package/apl/updatewhatsapp.php?id=" + item.getIdbanco_grupo();
            new GetXMLTask().execute(updateat);

            String urlshare = "http://www.videos-app.example/videos/baixar/" + item.getCat_grupo() + "/" + item.getTipoapp() + "/download/";
            // The file name is getLinkchat, matching the name the download tasks give the file.
            String nomevideo = "/" + Environment.DIRECTORY_MOVIES + "/" + item.getLinkchat();
            String filePath = Environment.getExternalStorageDirectory() + nomevideo;

            File file = new File(filePath);

            // Called outside the try, so an exception from getUriForFile is not caught here; the
            // provider's paths have to cover the public Movies directory.
            Uri uri = FileProvider.getUriForFile(
                    context, "app.com.asn.meuzapzap", file);

            try {
                context.getPackageManager().getPackageInfo("com.whatsapp", 0);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Aplicativo MeuZapZap: http://short.example/app");
                shareIntent.setPackage("com.whatsapp");
                shareIntent.setType("video/*");
                shareIntent = Intent.createChooser(shareIntent, "Enviar via WhatsApp...");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareIntent);
            } catch (Exception e) {
                Toast.makeText(context, "Você não possui Whatsapp instalado!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Same as sharewpp but without the package restriction or the installed check, and with
         * the other update endpoint; the catch covers a failed startActivity.
         */
        private void sharecomp(ItemLogin item){
            String updateat = "http://www.videos-app.example/app/package/apl/update.php?id=" + item.getIdbanco_grupo();
            new GetXMLTask().execute(updateat);

            String urlshare = "http://www.videos-app.example/videos/baixar/" + item.getCat_grupo() + "/" + item.getTipoapp() + "/download/";
            String nomevideo = "/" + Environment.DIRECTORY_MOVIES + "/" + item.getLinkchat();
            String filePath = Environment.getExternalStorageDirectory() + nomevideo;

            File file = new File(filePath);

            Uri uri = FileProvider.getUriForFile(
                    context, "app.com.asn.meuzapzap", file);

            try {
                Intent shareutil2 = new Intent();
                shareutil2.setAction(Intent.ACTION_SEND);
                shareutil2.putExtra(Intent.EXTRA_STREAM, uri);
                shareutil2.putExtra(Intent.EXTRA_TEXT, "Aplicativo MeuZapZap: http://short.example/app");
                shareutil2.setType("video/*");
                shareutil2 = Intent.createChooser(shareutil2, "Compartilhar com...");
                shareutil2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(shareutil2);
            } catch (Exception e) {
                Toast.makeText(context, "Você não possui aplicativos para compartilhar!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Enqueues the video with DownloadManager, waits in the background until the download has
         * ended, and then shares it, or tells the user when it did not arrive.
         */
        private class DownloadFileFromURL extends AsyncTask<String, String, String> {
            // Taken when the task is created at the click, so a recycled row still shares this item.
            private final ItemLogin item = lista.get(getAdapterPosition());

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                System.out.println("Starting download");
                progressBar2.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... f_url) {
                try {
                    System.out.println("Downloading");

                    // Sets the shared dm field that waitForDownload queries.
                    dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    DownloadManager.Request request = null;

                    Uri uri = Uri.parse("http://www.videos-app.example/videos/video/" + item.getLinkchat());
                    request = new DownloadManager.Request(uri);
                    request.setDescription("Iniciando download...");
                    // Allows both Wi-Fi and mobile data, while the roaming setting below excludes
                    // roaming networks.
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                    // Hidden notification, so the progress bar is the only sign of the download;
                    // the destination name is getLinkchat inside the public Movies directory.
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            .setAllowedOverRoaming(false)
                            .setTitle("MeuZapZap - " + item.getNome_grupo())
                            .setDescription("Vídeo de videos-app.example")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, item.getLinkchat());

                    enqueue = dm.enqueue(request);
                    // Waits here, off the main thread, until the download has ended.
                    if (waitForDownload(enqueue) == DownloadManager.STATUS_SUCCESSFUL) {
                        // Any non-null value only marks success for onPostExecute; the URL itself
                        // is not used afterwards.
                        return f_url[0];
                    }
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                // Reached on a failed download or on any exception, including an interrupted wait,
                // and leads to the storage toast.
                return null;
            }

            /**
             * The Handler is built here on the main thread, so the delayed share runs there.
             * sharewpp fires 2000 ms after the download has ended, and only when it succeeded.
             */
            protected void onPostExecute(final String file_url) {

                System.out.println("Downloaded");
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar2.setVisibility(View.INVISIBLE);
                        if (file_url != null) {
                            sharewpp(item);
                        } else {
                            Toast.makeText(context, "Não foi possível efetuar o download! Verifique seu armazenamento!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 2000);
            }
        }

        /**
         * Same enqueue-and-wait flow as DownloadFileFromURL, but when the download ends it shares
         * through sharecomp and its general chooser.
         */
        private class DownloadFileFromURLcomp extends AsyncTask<String, String, String> {
            // Taken when the task is created at the click, so a recycled row still shares this item.
            private final ItemLogin item = lista.get(getAdapterPosition());

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                System.out.println("Starting download");
                progressBar2.setVisibility(View.VISIBLE);
            }

            @Override
            protected String doInBackground(String... f_url) {
                try {
                    System.out.println("Downloading");

                    dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

                    DownloadManager.Request request = null;

                    Uri uri = Uri.parse("http://www.videos-app.example/videos/video/" + item.getLinkchat());
                    request = new DownloadManager.Request(uri);
                    request.setDescription("Iniciando download...");
                    request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN)
                            .setAllowedOverRoaming(false)
                            .setTitle("MeuZapZap - " + item.getNome_grupo())
                            .setDescription("Vídeo de videos-app.example")
                            .setDestinationInExternalPublicDir(Environment.DIRECTORY_MOVIES, item.getLinkchat());

                    enqueue = dm.enqueue(request);
                    // Waits here, off the main thread, until the download has ended.
                    if (waitForDownload(enqueue) == DownloadManager.STATUS_SUCCESSFUL) {
                        return f_url[0];
                    }
                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                }
                return null;
            }

            protected void onPostExecute(final String file_url) {

                System.out.println("Downloaded");
                // Built on the main thread in onPostExecute, so the Runnable runs there; here the
                // share or failure toast comes 20000 ms after the download ends, against 2000 ms
                // in DownloadFileFromURL.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        progressBar2.setVisibility(View.INVISIBLE);
                        if (file_url != null) {
                            sharecomp(item);
                        } else {
                            Toast.makeText(context, "Não foi possível efetuar o download! Verifique seu armazenamento!", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 20000);
            }
        }

    }

    /**
     * Sends a GET to the URL given to execute and keeps the response body only for logging; it
     * returns nothing to its caller.
     */
    private class GetXMLTask extends AsyncTask<String, Void, String> {
        /**
         * Stays null unless the response code was 200, so onPostExecute then logs the text "null".
         */
        String server_response;

        @Override
        protected String doInBackground(String... urls) {
            URL url;
            HttpURLConnection urlConnection = null;
            try {
                url = new URL(urls[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                // getResponseCode sends the request; a network failure throws IOException, which
                // is printed and leaves server_response null.
                int responseCode = urlConnection.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    server_response = readStream(urlConnection.getInputStream());
                    Log.v("CatalogClient", server_response);
                }

            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            // Always null; the body reaches onPostExecute only through the server_response field.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            Log.e("Response", "" + server_response);
        }
    }

    /**
     * Joins the body's lines with their line breaks removed, so "a\nb" becomes "ab"; a read error
     * returns whatever was read before it.
     */
    private String readStream(InputStream is) {
        StringBuffer buffer = new StringBuffer();
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                buffer.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer.toString();
    }

    /**
     * Checks the download every half second until it has ended, and returns its DownloadManager
     * status. A download that is no longer listed counts as failed.
     */
    private int waitForDownload(long id) throws InterruptedException {
        // Loops with no time limit: pending, running and paused statuses keep it polling until the
        // download succeeds, fails or disappears.
        while (true) {
            Cursor cursor = dm.query(new DownloadManager.Query().setFilterById(id));
            // An empty cursor, for a download removed from DownloadManager, counts as failed so
            // the loop ends.
            int status = cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                    : DownloadManager.STATUS_FAILED;
            cursor.close();
            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                return status;
            }
            // Polls every 500 ms; a download that ends after 1.2 s is seen on the fourth query, at
            // about 1.5 s.
            Thread.sleep(500);
        }
    }

    /**
     * Loads a default AdRequest into the current mInterstitialAd; called on creation and after
     * each close so a ready ad is usually waiting.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();

        mInterstitialAd.loadAd(adRequest);
    }

}
