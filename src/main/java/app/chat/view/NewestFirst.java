package app.chat.view;

import java.util.Comparator;

import comments2.LinkedEntry;

/** Orders chat entries newest first by their creation time (the chat's role of the R8-merged VendorComparator, its kind 21). */
public final class NewestFirst implements Comparator<Object> {
    @Override
    public int compare(Object a, Object b) {
        return ((LinkedEntry) b).source.createdAt.compareTo(((LinkedEntry) a).source.createdAt);
    }
}
