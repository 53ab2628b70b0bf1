/*
 * Mirrors the receiver's playback state into the CastManager's state flows each time the remote
 * media client reports a status change. The client and the manager are fixed at construction.
 * Metadata and queue updates are only logged.
 */
package app.cast;

import com.google.android.gms.cast.MediaInfo;

import com.google.android.gms.cast.framework.media.RemoteMediaClient;

public final class RemoteStatusListener extends RemoteMediaClient.Callback {
    public final RemoteMediaClient mediaClient;
    public final CastManager owner;

    public RemoteStatusListener(RemoteMediaClient sessionManager, CastManager castManager) {
        this.mediaClient = sessionManager;
        this.owner = castManager;
    }

    @Override // RemoteMediaClient.Callback
    public final void onMetadataUpdated() {
        logging.AppLogger.INSTANCE.info("Remote metadata updated");
    }

    @Override // RemoteMediaClient.Callback
    public final void onQueueStatusUpdated() {
        logging.AppLogger.INSTANCE.info("Remote queue status updated");
    }

    @Override // RemoteMediaClient.Callback
    public final void onStatusUpdated() {
        RemoteMediaClient mediaClient = this.mediaClient;
        CastManager controller = this.owner;
        try {
            // The position is read only for the log line below.
            long pos = mediaClient.getApproximateStreamPosition();
            boolean playing = mediaClient.isPlaying();
            MediaInfo currentItem = mediaClient.getMediaInfo();
            com.google.android.gms.cast.MediaMetadata metadata = currentItem != null ? currentItem.getMetadata() : null;
            // Both ids are overwritten on every update: castIdState gets the CAST_ID metadata
            // string and pendingIdState the title. Without media info or metadata both become
            // null, which clears what the previous item left.
            controller.castIdState.setValue(metadata != null ? metadata.getString("CAST_ID") : null);
            controller.pendingIdState.setValue(metadata != null ? metadata.getString("com.google.android.gms.cast.metadata.TITLE") : null);
            kotlinx.coroutines.flow.MutableStateFlow mutableStateFlow = controller.playingState;
            Boolean valueOf = Boolean.valueOf(playing);
            mutableStateFlow.getClass();
            mutableStateFlow.setValue(valueOf);
            logging.AppLogger.INSTANCE.info("Remote status updated: playing=" + playing + " pos=" + pos);
        } catch (Throwable th) {
            logging.AppLogger.INSTANCE.error(th, "onStatusUpdated error");
        }
    }
}
