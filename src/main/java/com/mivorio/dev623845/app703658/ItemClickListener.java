/*
 * Callback through which a list reports the position of the tapped item.
 */
package com.mivorio.dev623845.app703658;

public interface ItemClickListener {
    void onItemClick(int position);
}
