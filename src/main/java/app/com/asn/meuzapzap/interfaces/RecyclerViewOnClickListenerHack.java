/*
 * Callback pair reporting a list item's tap or long press, with its view and position.
 */
package app.com.asn.meuzapzap.interfaces;

import android.view.View;

public interface RecyclerViewOnClickListenerHack {
    public void onClickListener(View view, int position);
    public void onLongPressClickListener(View view, int position);

}
