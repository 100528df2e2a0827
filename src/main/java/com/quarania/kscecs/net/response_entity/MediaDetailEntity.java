/*
 * Pairs one Media detail with a list of relevant Media; both getters return the stored references,
 * or null when unset.
 */
package com.quarania.kscecs.net.response_entity;

import com.quarania.kscecs.model.Media;

import java.util.ArrayList;

public class MediaDetailEntity {
    private Media detail;
    public Media getDetail() {
        return detail;
    }

    private ArrayList<Media> relevant;
    public ArrayList<Media> getRelevant() {
        return relevant;
    }
}
