/*
 * Click callback receiving just the clicked position, with no View or result.
 */
package app.com.asn.meuzapzap.view;

public interface RecyclerOnClickListener {
    void onClickListener(int position);
}
