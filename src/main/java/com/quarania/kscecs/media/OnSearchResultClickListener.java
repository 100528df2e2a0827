/*
 * Callbacks for a tap on a search result and for a tap on its favorite toggle.
 */
package com.quarania.kscecs.media;

import com.quarania.kscecs.model.SearchResult;

public interface OnSearchResultClickListener {
    void onMediaClick(SearchResult result);
    void onFavorClick(SearchResult result);
}
