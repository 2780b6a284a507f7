/*
 * Saves a query through SearchRecentSuggestions with the provider's AUTHORITY and MODE. It then
 * asks the provider's suggestion address for "gatos" and expects exactly that query back as the
 * first text column.
 */
package app.com.asn.meuzapzap.provider;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchableProviderTest {

    @Test
    public void savedQueryComesBackAsSuggestion() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        new SearchRecentSuggestions(app, SearchableProvider.AUTHORITY, SearchableProvider.MODE)
                .saveRecentQuery("gatos engraçados", null);
        Uri suggestions = Uri.parse("content://" + SearchableProvider.AUTHORITY + "/" + SearchManager.SUGGEST_URI_PATH_QUERY);
        // SearchRecentSuggestions saves on a thread of its own: wait for it, at most five seconds.
        long deadline = System.currentTimeMillis() + 5000;
        Cursor cursor = app.getContentResolver().query(suggestions, null, null, new String[] {"gatos"}, null);
        // Polls every 20 ms until a row appears or the deadline passes; each empty cursor is
        // closed before querying again.
        while (cursor.getCount() == 0 && System.currentTimeMillis() < deadline) {
            cursor.close();
            Thread.sleep(20);
            cursor = app.getContentResolver().query(suggestions, null, null, new String[] {"gatos"}, null);
        }
        // If the deadline passed with no row, the failure shows here as a count of 0.
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("gatos engraçados", cursor.getString(cursor.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1)));
        cursor.close();
    }
}
