/*
 * Appends to the controller's media item list the streaming URLs of videos beyond those already
 * queued, then invalidates the preload manager. Items are matched by position only. For example,
 * with 3 queued entries and 5 videos, the URLs of videos 4 and 5 are added as MediaItems.
 */
package app.shorts.pager;

import kotlin.Unit;

import app.model.video.Video2;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import androidx.media3.common.MediaItem;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PlaylistSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List<Video2> $items;
    public final AudioFocusController $this_AudioFocusController;

    public PlaylistSyncCoroutine(AudioFocusController audioFocusController, List<Video2> list, Continuation continuation) {
        super(2, continuation);
        this.$this_AudioFocusController = audioFocusController;
        this.$items = list;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlaylistSyncCoroutine(this.$this_AudioFocusController, this.$items, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body has no suspension point, so the sync finishes before invoke returns Unit.
        PlaylistSyncCoroutine coroutine = (PlaylistSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure result passed in is rethrown, and nothing is queued.
        kotlin.ResultKt.throwOnFailure(obj);
        List<Video2> list = this.$items;
        // Collects one URL per video in list order, so URL i belongs to video i.
        ArrayList arrayList = new ArrayList(list.size());
        for (Video2 video : list) {
            arrayList.add(video.getStreamingUrl());
        }
        AudioFocusController audioFocusController = this.$this_AudioFocusController;
        audioFocusController.getClass();
        // Items are added to the list returned here, not to a copy made in this method.
        ArrayList arrayList2 = audioFocusController.getMediaItems();
        int size = arrayList2.size();
        // Nothing is ever removed or replaced. If the video list shrank or earlier URLs changed,
        // the existing entries stay and the preload manager is not invalidated.
        if (arrayList.size() > size) {
            // queue only the urls beyond the ones already present
            Iterator it = CollectionsKt.drop(arrayList, size).iterator();
            while (it.hasNext()) {
                arrayList2.add(MediaItem.fromUri((String) it.next()));
            }
            // Runs only when at least one item was added. An equal or smaller list leaves the
            // preload manager alone.
            audioFocusController.getPreloadManager().invalidate();
        }
        return Unit.INSTANCE;
    }
}
