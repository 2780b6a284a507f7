package app.com.asn.meuzapzap.extras;

import android.net.Uri;

/**
 * Builds the addresses that the image views load.
 */
public class DataUrl {

    /**
     * The address of url for a view of the given width in pixels: url with the width as its query
     * parameter w.
     */
    public static String getUrlCustom(String url, int width) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("w", String.valueOf(width))
                .build().toString();
    }
}
