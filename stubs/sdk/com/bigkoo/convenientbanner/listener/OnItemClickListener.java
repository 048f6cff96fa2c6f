/*
 * Stand-in for the ConvenientBanner library's page click listener (the library is not served).
 */
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** position is the index into the list given to setPages. */
    void onItemClick(int position);
}
