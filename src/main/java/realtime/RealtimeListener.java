package realtime;

import event.EventActionResponse;

/** Told of each comment event that the comments' realtime socket receives. */
public interface RealtimeListener {
    void onRealtimeEvent(EventActionResponse event);
}
