/*
 * Supplies recent search query suggestions, registering its authority and query-recording mode
 * with the framework when constructed.
 */
package app.com.asn.meuzapzap.provider;

import android.content.SearchRecentSuggestionsProvider;

public class SearchableProvider extends SearchRecentSuggestionsProvider {

    public final static int MODE = DATABASE_MODE_QUERIES;
    public static final String AUTHORITY = "app.com.asn.meuzapzap.provider.SearchableProvider";

    public SearchableProvider(){
        setupSuggestions(AUTHORITY , MODE);
    }

}
