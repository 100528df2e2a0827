/*
 * Callback for a tap that asks to play a Media item.
 */
package com.quarania.kscecs.media;

import com.quarania.kscecs.model.Media;

public interface OnMediaClickListener {
    void onPlayClick(Media media);
}
