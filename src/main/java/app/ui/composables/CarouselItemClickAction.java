/*
 * Zero-argument callback that passes its captured video to onItemClick and returns Unit.
 */
package app.ui.composables;

import app.common.Unit;

import kotlin.jvm.functions.Function0;

import app.model.video.Video2;

import kotlin.jvm.functions.Function1;

public final class CarouselItemClickAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int classId;
    public final Function1 onItemClick;
    public final Video2 video;

    public CarouselItemClickAction(Function1 function1, Video2 video2, int classId) {
        this.classId = classId;
        this.onItemClick = function1;
        this.video = video2;
    }

    /**
     * Both classId branches run the same call, so the value given for classId does not change what
     * happens. onItemClick receives the same video object on every invocation.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.onItemClick.invoke(this.video);
                return Unit.INSTANCE;
            default:
                this.onItemClick.invoke(this.video);
                return Unit.INSTANCE;
        }
    }
}
