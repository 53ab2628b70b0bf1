package app.cast;

import com.google.android.gms.cast.MediaInfo;

import remote.RequestListener;
import remote.SessionManager;

/**
 * Copies remote media status into CastManager's state flows. Metadata and queue updates are only
 * logged.
 */
public final class RemoteStatusListener extends RequestListener {
    public final SessionManager mediaClient;
    public final CastManager owner;

    public RemoteStatusListener(SessionManager sessionManager, CastManager castManager) {
        this.mediaClient = sessionManager;
        this.owner = castManager;
    }

    @Override // remote.RequestListener
    public final void onMetadataUpdated() {
        logging.AppLogger.writer.info("Remote metadata updated");
    }

    @Override // remote.RequestListener
    public final void onQueueStatusUpdated() {
        logging.AppLogger.writer.info("Remote queue status updated");
    }

    @Override // remote.RequestListener
    public final void onStatusUpdated() {
        SessionManager mediaClient = this.mediaClient;
        CastManager controller = this.owner;
        try {
            long pos = mediaClient.getPosition();
            boolean playing = mediaClient.isPlaying();
            MediaInfo currentItem = mediaClient.getMediaInfo();
            media.MediaMetadata metadata = currentItem != null ? currentItem.d : null;
            // Both ids come from the current media metadata, castIdState from "CAST_ID" and
            // pendingIdState from the title key. With no media or no metadata, both become null.
            controller.castIdState.setValue(metadata != null ? metadata.getString("CAST_ID") : null);
            controller.pendingIdState.setValue(metadata != null ? metadata.getString("com.google.android.gms.cast.metadata.TITLE") : null);
            flows.MutableStateFlow mutableStateFlow = controller.playingState;
            Boolean valueOf = Boolean.valueOf(playing);
            mutableStateFlow.getClass();
            mutableStateFlow.compareAndSet(null, valueOf);
            logging.AppLogger.writer.info("Remote status updated: playing=" + playing + " pos=" + pos);
        } catch (Throwable th) {
            // Any exception is recorded and not rethrown, so a failing client never propagates out
            // of this callback.
            logging.AppLogger.writer.recordError(th, "onStatusUpdated error");
        }
    }
}
