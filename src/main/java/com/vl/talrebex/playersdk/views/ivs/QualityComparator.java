/*
 * Orders two IVS Quality values by delegating to
 * PlayerQualitySheetDialog.Companion.compareByBitrate, so sorting with it follows that method's
 * bitrate ordering.
 */
package com.vl.talrebex.playersdk.views.ivs;

import com.amazonaws.ivs.player.Quality;

import java.util.Comparator;

public final class QualityComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        PlayerQualitySheetDialog.Companion companion = (PlayerQualitySheetDialog.Companion) null;
        return companion.compareByBitrate((Quality) obj, (Quality) obj2);
    }
}
