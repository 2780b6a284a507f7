/*
 * Callback turning a clicked item's View and position into a Fragment.
 */
package app.com.asn.meuzapzap.interfaces;

import android.view.View;

import androidx.fragment.app.Fragment;

public interface RecyclerViewOnClickListenerHack2 {
    Fragment onClickListener(View view, int position);
}
