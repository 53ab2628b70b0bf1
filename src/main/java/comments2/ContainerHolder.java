/*
 * Pairs a comments adapter holder with a ViewGroup, under a fresh random UUID made for each
 * instance.
 */
package comments2;

import adapter.CommentsAdapter;

import android.view.ViewGroup;

import java.util.UUID;

public final class ContainerHolder {
    public final CommentsAdapter.Holder adapter;
    public final UUID id = UUID.randomUUID();
    public final ViewGroup container;

    public ContainerHolder(CommentsAdapter.Holder holder, ViewGroup viewGroup) {
        this.adapter = holder;
        this.container = viewGroup;
    }
}
